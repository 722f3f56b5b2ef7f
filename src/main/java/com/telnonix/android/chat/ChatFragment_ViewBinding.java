/*
 * Connects ChatFragment to its layout. Each field is found by id under the source view and cast.
 * Clicks on the send and camera buttons go to onClick, and clicks on the three attachment items go
 * to onViewClicked. A drawable and a pixel size are read from resources last. A second unbind
 * finds target null and throws.
 */
package com.telnonix.android.chat;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonix.android.R;

/**
 * Binds the views, the divider drawable and the list spacing of ChatFragment, and wires the send,
 * camera and attachment-menu clicks; unbind() clears the fields and removes the listeners.
 */
public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  /**
   * These five views are kept only so unbind can detach their listeners. The three attachment
   * items have no field in the fragment, so this is their only reference.
   */
  private View sendBtnView;

  private View cameraBtnView;

  private View cameraItemView;

  private View videoItemView;

  private View galleryItemView;

  @UiThread
  public ChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textMsg = Utils.findRequiredViewAsType(source, R.id.textMsg, "field 'textMsg'", EditText.class);
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", RecyclerView.class);
    // Lookup and cast are split so the same view serves as both the field and the click source.
    // The description names both uses in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", ImageView.class);
    sendBtnView = view;
    // The debouncing listener ignores further clicks on bound views until a posted reset runs, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_btn, "field 'cameraBtn' and method 'onClick'");
    target.cameraBtn = Utils.castView(view, R.id.camera_btn, "field 'cameraBtn'", ImageView.class);
    cameraBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRevealView = Utils.findRequiredViewAsType(source, R.id.reveal_items, "field 'mRevealView'", LinearLayout.class);
    // The attachment items bind only a click, and all three share onViewClicked, which receives
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.cameraItem, "method 'onViewClicked'");
    cameraItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoItem, "method 'onViewClicked'");
    videoItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.galleryItem, "method 'onViewClicked'");
    galleryItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three containers are collected in the order of the @BindViews ids; AttachmentView
    // animates them in that order.
    target.itemViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'itemViews'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.video_container, "field 'itemViews'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.gallery_container, "field 'itemViews'", LinearLayout.class));

    Context context = source.getContext();
    Resources res = context.getResources();
    target.lineDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    // getDimensionPixelSize rounds to whole pixels and gives at least 1 for any nonzero size.
    target.listviewSpace = res.getDimensionPixelSize(R.dimen.listview_vertical_space);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textMsg = null;
    target.chatList = null;
    target.sendBtn = null;
    target.cameraBtn = null;
    target.mRevealView = null;
    target.itemViews = null;

    // Listeners are removed before the references are dropped, because each one still holds the
    // target and would call it on a later click.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;
    cameraItemView.setOnClickListener(null);
    cameraItemView = null;
    videoItemView.setOnClickListener(null);
    videoItemView = null;
    galleryItemView.setOnClickListener(null);
    galleryItemView = null;

    this.target = null;
  }
}

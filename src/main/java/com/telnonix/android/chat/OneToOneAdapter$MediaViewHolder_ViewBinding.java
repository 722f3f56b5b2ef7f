/*
 * Fills the six view fields of OneToOneAdapter.MediaViewHolder from a media row's layout and
 * clears them on unbind. The constructor runs from ButterKnife.bind inside the holder's
 * constructor. The fields are therefore set before the holder's click listener or onBindViewHolder
 * can use them. unbind nulls every field and then the target, and throws IllegalStateException if
 * called again.
 */
package com.telnonix.android.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.telnonix.android.R;

public class OneToOneAdapter$MediaViewHolder_ViewBinding<T extends OneToOneAdapter.MediaViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OneToOneAdapter$MediaViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the media layout
    // must contain all six views.
    target.imgebubble = Utils.findRequiredViewAsType(source, R.id.imgebubble, "field 'imgebubble'", ImageView.class);
    target.video_icon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'video_icon'", ImageView.class);
    target.timeRight = Utils.findRequiredViewAsType(source, R.id.time_r, "field 'timeRight'", TextView.class);
    target.media_chat_bubble = Utils.findRequiredViewAsType(source, R.id.media_chat_bubble, "field 'media_chat_bubble'", FrameLayout.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgebubble = null;
    target.video_icon = null;
    target.timeRight = null;
    target.media_chat_bubble = null;
    target.progressWheel = null;
    target.btnDownload = null;

    this.target = null;
  }
}

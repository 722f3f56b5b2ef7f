/*
 * Fills the seven view fields of OneToOneAdapter.OneToOneHolder from a text row's layout and
 * clears them on unbind. It runs through ButterKnife.bind in the holder's constructor, so every
 * field is set before onBindViewHolder reads it. Both bubbles and both time labels are bound on
 * every row; the adapter then shows one side and hides the other.
 */
package com.telnonix.android.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.android.R;

public class OneToOneAdapter$OneToOneHolder_ViewBinding<T extends OneToOneAdapter.OneToOneHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OneToOneAdapter$OneToOneHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the requested class.
    target.leftBubble = Utils.findRequiredViewAsType(source, R.id.left_bubble, "field 'leftBubble'", LinearLayout.class);
    target.rightBubble = Utils.findRequiredViewAsType(source, R.id.right_bubble, "field 'rightBubble'", LinearLayout.class);
    target.leftBubbleText = Utils.findRequiredViewAsType(source, R.id.left_bubble_text, "field 'leftBubbleText'", TextView.class);
    target.rightBubbleText = Utils.findRequiredViewAsType(source, R.id.right_bubble_text, "field 'rightBubbleText'", TextView.class);
    target.textUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'textUsername'", TextView.class);
    target.timeRight = Utils.findRequiredViewAsType(source, R.id.time_r, "field 'timeRight'", TextView.class);
    target.timeLeft = Utils.findRequiredViewAsType(source, R.id.time_l, "field 'timeLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftBubble = null;
    target.rightBubble = null;
    target.leftBubbleText = null;
    target.rightBubbleText = null;
    target.textUsername = null;
    target.timeRight = null;
    target.timeLeft = null;

    this.target = null;
  }
}

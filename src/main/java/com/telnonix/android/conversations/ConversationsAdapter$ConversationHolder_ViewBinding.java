/*
 * Assigns the holder's five row views from the item view and clears all five on unbind. target is
 * dropped afterwards, so a second unbind throws.
 */
package com.telnonix.android.conversations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the five views of ConversationHolder; every id must exist in the inflated row, else the
 * lookup throws.
 */
public class ConversationsAdapter$ConversationHolder_ViewBinding<T extends ConversationsAdapter.ConversationHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConversationsAdapter$ConversationHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also checks the type, so a row whose image id is not a CircleImageView throws
    // just as a missing id does.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lastMessage = Utils.findRequiredViewAsType(source, R.id.last_message, "field 'lastMessage'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.unreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'unreadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the holder's references to the row views.
    target.image = null;
    target.name = null;
    target.lastMessage = null;
    target.time = null;
    target.unreadCount = null;

    this.target = null;
  }
}

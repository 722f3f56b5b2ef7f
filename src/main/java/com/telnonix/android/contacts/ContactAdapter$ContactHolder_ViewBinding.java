/*
 * Fills ContactHolder's image, name and status from the row view passed as source. unbind nulls
 * them and the target, so the holder keeps no views and a second unbind throws.
 */
package com.telnonix.android.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the three views of ContactHolder; every id must exist in the inflated row, else the
 * lookup throws.
 */
public class ContactAdapter$ContactHolder_ViewBinding<T extends ContactAdapter.ContactHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ContactAdapter$ContactHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view is cast to CircleImageView, so the row's image view must be of that type or the
    // lookup throws.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.name = null;
    target.status = null;

    this.target = null;
  }
}

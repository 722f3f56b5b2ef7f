/*
 * Assigns the layout view with id imgDisplay to ImagePreviewActivity's imgDisplay field, and
 * clears that field again on unbind.
 */
package com.telnonix.android.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.android.R;
import com.telnonix.android.widget.TouchImageView;

public class ImagePreviewActivity_ViewBinding<T extends ImagePreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a TouchImageView.
    target.imgDisplay = Utils.findRequiredViewAsType(source, R.id.imgDisplay, "field 'imgDisplay'", TouchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgDisplay = null;

    this.target = null;
  }
}

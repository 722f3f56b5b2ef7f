/*
 * ButterKnife view binding for NotificationSettingFragment. The constructor finds the four
 * switches in the inflated view by id and assigns them to the fragment's fields, and unbind sets
 * them back to null. It must be built after the layout is inflated, and each binding can be
 * unbound only once.
 */
package com.telnonix.android.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.android.R;

public class NotificationSettingFragment_ViewBinding<T extends NotificationSettingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationSettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // SwitchCompat. The quoted field name is used in that error message.
    target.checkPushNotification = Utils.findRequiredViewAsType(source, R.id.check_push_notification, "field 'checkPushNotification'", SwitchCompat.class);
    target.checkRingTone = Utils.findRequiredViewAsType(source, R.id.check_ring_tone, "field 'checkRingTone'", SwitchCompat.class);
    target.checkLight = Utils.findRequiredViewAsType(source, R.id.check_light, "field 'checkLight'", SwitchCompat.class);
    target.checkVibrate = Utils.findRequiredViewAsType(source, R.id.check_vibrate, "field 'checkVibrate'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target marks the binding as spent, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkPushNotification = null;
    target.checkRingTone = null;
    target.checkLight = null;
    target.checkVibrate = null;

    this.target = null;
  }
}

/*
 * Butter Knife view binding: the constructor finds both spinners in the inflated view and assigns
 * them to the fragment's fields, failing if an id is missing or the view is not a Spinner. unbind
 * clears those fields again.
 */
package com.telnonix.android.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.android.R;

public class DataUsageSettingFragment_ViewBinding<T extends DataUsageSettingFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DataUsageSettingFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.spinnerWifi = Utils.findRequiredViewAsType(source, R.id.spinner_wifi, "field 'spinnerWifi'", Spinner.class);
        target.spinnerData = Utils.findRequiredViewAsType(source, R.id.spinner_data, "field 'spinnerData'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works only once: the first call nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.spinnerWifi = null;
        target.spinnerData = null;

        // Clearing target drops this binding's reference to the fragment and marks the bindings as
        // cleared.
        this.target = null;
    }
}

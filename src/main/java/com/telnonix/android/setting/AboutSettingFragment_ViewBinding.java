/*
 * Assigns AboutSettingFragment's version text view from the inflated layout and clears it on
 * unbind. No listeners are set, so the binding holds only the target.
 */
package com.telnonix.android.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.android.R;

/**
 * Binds the version line of AboutSettingFragment.
 */
public class AboutSettingFragment_ViewBinding<T extends AboutSettingFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AboutSettingFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws at bind time if R.id.txt_version is missing or is not a TextView.
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtVersion = null;

        // Clearing target last makes the check above reject later calls.
        this.target = null;
    }
}

/*
 * Finds the view with id radio_group under the fragment's view and puts it in
 * MainFragment.radioGroup. unbind nulls that field and the target, so calling it twice throws.
 */
package com.telnonix.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the tab radio group of MainFragment. Call unbind exactly once per binding.
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MainFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws when the id is missing or the view is not a RadioGroup, so the source
        // layout must contain one.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.radioGroup = null;

        this.target = null;
    }
}

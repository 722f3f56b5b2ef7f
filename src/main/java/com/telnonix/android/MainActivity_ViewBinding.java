/*
 * Looks up the action bar in the activity's window, or in a given view, and stores it in the
 * activity's actionBar field. unbind nulls that field and the held target, so a second unbind
 * throws.
 */
package com.telnonix.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.android.widget.ActionBar;

/**
 * Binds the main screen's action bar. Call unbind exactly once per binding.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target) {
        // This form searches the whole decor view, so the content view must already be set, or the
        // required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actionBar = null;

        this.target = null;
    }
}

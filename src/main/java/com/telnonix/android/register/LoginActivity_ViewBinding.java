/*
 * Binds LoginActivity's views to its fields and routes the next button's click to onClick, and
 * unbind reverses this. The one-argument constructor binds against the activity's own window. It
 * can therefore only succeed after setContentView has inflated the layout, because each required
 * lookup throws on a missing id.
 */
package com.telnonix.android.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.telnonix.android.R;

/**
 * Binds the login screen's number field, country picker and next button, whose click runs
 * onClick. Call unbind exactly once per binding.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;
    /**
     * Held so unbind can remove the listener after target.next has been set to null.
     */
    private View nextView;

    @UiThread
    public LoginActivity_ViewBinding(T target) {
        // The decor view is the root of the activity's window, so every id in the content layout
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        this.nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's onClick takes no argument, so the clicked view is dropped here.
                target.onClick();
            }
        });
        // Looked up after the button, so a layout missing the button fails before either of these
        // fields is assigned.
        target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
        target.editPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'editPhoneNum'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.next = null;
        target.ccp = null;
        target.editPhoneNum = null;

        // Detaching the listener releases the handler that captured the activity.
        this.nextView.setOnClickListener(null);
        this.nextView = null;

        // Once target is null, any further unbind throws IllegalStateException.
        this.target = null;
    }
}

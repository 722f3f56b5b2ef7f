/*
 * Finds the dialog's number text and its two buttons inside the given root view and stores them in
 * the fragment. Both buttons are pointed at the same onViewClicked handler. Each binding owns the
 * listeners it sets, and its unbind removes them, nulls the fragment's three fields, and may run
 * only once.
 */
package com.telnonix.android.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonix.android.R;

/**
 * Binds the confirm dialog's number text and its Edit and OK buttons; both buttons run
 * onViewClicked with the clicked view. Call unbind exactly once per binding.
 */
public class VerifyNumberDialogFragment_ViewBinding<T extends VerifyNumberDialogFragment> implements Unbinder {
    protected T target;
    /**
     * Kept apart from the fragment's fields so the listeners can still be removed after those
     * fields are cleared.
     */
    private View editNumView;
    private View okNumView;

    @UiThread
    public VerifyNumberDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A plain text view, found and cast in one step, with no listener.
        target.txtPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'txtPhoneNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edit_num, "field 'editNum' and method 'onViewClicked'");
        target.editNum = Utils.castView(view, R.id.edit_num, "field 'editNum'", Button.class);
        this.editNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so onViewClicked receives either the Edit or the
                // OK button and can compare its id with R.id.edit_num or R.id.ok_num.
                target.onViewClicked(p0);
            }
        });
        // The local view is reused for the second button, and the first button's reference already
        // lives in editNumView.
        view = Utils.findRequiredView(source, R.id.ok_num, "field 'okNum' and method 'onViewClicked'");
        target.okNum = Utils.castView(view, R.id.ok_num, "field 'okNum'", Button.class);
        this.okNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtPhoneNum = null;
        target.editNum = null;
        target.okNum = null;

        // Listeners are detached so the buttons no longer refer to the fragment through the
        // anonymous click handlers.
        this.editNumView.setOnClickListener(null);
        this.editNumView = null;
        this.okNumView.setOnClickListener(null);
        this.okNumView = null;

        // Cleared last so the guard above rejects a repeated call.
        this.target = null;
    }
}

/*
 * Connects a PinCodeDialogFragment to its inflated layout. The constructor finds the cancel
 * button, the code field and the confirm button in the source view, stores them on the target and
 * wires the click listeners. The binding holds the target and both clickable views until unbind
 * clears them, and unbind may be called only once.
 */
package com.telnonix.android.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonix.android.R;

public class PinCodeDialogFragment_ViewBinding<T extends PinCodeDialogFragment> implements Unbinder {
    protected T target;
    private View cancelBtnView;
    private View signupView;

    @UiThread
    public PinCodeDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView fails with this description if the layout has no view with that id.
        View view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn', method 'onClick', and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", ImageButton.class);
        this.cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // One cancel tap calls both handlers in this order, and each of them dismisses the
                // dialog.
                target.onClick();
                target.onViewClicked();
            }
        });
        target.codeTxt = Utils.findRequiredViewAsType(source, R.id.code_txt, "field 'codeTxt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.signup, "method 'onsignup'");
        this.signupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onsignup();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws instead of touching views
        // that were set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.cancelBtn = null;
            target.codeTxt = null;
            this.cancelBtnView.setOnClickListener(null);
            this.cancelBtnView = null;
            this.signupView.setOnClickListener(null);
            this.signupView = null;
            this.target = null;
        }
    }
}

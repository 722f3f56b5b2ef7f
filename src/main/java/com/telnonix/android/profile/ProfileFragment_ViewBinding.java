/*
 * Looks up ProfileFragment's views in an inflated layout and stores them in the fragment's fields.
 * It also wires the picture and the block button to the fragment's onClick, and unbind later
 * clears those fields and listeners. The constructor runs on the UI thread after the layout
 * exists. unbind may be called once per binding, because a second call finds target null and
 * throws.
 */
package com.telnonix.android.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of ProfileFragment and sends the picture's and the block button's clicks to
 * onClick.
 */
public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still detach the two click listeners after it has nulled the fragment's
     * own image and btnBlock fields.
     */
    private View imageView;
    private View btnBlockView;

    @UiThread
    public ProfileFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // goes into that error message.
        view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", CircleImageView.class);
        imageView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks. Both listeners pass the
        // clicked view, so onClick gets either the picture or the button and can tell them apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These five views get no listener and need no saved View, so unbind only nulls them.
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.editStatus = Utils.findRequiredViewAsType(source, R.id.edit_status, "field 'editStatus'", EditText.class);
        target.editAbout = Utils.findRequiredViewAsType(source, R.id.edit_about, "field 'editAbout'", EditText.class);
        target.layoutLanguage = Utils.findRequiredViewAsType(source, R.id.layout_language, "field 'layoutLanguage'", LinearLayout.class);
        target.spinnerLanguage = Utils.findRequiredViewAsType(source, R.id.spinner_language, "field 'spinnerLanguage'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.btn_block, "field 'btnBlock' and method 'onClick'");
        target.btnBlock = Utils.castView(view, R.id.btn_block, "field 'btnBlock'", Button.class);
        btnBlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.image = null;
        target.editName = null;
        target.editStatus = null;
        target.editAbout = null;
        target.layoutLanguage = null;
        target.spinnerLanguage = null;
        target.btnBlock = null;

        // Removing the listeners drops the anonymous handlers that captured target, so the views
        // stop keeping the fragment reachable.
        imageView.setOnClickListener(null);
        imageView = null;
        btnBlockView.setOnClickListener(null);
        btnBlockView = null;

        // Cleared last so the guard above rejects any later call.
        this.target = null;
    }
}

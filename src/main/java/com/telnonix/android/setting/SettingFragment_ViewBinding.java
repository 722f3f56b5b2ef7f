/*
 * Finds the menu rows of SettingFragment and routes each row's click to the fragment's onClick
 * with the clicked view. Four of these views are also stored in the fragment's fields.
 * item_deactivate only gets a listener, so the fragment has no field for it. unbind clears the
 * four fields, then detaches all five listeners through the views saved here, and works once per
 * binding.
 */
package com.telnonix.android.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonix.android.R;

/**
 * Binds the four menu rows of SettingFragment and sends every row's click, logout included, to
 * onClick.
 */
public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
    protected T target;

    private View itemProfileView;
    /**
     * The only reference to the item_deactivate view, since it has no fragment field; unbind needs
     * it to remove that row's listener.
     */
    private View itemDeactivateView;
    private View itemPrivacyView;
    private View itemNotificationView;
    private View itemAboutView;

    @UiThread
    public SettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if item_profile is missing or is not a LinearLayout, before any listener is set.
        view = Utils.findRequiredView(source, R.id.item_profile, "field 'itemProfile' and method 'onClick'");
        target.itemProfile = Utils.castView(view, R.id.item_profile, "field 'itemProfile'", LinearLayout.class);
        itemProfileView = view;
        // Each listener passes its view along, so onClick can use the view's id to pick the row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_privacy, "field 'itemPrivacy' and method 'onClick'");
        target.itemPrivacy = Utils.castView(view, R.id.item_privacy, "field 'itemPrivacy'", LinearLayout.class);
        itemPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_notification, "field 'itemNotification' and method 'onClick'");
        target.itemNotification = Utils.castView(view, R.id.item_notification, "field 'itemNotification'", LinearLayout.class);
        itemNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same pattern repeats for the privacy, notification and about rows: cast into the
        // field, save the view, then attach a listener.
        view = Utils.findRequiredView(source, R.id.item_about, "field 'itemAbout' and method 'onClick'");
        target.itemAbout = Utils.castView(view, R.id.item_about, "field 'itemAbout'", LinearLayout.class);
        itemAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Found but never cast, because only a method is bound here, so any View type with this id
        // is accepted.
        view = Utils.findRequiredView(source, R.id.item_deactivate, "method 'onClick'");
        itemDeactivateView = view;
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
        // Fails with IllegalStateException on a repeated call.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only four fields are cleared, because item_deactivate was never stored in the fragment.
        target.itemProfile = null;
        target.itemPrivacy = null;
        target.itemNotification = null;
        target.itemAbout = null;

        itemProfileView.setOnClickListener(null);
        itemProfileView = null;
        itemPrivacyView.setOnClickListener(null);
        itemPrivacyView = null;
        itemNotificationView.setOnClickListener(null);
        itemNotificationView = null;
        itemAboutView.setOnClickListener(null);
        itemAboutView = null;
        // The fifth listener is removed here even though it has no matching fragment field.
        itemDeactivateView.setOnClickListener(null);
        itemDeactivateView = null;

        // Clearing target last makes the guard above reject any later call.
        this.target = null;
    }
}

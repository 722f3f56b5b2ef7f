/*
 * Binds the five LinearLayout rows of PrivacySettingFragment from the inflated layout and sends
 * every row's click to the fragment's single onClick, which receives the clicked view. The row
 * views are also kept in this binding, so unbind can first clear the fragment's fields and then
 * detach each listener. The constructor runs on the UI thread, and each binding may be unbound
 * once.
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
 * Binds the five rows of PrivacySettingFragment; each row's click goes to onClick.
 */
public class PrivacySettingFragment_ViewBinding<T extends PrivacySettingFragment> implements Unbinder {
    protected T target;

    /**
     * One saved view per clickable row; each stays set until unbind detaches its listener and
     * nulls it.
     */
    private View itemBlocklistView;
    private View itemDatausageView;
    private View itemTermConditionView;
    private View itemPrivacyView;
    private View itemLegalInformationView;

    @UiThread
    public PrivacySettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The local view is reused for each row, so the field assignment and the saved copy must
        // both happen before it is reassigned.
        view = Utils.findRequiredView(source, R.id.item_blocklist, "field 'itemBlocklist' and method 'onClick'");
        target.itemBlocklist = Utils.castView(view, R.id.item_blocklist, "field 'itemBlocklist'", LinearLayout.class);
        itemBlocklistView = view;
        // Each row gets its own listener instance, but all five call the same onClick. Only the
        // view argument, and so its id, tells item_blocklist from item_privacy or the other rows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // If any later row is missing or is not a LinearLayout, the constructor throws partway.
        // The rows bound before it then keep their listeners.
        view = Utils.findRequiredView(source, R.id.item_datausage, "field 'itemDatausage' and method 'onClick'");
        target.itemDatausage = Utils.castView(view, R.id.item_datausage, "field 'itemDatausage'", LinearLayout.class);
        itemDatausageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same three steps follow for each row: cast into the field, save the view, then
        // attach a listener.
        view = Utils.findRequiredView(source, R.id.item_term_condition, "field 'itemTermCondition' and method 'onClick'");
        target.itemTermCondition = Utils.castView(view, R.id.item_term_condition, "field 'itemTermCondition'", LinearLayout.class);
        itemTermConditionView = view;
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
        // Last row; after it, all five fields and all five saved views are set.
        view = Utils.findRequiredView(source, R.id.item_legal_information, "field 'itemLegalInformation' and method 'onClick'");
        target.itemLegalInformation = Utils.castView(view, R.id.item_legal_information, "field 'itemLegalInformation'", LinearLayout.class);
        itemLegalInformationView = view;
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
        // Rejects a second unbind, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared before the listeners, and the saved views below keep the rows
        // reachable for that second step.
        target.itemBlocklist = null;
        target.itemDatausage = null;
        target.itemTermCondition = null;
        target.itemPrivacy = null;
        target.itemLegalInformation = null;

        // Setting the listener to null releases the handler, which captured target, so the row no
        // longer keeps the fragment alive.
        itemBlocklistView.setOnClickListener(null);
        itemBlocklistView = null;
        itemDatausageView.setOnClickListener(null);
        itemDatausageView = null;
        itemTermConditionView.setOnClickListener(null);
        itemTermConditionView = null;
        itemPrivacyView.setOnClickListener(null);
        itemPrivacyView = null;
        itemLegalInformationView.setOnClickListener(null);
        itemLegalInformationView = null;

        // Clearing target last makes the guard above reject any later call.
        this.target = null;
    }
}

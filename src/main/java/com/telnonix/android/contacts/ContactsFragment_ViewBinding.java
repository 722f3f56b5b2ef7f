/*
 * Fills ContactsFragment's contact list field from the inflated view and its line divider from
 * resources. unbind clears only the list and drops the target, so a second call throws.
 */
package com.telnonix.android.contacts;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.android.R;

/**
 * Binds the contact list and resolves the divider drawable. Call unbind exactly once per binding.
 */
public class ContactsFragment_ViewBinding<T extends ContactsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ContactsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if main_contact_list is missing or is not a RecyclerView, so the layout must
        // contain it.
        target.mainContactList = Utils.findRequiredViewAsType(source, R.id.main_contact_list, "field 'mainContactList'", RecyclerView.class);

        Context context = source.getContext();
        target.lineDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // lineDivider is left set, since it is a resource drawable and not one of the layout's
        // views.
        target.mainContactList = null;

        this.target = null;
    }
}

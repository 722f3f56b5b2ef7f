/*
 * Looks up the views of the group detail layout inside a given root view, stores them in the
 * fragment's fields, sends debounced clicks on the picture frame to the fragment's onClick, and
 * loads a divider drawable. unbind undoes all of this. The constructor must run after the layout
 * is inflated, because each required lookup throws when its id is missing. unbind may run only
 * once, since a second call finds target null and throws.
 */
package com.telnonix.android.create_group;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonix.android.R;

public class GroupDetailFragment_ViewBinding<T extends GroupDetailFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.parentImage because unbind nulls that field before it detaches the
     * click listener through this reference.
     */
    private View parentImageView;

    @UiThread
    public GroupDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.addContacts = Utils.findRequiredViewAsType(source, R.id.add_contacts, "field 'addContacts'", AutoCompleteTextView.class);
        target.membersList = Utils.findRequiredViewAsType(source, R.id.members_list, "field 'membersList'", RecyclerView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.pic_edit_icon = Utils.findRequiredViewAsType(source, R.id.pic_edit_icon, "field 'pic_edit_icon'", ImageView.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
        target.groupDescription = Utils.findRequiredViewAsType(source, R.id.group_description, "field 'groupDescription'", EditText.class);
        View view;
        // One lookup serves both the field and the click binding, so the description names both
        // uses in any missing-view error.
        view = Utils.findRequiredView(source, R.id.parent_image, "field 'parentImage' and method 'onClick'");
        target.parentImage = Utils.castView(view, R.id.parent_image, "field 'parentImage'", FrameLayout.class);
        parentImageView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so rapid taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.txt_add_parti = Utils.findRequiredViewAsType(source, R.id.txt_add_parti, "field 'txt_add_parti'", TextView.class);
        target.add_contact_auto = Utils.findRequiredViewAsType(source, R.id.add_contact_auto, "field 'add_contact_auto'", CardView.class);
        // The name and description inputs are looked up again to build this list, so the same two
        // EditText objects are reachable both on their own and through fields.
        target.fields = Utils.listOf(
                Utils.findRequiredView(source, R.id.group_name, "field 'fields'"),
                Utils.findRequiredView(source, R.id.group_description, "field 'fields'"));
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The drawable is resolved through the source view's context, so it follows that context's
        // theme.
        target.lineDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addContacts = null;
        target.membersList = null;
        target.image = null;
        target.pic_edit_icon = null;
        target.groupName = null;
        target.groupDescription = null;
        target.parentImage = null;
        target.txt_add_parti = null;
        target.add_contact_auto = null;
        target.fields = null;

        parentImageView.setOnClickListener(null);
        parentImageView = null;

        // Clearing target last makes any later unbind fail at the check above.
        this.target = null;
    }
}

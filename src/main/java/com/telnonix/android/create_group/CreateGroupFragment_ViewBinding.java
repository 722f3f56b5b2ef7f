/*
 * Looks up CreateGroupFragment's image, name and description fields, members list and contact
 * search box in the inflated view, resolves the line divider, and routes clicks on the image to
 * target.onClick(). unbind nulls the five view fields, detaches the click listener through the
 * saved imageView and drops target, so a second call throws.
 */
package com.telnonix.android.create_group;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnonix.android.R;

/**
 * Binds the views and the divider drawable of CreateGroupFragment and wires the picture click;
 * unbind() undoes every assignment made here.
 */
public class CreateGroupFragment_ViewBinding<T extends CreateGroupFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener after target.image has been nulled.
     */
    private View imageView;

    @UiThread
    public CreateGroupFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Found and cast in two steps because the same view is both the image field and the click
        // source.
        view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
        imageView = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive before the previous
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
        target.groupDescription = Utils.findRequiredViewAsType(source, R.id.group_description, "field 'groupDescription'", EditText.class);
        target.membersList = Utils.findRequiredViewAsType(source, R.id.members_list, "field 'membersList'", RecyclerView.class);
        target.addContacts = Utils.findRequiredViewAsType(source, R.id.add_contacts, "field 'addContacts'", AutoCompleteTextView.class);
        Context context = source.getContext();
        target.lineDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.image = null;
        target.groupName = null;
        target.groupDescription = null;
        target.membersList = null;
        target.addContacts = null;

        // The listener holds target, so it is removed to stop the view keeping the fragment
        // reachable.
        imageView.setOnClickListener(null);
        imageView = null;

        this.target = null;
    }
}

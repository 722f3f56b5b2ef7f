/*
 * Binds BlockContactFragment's list view and loads a divider drawable from resources, and unbind
 * clears only the list. The list lookup throws if R.id.list_block is missing or is not a
 * RecyclerView.
 */
package com.telnonix.android.setting;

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
 * Binds the blocked-users list of BlockContactFragment and loads its divider drawable.
 */
public class BlockContactFragment_ViewBinding<T extends BlockContactFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BlockContactFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.listBlock = Utils.findRequiredViewAsType(source, R.id.list_block, "field 'listBlock'", RecyclerView.class);

        Context context = source.getContext();
        // The drawable is a resource, not a view, so it is loaded through a Context taken from the
        // root view rather than found by id.
        target.lineDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // lineDivider stays set after unbind, and only the view reference is released.
        target.listBlock = null;

        this.target = null;
    }
}

/*
 * Fills ConversationFragment's chat list from the inflated view and resolves its dark blue colour
 * and line divider from the view's context. unbind clears only the list field.
 */
package com.telnonix.android.conversations;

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
 * Binds the conversation list and resolves the divider drawable and the dark blue colour.
 * Call unbind exactly once per binding.
 */
public class ConversationFragment_ViewBinding<T extends ConversationFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ConversationFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if main_chat_list is absent or is not a RecyclerView.
        target.chatList = Utils.findRequiredViewAsType(source, R.id.main_chat_list, "field 'chatList'", RecyclerView.class);

        Context context = source.getContext();
        // Resolved once here as a colour int, so the fragment can use it without a Context.
        target.darkBlue = ContextCompat.getColor(context, R.color.dark_blue);
        target.lineDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null after the first unbind, so this guard makes a repeat call fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.chatList = null;

        this.target = null;
    }
}

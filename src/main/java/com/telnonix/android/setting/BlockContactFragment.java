/*
 * Lists the users the current user has blocked and lets a tap unblock one. When the activity is
 * created the RecyclerView is set up with an empty adapter, then all blocked users are loaded
 * through RBlockEntries and handed to that adapter. A tap on a row calls
 * RBlockEntries.actionUnBlock with the activity's database, the current user and the tapped user's
 * id. On success, the row at the tapped index is dropped from the adapter's data and the list is
 * redrawn.
 */
package com.telnonix.android.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.telnonix.android.R;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.data.local.RBlockEntries;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.setting.adapter.BlockContactAdapter;
import com.telnonix.android.widget.ActionBar;

public class BlockContactFragment extends BaseFragment {

    @BindView(R.id.list_block)
    RecyclerView listBlock;
    @BindDrawable(R.drawable.line_divider)
    Drawable lineDivider;
    private BlockContactAdapter adapter;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_block_contacts;
    }

    @Override
    public void getActionBar(ActionBar actionBar) {
        actionBar.actionbarTitle.setText("BLOCKED LIST");
    }

    @Override
    public void provideInjection(AppComponent appComponent) {

    }


    public static BlockContactFragment newInstance() {

        BlockContactFragment fragment = new BlockContactFragment();
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The recycler setup must run before the fetch, so that the adapter exists when the
        // results come back; otherwise the null check in fetchUsers would drop them.
        initRecycleView();
        fetchUsers();

    }

    public void fetchUsers() {
        // The callback gets either a result or an error; an error is shown and the list stays
        // empty. The null check covers a callback that arrives when no adapter has been created.
        RBlockEntries.getAllBlockedUser().subscribe((rUsers, throwable) -> {
            if (throwable != null) showError(throwable.getMessage());
            else if (adapter != null) adapter.updateData(rUsers);
        });
    }

    private void initRecycleView() {
        // Created with no data; the rows arrive later when fetchUsers calls updateData.
        adapter = new BlockContactAdapter(null);
        DividerItemDecoration dividerItem = new DividerItemDecoration(listBlock.getContext(), DividerItemDecoration.VERTICAL);
        // The divider drawable is the field filled by @BindDrawable, so it is set before this
        // point.
        dividerItem.setDrawable(lineDivider);
        listBlock.setAdapter(adapter);
        listBlock.setHasFixedSize(true);
        listBlock.setItemAnimator(new DefaultItemAnimator());
        listBlock.addItemDecoration(dividerItem);
        listBlock.setLayoutManager(new LinearLayoutManager(getContext()));

        //handler un blockcontact event
        adapter.setItemClickListner((user, index) -> {
            RBlockEntries.actionUnBlock(getBaseActivity().getDatabase(), getUser(), user.getUser_id(), new OnBlockContact() {
                @Override
                public void onBlockSuccess() {
                    // This removes from the list returned by getData, so that list must be
                    // mutable; notifyDataSetChanged then redraws every row instead of animating
                    // the single removal.
                    BlockContactFragment.this.adapter.getData().remove(index);
                    BlockContactFragment.this.adapter.notifyDataSetChanged();
                }

                @Override
                public void onError() {

                }
            });

        });

    }


    /**
     * Callback passed to actionUnBlock: onBlockSuccess drives the row removal above, onError
     * reports a failed unblock.
     */
    public interface OnBlockContact {
        void onBlockSuccess();

        void onError();
    }
}

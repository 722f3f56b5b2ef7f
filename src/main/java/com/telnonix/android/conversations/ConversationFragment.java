/*
 * Lists Realm conversation records in a RecyclerView and opens a chat on tap. On long press it
 * asks whether to delete or leave a chat and writes the choice to fireDatabase. Unlike the
 * contacts screen, the first query and the adapter are both built in onActivityCreated, right
 * before the listeners are attached to that adapter. From onStart to onStop an RxBus subscription
 * re-runs the query with the text of each TextEventConversation and swaps the result into the
 * adapter. The long-press dialogs act only on their positive button; Cancel passes a null
 * listener, which just dismisses the dialog.
 */
package com.telnonix.android.conversations;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;

import com.telnonix.android.R;
import com.telnonix.android.base.BaseActivity;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.chat.ChatFragment;
import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RMember;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.utils.Events;
import com.telnonix.android.utils.RxBus;
import com.telnonix.android.widget.ActionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmResults;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ConversationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ConversationFragment extends BaseFragment {

    @BindView(R.id.main_chat_list) RecyclerView chatList;
    @BindDrawable(R.drawable.line_divider) Drawable lineDivider;

    @BindColor(R.color.dark_blue) int darkBlue;

    /**
     * Latest query result shown by the adapter, replaced on every query.
     */
    RealmResults<RConverstation> coversations;
    private ConversationsAdapter adapter;
    private RxBus _rxBus;
    private CompositeDisposable _disposables;


    public ConversationFragment() {
    }

    public static ConversationFragment newInstance() {
        ConversationFragment fragment = new ConversationFragment();
        return fragment;
    }

    /**
     * Only reassigns the field, so it is safe to call before initRecycleView has created the
     * adapter.
     */
    public RealmResults<RConverstation> getConversation(String query) {
        coversations = RConverstation.getAllConversation(query);
        return coversations;
    }

    /**
     * Needs the adapter to exist, so it works only after onActivityCreated has run
     * initRecycleView.
     */
    public RealmResults<RConverstation> updateConversation(String query) {
        coversations = RConverstation.getAllConversation(query);
        adapter.updateData(coversations);
        return coversations;
    }

    private void initRecycleView() {
        // The adapter also receives the current user from getUser(), alongside the conversations.
        adapter = new ConversationsAdapter(coversations,getUser());
        DividerItemDecoration dividerItem = new DividerItemDecoration(chatList.getContext(), DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(lineDivider);
        chatList.setAdapter(adapter);
        chatList.setHasFixedSize(true);
        chatList.setItemAnimator(new DefaultItemAnimator());
        chatList.addItemDecoration(dividerItem);
        chatList.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the host is a BaseActivity; otherwise this cast throws ClassCastException.
        _rxBus = ((BaseActivity) getActivity()).getRxBusSingleton();
        // The query has to run first, because initRecycleView hands the coversations field to the
        // new adapter.
        getConversation("");
        initRecycleView();

        // The chat is always opened by group id, for one-to-one and group conversations alike,
        // with isGroupConvo passed as the third argument.
        adapter.setItemClickListner(conversation -> {
            Log.d("Converstaion ", "onActivityCreated: "+conversation);
            getFragmentHandlingActivity()
                    .replaceFragmentWithBackstack(ChatFragment.newInstance(conversation.getGroup_id(),
                            null,conversation.isGroupConvo()));
        });

        // Four outcomes: a group admin deletes the group; a member who has not left leaves it; a
        // member who already left gets no dialog; a one-to-one chat is deleted.
        adapter.setItemLongClickListner(conversation -> {
            if(conversation.isGroupConvo()){
                // Calls equals on the admin id, so a group conversation needs a non-null admin id
                // here.
                if(conversation.getGroup_admin_id().equals(getUser().getUser_id())){
                    //Delete Group
                    new AlertDialog.Builder(getContext())
                            .setTitle("Delete Group")
                            .setMessage("Are you sure you want to delete this group?")
                            .setPositiveButton("Delete", (dialog, which) -> {
                                //Delete group from firebase
                                fireDatabase.child("messages").child(conversation.getGroup_id()).removeValue();
                                // The messages node and the group node are removed by two separate
                                // removeValue calls.
                                fireDatabase.child("groups").child(conversation.getGroup_id()).removeValue();
                            })
                            .setNegativeButton("Cancel", null).show();
                }else{
                    // Leaving removes this user from the group's members and removes the group
                    // from the user's own groups list, in two separate writes.
                    if(!conversation.is_left())
                        new AlertDialog.Builder(getContext())
                            .setTitle("Leave Group")
                            .setMessage("Are you sure you want to leave this group?")
                            .setPositiveButton("Leave", (dialog, which) -> {
                                //Leave Group From fireBase
                                fireDatabase.child("groups")
                                        .child(conversation.getGroup_id())
                                        .child("members")
                                        .child(getUser().getUser_id())
                                        .removeValue();
                                //Delete Group From User Record
                                fireDatabase.child("users")
                                        .child(getUser().getUser_id())
                                        .child("groups")
                                        .child(conversation.getGroup_id())
                                        .removeValue();
                            })
                            .setNegativeButton("Cancel", null).show();
                }

            }else{
                //Delete Conversation
                new AlertDialog.Builder(getContext())
                        .setTitle("Delete Chat")
                        .setMessage("Are you sure you want to delete this chat?")
                        .setPositiveButton("Delete", (dialog, which) -> {
                            //Reset own membership in firebase and clear local messages
                            fireDatabase.child("groups")
                                    .child(conversation.getGroup_id())
                                    .child("members")
                                    .child(getUser().getUser_id())
                                    .updateChildren(new RMember(getUser().getUser_id(), 0L).toMap());
                            // updateChildren merges only the keys from RMember.toMap into the
                            // member entry, and the group node stays in place; the local messages
                            // and the conversation flag are then changed on the device.
                            RConverstation.deleteAllGroupMessages(conversation.getGroup_id());
                            // Sets the local deleted flag after the messages have been cleared.
                            conversation.markDeleted(true);
                        })
                        .setNegativeButton("Cancel", null).show();

            }
        });

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_main_chat;
    }

    @Override
    public void provideInjection(AppComponent appComponent) {

    }

    @Override
    public void getActionBar(ActionBar actionBar) {

    }

    @Override
    public void onStart() {

        super.onStart();

        _disposables = new CompositeDisposable();
        // Only TextEventConversation events trigger a new query; all other events are ignored.
        _disposables.add(_rxBus.asObservable()
                .subscribe(event ->{
                    if (event instanceof Events.TextEventConversation) {
                        String text = ((Events.TextEventConversation) event)
                                .getText();
                        updateConversation(text);
                    }
                }));

    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes the bus subscription so no updates reach the adapter while stopped; onStart
        // creates a new container.
        _disposables.clear();
    }
}

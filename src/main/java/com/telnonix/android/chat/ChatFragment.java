/*
 * Shows one chat conversation, group or one-to-one, and sends text, photo and video messages from
 * it. The arguments name either a contact or a conversation; getFromArguments loads that record
 * from local Realm data through Rx calls, and getChats binds the conversation's messages to a
 * RecyclerView through OneToOneAdapter. Every send goes through actionMsgSend, which for a new
 * one-to-one chat first writes the group and its members to the Firebase database, then
 * sendMessage writes the message there or, when the block status is 2, stores it only locally.
 * Change listeners on the conversation and the block entry switch the input between enabled,
 * left-group and blocked states; onStop removes them and onStart adds them back.
 */
package com.telnonix.android.chat;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.kbeanie.multipicker.api.entity.ChosenVideo;
import com.squareup.picasso.Picasso;
import com.telnonix.android.R;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.base.ImageUploadFragment;
import com.telnonix.android.create_group.GroupDetailFragment;
import com.telnonix.android.data.local.RBlockEntries;
import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RMember;
import com.telnonix.android.data.local.RMessage;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.profile.ProfileFragment;
import com.telnonix.android.utils.Utils;
import com.telnonix.android.utils.VerticalSpaceItemDecoration;
import com.telnonix.android.widget.ActionBar;

import io.reactivex.Observable;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to global layout passes so it can scroll to the newest message when the soft keyboard
 * opens; attachment picks arrive through the ImageUploadFragment callbacks onImagesChosen and
 * onVideosChosen.
 */
public class ChatFragment extends ImageUploadFragment implements ViewTreeObserver.OnGlobalLayoutListener {


    /**
     * Bundle keys written by newInstance and read back by getFromArguments, so both places must
     * use the same constants.
     */
    private static final String KEY_CONVO_ID = "groupId";
    private static final String KEY_CONTACT_ID = "contactId";
    private static final String KEY_IS_GROUP = "is_group";
    private static final String TAG = "ChatFragment";

    @BindView(R.id.textMsg)
    EditText textMsg;

    @BindView(R.id.chat_list)
    RecyclerView chatList;

    @BindView(R.id.send_btn)
    ImageView sendBtn;

    @BindView(R.id.camera_btn)
    ImageView cameraBtn;

    @BindDrawable(R.drawable.line_divider)
    Drawable lineDivider;

    @BindDimen(R.dimen.listview_vertical_space)
    int listviewSpace;

    @BindView(R.id.reveal_items)
    LinearLayout mRevealView;
    @BindViews({R.id.camera_container, R.id.video_container, R.id.gallery_container})
    List<LinearLayout> itemViews;
    /**
     * attachmentView is built in onActivityCreated. isAniminating is true while a show or hide
     * animation runs, so toggles in that window are dropped; isShow records whether the menu is
     * open.
     */
    AttachmentView attachmentView;
    boolean isAniminating = false;
    boolean isShow = false;

    private String groupId;
    private String contactId;
    /**
     * Set only by updateTitle for a loaded one-to-one conversation, so it stays null for a chat
     * opened from a contact, which is why the profile click passes a null member id in that case.
     */
    private RMember otherUSer;


    private LinearLayoutManager linearLayoutManager;

    /**
     * contactItem is set when the chat is opened by contact id; groupItem is set when opened by
     * conversation id, or created in actionMsgSend for a new one-to-one chat. sendMessage needs
     * groupItem to be set.
     */
    RUser contactItem;
    RConverstation groupItem;
    private RealmResults<RBlockEntries> blockItem;
    /**
     * Kept in fields so onStart can add the same listeners back after onStop removed all listeners
     * from these objects.
     */
    private RealmObjectChangeListener<RConverstation> groupListener;
    private OrderedRealmCollectionChangeListener<RealmResults<RBlockEntries>> blockListener;
    /**
     * Static, so it is shared by every instance and maps member id to display name. This class
     * only puts entries into it, so names from earlier conversations stay in it.
     */
    public static HashMap<String, String> namesHashmap = new HashMap<>();
    private OneToOneAdapter adapter;
    /**
     * Holds the uploaded video URL between the video upload callback and the thumbnail upload
     * callback.
     */
    private String videoUploadedUrl;

    private FirebaseStorage storage;
    private StorageReference storageReference;

    /**
     * isGroup comes from the arguments. isNew is true when the chat was opened from a contact,
     * meaning the one-to-one group may not exist yet; it is cleared once the group and members are
     * written.
     */
    boolean isGroup;
    boolean isNew;


    /**
     * Callers pass one of convo_id or contact_id and null for the other; getFromArguments loads
     * data only when exactly one of them is non-null.
     */
    public static ChatFragment newInstance(String convo_id, String contact_id, boolean isGroup) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CONVO_ID, convo_id);
        args.putString(KEY_CONTACT_ID, contact_id);
        args.putBoolean(KEY_IS_GROUP, isGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_chat;
    }

    @Override
    public void getActionBar(ActionBar actionBar) {
        actionBar.chatDetailScreen();
        actionBar.setOnItemsClickListner(id -> {
            switch (id) {
                case R.id.back_btn:
                    getFragmentHandlingActivity().actionBack();
                    break;

                case R.id.attach_file:
                    toggleAttachMenu();
                    break;

                case R.id.profile_image:
                    if (isGroup) {
                        getFragmentHandlingActivity().replaceFragmentWithBackstack(GroupDetailFragment.newInstance(groupId));
                    } else {
                        getFragmentHandlingActivity().replaceFragmentWithBackstack(ProfileFragment.newInstance(false, false, true,
                                (otherUSer != null && otherUSer.getMember_id() != null) ? otherUSer.getMember_id() : null, contactId));
                    }
                    break;
            }

        });
    }


    @Override
    public void provideInjection(AppComponent appComponent) {
    }

    /**
     * Does nothing while input is disabled. Closed and idle starts show, open and idle starts
     * hide, and any call during an animation is ignored; the flags change only in the animation
     * completion callbacks.
     */
    private void toggleAttachMenu() {

        if (textMsg.isEnabled()) {
            if (!isAniminating && !isShow) {
                isAniminating = true;
                attachmentView.show(() -> {
                    isShow = true;
                    isAniminating = false;
                });
            } else if (!isAniminating && isShow) {
                isAniminating = true;
                attachmentView.hide(() -> {
                    isAniminating = false;
                    isShow = false;
                });
            }
        }
    }

    /**
     * Stacking from the end makes the list start at its bottom, where the newest messages are.
     * Item and layout animations are turned off, so inserted messages appear at once.
     */
    private void initViews(boolean isGroup) {


        linearLayoutManager = new LinearLayoutManager(chatList.getContext());
        linearLayoutManager.setStackFromEnd(true);

        chatList.setItemAnimator(null);
        chatList.setLayoutAnimation(null);
        VerticalSpaceItemDecoration verticalSpaceItemDecoration = new VerticalSpaceItemDecoration(listviewSpace);
        chatList.addItemDecoration(verticalSpaceItemDecoration);
        chatList.setLayoutManager(linearLayoutManager);

        // If groupItem is still null at this point the check is skipped, and the left state is set
        // only when the group change listener fires.
        if (isGroup && groupItem != null && groupItem.is_left()) {
            setEnableState(States.noLongerMember);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The storage root reference is the base passed to every Utils.UploadAttachment call
        // below.
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: arguments first so groupItem or contactItem may be set before
        // getChats picks the message id, initViews before getChats because the adapter observer
        // uses linearLayoutManager, and attachmentView before any menu toggle.
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated: ");
        getFromArguments();
        initViews(isGroup);
        attachmentView = new AttachmentView(getActivity(), mRevealView, itemViews);
        getChats();
        // Paired with the removal in onDestroyView.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // adapter is set by getChats above, so focusing the input scrolls to the last message.
        textMsg.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                chatList.scrollToPosition(adapter.getItemCount() - 1);
            }
        });

    }


    /**
     * The conversation id comes from groupItem when it has one; otherwise it is derived from the
     * two user ids, which requires contactItem to be set. A new one-to-one chat therefore reads
     * messages under the same id that actionMsgSend later creates.
     */
    private void getChats() {
        String group_id;
        if (groupItem != null && !TextUtils.isEmpty(groupItem.getGroup_id())) {
            group_id = groupItem.getGroup_id();
        } else {
            group_id = generateOnetoOneID(getUser(), contactItem);
        }

        RealmResults<RMessage> result = RMessage.getAllConversationMessages(group_id);

        adapter = new OneToOneAdapter(getBaseActivity(), result, true, isGroup);
        // For photo and video messages the message text is a file path. If that file is not on
        // disk and no download is running, a download starts; otherwise a video opens with
        // ACTION_VIEW as video/mp4 and a photo opens ImagePreviewActivity with the "image_url"
        // extra. Errors, such as no app handling the intent, are only printed.
        adapter.setItemClick(rmessage -> {
            if (rmessage.getType().equalsIgnoreCase("video") && rmessage.getMessage() != null) {
                try {
                    if (!new File(rmessage.getMessage()).exists() && !rmessage.is_downloading()) {
                        RMessage.downloadMedia(rmessage);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(rmessage.getMessage()), "video/mp4");
                        startActivity(intent);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (rmessage.getType().equalsIgnoreCase("photo") && rmessage.getMessage() != null) {
                try {
                    if (!new File(rmessage.getMessage()).exists() && !rmessage.is_downloading()) {
                        RMessage.downloadMedia(rmessage);
                    } else {
                        Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                        intent.putExtra("image_url", rmessage.getMessage());
                        startActivity(intent);
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Example: with ten messages, a new one inserted at 9 while the last fully visible
                // position is 8 scrolls to 9; if the user has scrolled up so that position 5 is
                // last visible, the list stays put. -1 means nothing is laid out yet.
                int friendlyMessageCount = adapter.getItemCount();
                int lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // If the recycler view is initially being loaded or the
                // user is at the bottom of the list, scroll to the bottom
                // of the list to show the newly added message.
                if (lastVisiblePosition == -1 ||
                        (positionStart >= (friendlyMessageCount - 1) &&
                                lastVisiblePosition == (positionStart - 1))) {
                    if (chatList != null) {
                        chatList.scrollToPosition(positionStart);
                    }

                }
            }

            // Removals are ignored, so no scroll adjustment happens when messages are removed.
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {

            }
        };
        adapter.registerAdapterDataObserver(adapterDataObserver);

        chatList.setAdapter(adapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets the buttons and subscribes again on every start.
        hideOrShowSend();
        // Adds back the listeners onStop removed; Realm ignores one it already has, as when the
        // view was just made.
        try {
            if (groupListener != null) {
                groupItem.addChangeListener(groupListener);
            }
            if (blockListener != null) {
                blockItem.addChangeListener(blockListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * textChanges emits the current text as soon as it is subscribed, and skip(1) drops that
     * emission, so only real edits count. distinctUntilChanged on the has-text flag passes an
     * event only when that flag flips: typing "h", "he", "hel" gives one event. Whitespace-only
     * text counts as empty and keeps the camera button.
     */
    public void hideOrShowSend() {
        Observable<CharSequence> observable = RxTextView.textChanges(textMsg).skip(1);
        sendBtn.setVisibility(View.GONE);
        cameraBtn.setVisibility(View.VISIBLE);
        compositeDisposable.add(
                observable
                        .distinctUntilChanged(charSequence -> charSequence.toString().trim().length() > 0)
                        .subscribe(charSequence -> {
                            Log.d(TAG, "onStart: ");
                            if (charSequence.toString().trim().length() > 0) {
                                Log.d(TAG, "text enter ");
                                sendBtn.setVisibility(View.VISIBLE);
                                cameraBtn.setVisibility(View.GONE);
                            } else {
                                Log.d(TAG, "text not enter");
                                sendBtn.setVisibility(View.GONE);
                                cameraBtn.setVisibility(View.VISIBLE);

                            }
                        })
        );
    }


    @OnClick({R.id.camera_btn, R.id.send_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_btn:
                // Send is visible only when the trimmed text is non-empty; actionMsgSend reads
                // that text itself.
                actionMsgSend(null, null, "text", null);
                break;

            case R.id.camera_btn:
                takeImage();
                break;
        }
    }

    /**
     * Block status 2 makes this a dummy message: it is only stored locally and added to the
     * conversation through addDummyMessage, with nothing written to the database. For photo and
     * video, a second message with the same key but the local file path is inserted locally first,
     * so the sender sees the file at once while the remote copy carries the uploaded URL.
     */
    private void sendMessage(String videoUrl, String msg, String mediaUrl, String mediatype, String localPath) {
        boolean isDummyMsg = false;
        if (checkBlockStatus(2)) {
            isDummyMsg = true;
        }

        String messageKey;
        textMsg.setText("");
        // The input is cleared before this line. push() makes the message key on the device, under
        // messages, then the group id, then the sender's language.
        messageKey = fireDatabase.child("messages").child(groupItem.getGroup_id()).child(getUser().getLanguage()).push().getKey();
        //Chat Item to insert
        RMessage msgItem;
        if (mediatype.equalsIgnoreCase("video")) {
            msgItem = new RMessage(messageKey, groupItem.getGroup_id(), getUser().getUser_id(), videoUrl, mediatype, mediaUrl);
            RMessage localFileMsg = new RMessage(messageKey, groupItem.getGroup_id(), getUser().getUser_id(), localPath, mediatype, mediaUrl);
            RMessage.InsertMessage(localFileMsg, groupItem.getGroup_id());
        } else if (mediatype.equalsIgnoreCase("photo")) {
            msgItem = new RMessage(messageKey, groupItem.getGroup_id(), getUser().getUser_id(), mediaUrl, mediatype, null);
            RMessage localFileMsg = new RMessage(messageKey, groupItem.getGroup_id(), getUser().getUser_id(), localPath, mediatype, null);
            RMessage.InsertMessage(localFileMsg, groupItem.getGroup_id());
        } else {
            msgItem = new RMessage(messageKey, groupItem.getGroup_id(), getUser().getUser_id(), msg, mediatype, null);
        }


        if (!isDummyMsg) {
            fireDatabase.child("messages").child(groupItem.getGroup_id()).child(getUser().getLanguage()).child(messageKey).setValue(msgItem.toMap());
        } else {
            RMessage.InsertMessage(msgItem, groupItem.getGroup_id());
            groupItem.addDummyMessage(msgItem);
        }
    }

    /**
     * Only the first block entry is checked; a null, invalid or empty result gives false. Callers
     * use status 1 to disable input and status 2 to keep messages local.
     */
    private boolean checkBlockStatus(int status) {
        if (blockItem != null && blockItem.isValid()) {
            if (blockItem.size() > 0 && blockItem.get(0).getBlock_status() == status) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a new one-to-one chat the group node is written first. Then, in one multi-path update,
     * both member entries and both users' group flags are written. The message is sent only after
     * that update succeeds, so it never goes to a group that has no node; an error is shown instead.
     */
    private void actionMsgSend(String videoUrl, String mediaUrl, String mediatype, String localPath) {


        // The id comes from the same pair rule as getChats, so the created group matches the
        // messages already shown.
        if (isNew) {
            long timeStamp = 0;
            String groupId = generateOnetoOneID(getUser(), contactItem);
            if (groupId != null) {
                groupItem = new RConverstation(groupId, "one");
                fireDatabase.child("groups").child(groupId).setValue(groupItem.toMap(), (databaseError, databaseReference) -> {
                    if (databaseError != null) {
                        showError(databaseError.getMessage());
                        return;
                    }
                    Map<String, Object> childUpdates = new HashMap<>();
                    // Only the contact is added to the in-memory members map; both members reach
                    // the database through childUpdates, and both users get the group flag.
                    groupItem.members.put(contactItem.getUser_id(), new RMember(contactItem.getUser_id(), timeStamp));
                    childUpdates.put("groups/" + groupId + "/members/" + getUser().getUser_id(), new RMember(getUser().getUser_id(), timeStamp).toMap());
                    childUpdates.put("users/" + getUser().getUser_id() + "/groups/" + groupId, true);
                    childUpdates.put("groups/" + groupId + "/members/" + contactItem.getUser_id(), new RMember(contactItem.getUser_id(), timeStamp).toMap());
                    childUpdates.put("users/" + contactItem.getUser_id() + "/groups/" + groupId, true);
                    fireDatabase.updateChildren(childUpdates, (error, reference) -> {
                        if (error != null) {
                            showError(error.getMessage());
                            return;
                        }
                        // The text is read only after both writes finish, so it is whatever the
                        // field holds at that moment.
                        String msg = textMsg.getText().toString().trim();
                        isNew = false;
                        sendMessage(videoUrl, msg, mediaUrl, mediatype, localPath);
                    });
                });

            }
        } else {
            String msg = textMsg.getText().toString().trim();
            sendMessage(videoUrl, msg, mediaUrl, mediatype, localPath);
        }


    }


    /**
     * Strips every "u" and parses the rest as an int, then puts the smaller number first so both
     * users get the same id. Example: "u12" and "u7" give 7 < 12, so "u7_u12". Comparing numbers,
     * not strings, matters here, because a string compare would put "u12" first. A remainder that
     * is not a number throws NumberFormatException.
     */
    private String generateOnetoOneID(RUser user, RUser contactItem) {
        StringBuilder build = new StringBuilder();
        int my_id = Integer.parseInt(user.getUser_id().replace("u", ""));
        int his_id = Integer.parseInt(contactItem.getUser_id().replace("u", ""));
        if (his_id < my_id) {
            build.append(contactItem.getUser_id()).append("_").append(user.getUser_id());
        } else {
            build.append(user.getUser_id()).append("_").append(contactItem.getUser_id());
        }
        return build.toString();
    }

    /**
     * With no arguments the screen goes back. When both ids are set or both are null, nothing is
     * loaded and groupItem and contactItem stay null; isGroup defaults to false.
     */
    private void getFromArguments() {
        if (getArguments() == null) {
            getFragmentHandlingActivity().actionBack();
        } else {
            groupId = getArguments().getString(KEY_CONVO_ID);
            contactId = getArguments().getString(KEY_CONTACT_ID);
            isGroup = getArguments().getBoolean(KEY_IS_GROUP, false);

            if (groupId == null && contactId != null) {
                getContactFromRealm(contactId);
            } else if (contactId == null && groupId != null) {
                getGroupFromRealm(groupId);
            }


        }

    }

    private void updateTitle(RUser contact) {
        actionBar.txtTitle.setText("" + contact.getLocal_name());
        // The status line is replaced only when the contact has one, so otherwise the earlier text
        // stays.
        if (contact.getStatus() != null) {
            actionBar.txtStatus.setText("" + contact.getStatus());
        }
        try {
            Picasso.with(getContext()).load(contact.getProfile_pic()).fit().centerCrop()
                    .placeholder(R.drawable.profile_placeholder)
                    .into(actionBar.profileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTitle(RConverstation group) {
        // A group conversation takes its title, status line and picture from the group itself; a
        // load error for the picture is only printed.
        if (group.isGroupConvo()) {
            actionBar.txtTitle.setText(group.getGroup_name());
            actionBar.txtStatus.setText(group.getGroup_description());
            try {
                Picasso.with(getContext()).load(group.getGroup_pic()).fit().centerCrop()
                        .placeholder(R.drawable.profile_placeholder)
                        .into(actionBar.profileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For a one-to-one chat the title comes from the other member. A device-local name
            // from SplashActivity is used before the member's own name. A null other member is
            // caught here and leaves the status line empty.
            otherUSer = RUser.findOtherUser(getUser().getUser_id(), group.getMembersList());
            try {
                if (SplashActivity.localNamesHashmap.containsKey(otherUSer.getMember_id())) {
                    actionBar.txtTitle.setText(SplashActivity.localNamesHashmap.get(otherUSer.getMember_id()));
                } else {
                    actionBar.txtTitle.setText(namesHashmap.get(otherUSer.getMember_id()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            actionBar.txtStatus.setText(otherUSer == null ? null : otherUSer.getStatus());
            try {
                // With a null other member this throws, which is caught, and the earlier image
                // stays.
                Picasso.with(getContext()).load(otherUSer.getProfile_pic()).fit().centerCrop()
                        .placeholder(R.drawable.profile_placeholder)
                        .into(actionBar.profileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getContactFromRealm(String contactId) {
        // On success the chat is marked new and the block entry is loaded by the contact's id; on
        // error the screen shows "Error" and goes back.
        compositeDisposable.add(
                RUser.findUser(contactId)
                        .subscribe((rUser, throwable) -> {
                            if (throwable == null) {
                                isNew = true;
                                contactItem = rUser;
                                updateTitle(contactItem);
                                getBlockEntry(contactId);
                            } else {
                                showError("Error");
                                getFragmentHandlingActivity().actionBack();
                            }
                        })
        );
    }

    /**
     * The block entry is looked up by the id passed in, the other user's id. A change listener is
     * added so that a block made later still disables input. onStop removes that listener and
     * onStart adds it back.
     */
    private void getBlockEntry(String contactId) {
        RBlockEntries.findUser(contactId).subscribe((rBlockEntries, throwable) -> {
            blockItem = rBlockEntries;
            if (checkBlockStatus(1)) {
                setEnableState(States.blockedUser);
            }
            // The listener is kept in blockListener so onStart can add it back. Each change checks
            // for status 1 again.
            blockItem.addChangeListener(blockListener = (object, changeSet) -> {
                Log.e("BlockStateUpdated", blockItem.toString());
                if (checkBlockStatus(1)) {
                    setEnableState(States.blockedUser);
                }
            });
        });
    }

    private void getGroupFromRealm(String group_id) {
        // An error result is ignored. For a one-to-one conversation with more than one member, the
        // block entry is loaded by the other member's id; if that lookup throws, it is caught and
        // the name map, title and listener are still set up.
        compositeDisposable.add(
                RConverstation.findGroup(group_id)
                        .subscribe((rConverstation, throwable) -> {
                            if (throwable == null) {
                                groupItem = rConverstation;
                                try {
                                    if (!groupItem.isGroupConvo() && groupItem.getMembersList().size() > 1) {
                                        getBlockEntry(RUser.findOtherUser(getUser().getUser_id(), groupItem.getMembersList()).getMember_id());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                createNamesHashMap();
                                updateTitle(groupItem);
                                groupItem.addChangeListener(groupListener = (object, changeSet) -> {
                                    // An object that is no longer valid has been deleted locally,
                                    // so the chat shows an error and goes back.
                                    if (!groupItem.isValid()) {
                                        Log.e("Group", "Deleted in Chat " + group_id);
                                        showError("Group deleted by Admin");
                                        getFragmentHandlingActivity().actionBack();
                                    } else {
                                        if (groupItem.is_left()) {
                                            setEnableState(States.noLongerMember);
                                        } else {
                                            // Input is re-enabled only when it was disabled; since
                                            // enabling clears the text, this keeps typed text
                                            // while the member stays in the group.
                                            if (!textMsg.isEnabled()) {
                                                setEnableState(States.enabled);
                                            }
                                            createNamesHashMap();
                                        }
                                    }
                                });


                            }

                        })
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        // removeAllChangeListeners drops every listener on these instances; the listener fields
        // stay set so onStart can add them back.
        try {
            if (groupItem != null) {
                groupItem.removeAllChangeListeners();
            }
            if (blockItem != null) {
                blockItem.removeAllChangeListeners();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroyView();
    }

    /**
     * Existing member ids are overwritten with the latest name; with no groupItem nothing happens.
     */
    private void createNamesHashMap() {
        if (groupItem != null) {
            for (RMember user : groupItem.getMembersList()) {
                namesHashmap.put(user.getMember_id(), user.getName());
            }
        }
    }

    @Override
    public void onPause() {
        try {
            // Clears the unread count for this conversation when leaving it. For a new chat with
            // no groupItem yet this throws, and the exception is caught.
            RConverstation.resetConversationUnreadMessage(groupItem.getGroup_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // Only the first image is used. On success its uploaded URL goes to actionMsgSend as the
        // photo; a success with an empty URL just hides the progress dialog.
        if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0).getOriginalPath())) {
            String localPath = images.get(0).getOriginalPath();
            String mediatype = images.get(0).getMimeType();
            showProgress("Uploading image");
            Utils.UploadAttachment(storageReference, localPath, mediatype, (isSuccess, Uploadedurl, errorMessage) -> {
                hideProgress();
                if (!isSuccess) {
                    showError("Connection Timeout");
                } else if (!TextUtils.isEmpty(Uploadedurl)) {
                    actionMsgSend(null, Uploadedurl, "photo", localPath);
                }
            });
        }
    }

    public void takeImage() {
        // Does nothing while input is disabled; otherwise it asks for camera and storage
        // permission before opening the camera.
        if (textMsg.isEnabled()) {
            requestCameraAndStoragePermission(isGranted -> {
                if (isGranted) {
                    takePicture();
                } else {
                    getBaseActivity().showError("Camera Permission Denied");
                }
            });
        }

    }

    public void selectVideo() {
        // Unlike takeImage, this is not gated on input being enabled.
        requestCameraAndStoragePermission(isGranted -> {
            if (isGranted) {
                pickVideoSingle();
            } else {
                getBaseActivity().showError("Camera Permission Denied");
            }
        });
    }

    public void selectImage() {
        requestStoragePermission(isGranted -> {
            if (isGranted) {
                pickImage();
            } else {
                Toast.makeText(getActivity(), "Gallery Permission Denied", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @OnClick({R.id.cameraItem, R.id.videoItem, R.id.galleryItem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cameraItem:
                takeImage();
                toggleAttachMenu();
                break;
            case R.id.videoItem:
                showVideoDialog();
                toggleAttachMenu();
                break;
            case R.id.galleryItem:
                selectImage();
                toggleAttachMenu();
                break;
        }
    }

    @Override
    public void onVideosChosen(List<ChosenVideo> videos) {
        if (videos != null && !videos.isEmpty()) {
            // Only the first video is used, and only when it has an original path.
            if (!TextUtils.isEmpty(videos.get(0).getOriginalPath())) {
                String localPath = videos.get(0).getOriginalPath();
                String tumb = videos.get(0).getPreviewThumbnailSmall();
                String mediatype = videos.get(0).getMimeType();
                showProgress("Uploading video");
                // The progress dialog is hidden only after the thumbnail upload, or right away
                // when there is no thumbnail. On the error branches showError hides it.
                Utils.UploadAttachment(storageReference, localPath, mediatype, (isSuccess, Uploadedurl, errorMessage) -> {
                    if (!isSuccess) {
                        showError(errorMessage);
                    } else if (!TextUtils.isEmpty(Uploadedurl)) {
                        videoUploadedUrl = Uploadedurl;
                        if (!TextUtils.isEmpty(tumb)) {
                            // A failed thumbnail upload still sends the video, just without a
                            // thumbnail.
                            Utils.UploadAttachment(storageReference, tumb, (thumbSuccess, thumbUploadedUrl, thumbErrorMessage) -> {
                                hideProgress();
                                if (!thumbSuccess) {
                                    actionMsgSend(videoUploadedUrl, null, "video", localPath);
                                } else {
                                    actionMsgSend(videoUploadedUrl, thumbUploadedUrl, "video", localPath);
                                }
                            });
                        } else {
                            hideProgress();
                            actionMsgSend(videoUploadedUrl, null, "video", localPath);
                        }
                    } else {
                        // A success with an empty URL is treated as a failure.
                        showError("Video upload failed");
                    }
                });
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // The keyboard is taken to be open when the gap below the visible frame is over 15% of the
        // root height. Example: root 2000 px and visible bottom 1200 give 800 > 300, so the list
        // scrolls; a 200 px gap stays under 300 and does nothing.
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        view.getWindowVisibleDisplayFrame(r);

        int screenHeight = view.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;

        Log.d(TAG, "keypadHeight = " + keypadHeight);

        if (keypadHeight > screenHeight * 0.15) {
            // keyboard is opened
            try {
                // Runs on every layout pass while the keyboard is open; errors, such as those from
                // a missing adapter, are only printed.
                chatList.smoothScrollToPosition(adapter.getItemCount() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each state sets the hint, clears the text and sets whether input is enabled. Both disabled
     * states also start hiding the attach menu if it is open, even while another animation is
     * running.
     */
    private void setEnableState(States state) {
        Log.e("ChatState", state.toString());
        switch (state) {
            case enabled:
                textMsg.setHint("Type a message");
                textMsg.setText("");
                textMsg.setEnabled(true);
                break;

            case noLongerMember:
                textMsg.setHint("You are no longer a member of this Group");
                textMsg.setText("");
                textMsg.setEnabled(false);
                if (isShow) {
                    isAniminating = true;
                    attachmentView.hide(() -> {
                        isAniminating = false;
                        isShow = false;
                    });
                }
                break;

            case blockedUser:
                textMsg.setHint("You have Blocked this User");
                textMsg.setText("");
                textMsg.setEnabled(false);
                if (isShow) {
                    isAniminating = true;
                    attachmentView.hide(() -> {
                        isAniminating = false;
                        isShow = false;
                    });
                }
                break;

        }
    }

    /**
     * Input states used by setEnableState: enabled allows typing, while noLongerMember and
     * blockedUser disable the input with their own hint.
     */
    public enum States {
        enabled,
        noLongerMember,
        blockedUser,
    }


}

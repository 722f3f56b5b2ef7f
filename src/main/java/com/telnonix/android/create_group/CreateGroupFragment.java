/*
 * Screen for creating a group chat with a name, a description, an optional picture, and members
 * picked from contacts through an auto-complete field. Setup gets the storage root and builds the
 * member list adapter over mList, then the suggestion adapter; rows remove themselves from mList
 * directly. Confirming in the action bar validates the form. If a picture was chosen, it is
 * uploaded to Firebase Storage first, and createGroup runs only after the upload succeeds;
 * otherwise createGroup runs at once. createGroup writes the group record and a multi-path
 * membership update, stores the conversation locally, and then opens the group chat on a cleared
 * back stack.
 */
package com.telnonix.android.create_group;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.skocken.efficientadapter.lib.adapter.EfficientRecyclerAdapter;
import com.squareup.picasso.Picasso;
import com.telnonix.android.R;
import com.telnonix.android.base.FragmentHandlingActivity;
import com.telnonix.android.base.ImageUploadFragment;
import com.telnonix.android.chat.ChatFragment;
import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RMember;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.data.model.TmpUser;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.utils.Constants;
import com.telnonix.android.utils.Utils;
import com.telnonix.android.widget.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class CreateGroupFragment extends ImageUploadFragment {

    private static final String TAG =  CreateGroupFragment.class.getSimpleName();
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.group_description)
    EditText groupDescription;
    @BindView(R.id.members_list)
    RecyclerView membersList;
    @BindView(R.id.add_contacts)
    AutoCompleteTextView addContacts;
    @BindDrawable(R.drawable.line_divider)
    Drawable lineDivider;

    EfficientRecyclerAdapter<TmpUser> membersAdp;
    /**
     * The chosen members, shared with membersAdp and with ContactCreateGroupHolder, which removes
     * entries from it. The order of entries is the order they were picked.
     */
    ArrayList<TmpUser> mList=new ArrayList<>();

    /**
     * Stays null until an upload succeeds, so a group made without a picture is written with a
     * null picture URL.
     */
    private String uploadUrl;
    /**
     * Set together with mimeType by onImagesChosen; the presence of both selects the upload path
     * when the group is confirmed.
     */
    private String thumpPath;
    private String mimeType;
    private StorageReference storage;

    AutoCompleteAdapters autoCompelteAdp;


    public static CreateGroupFragment newInstance() {
        return new CreateGroupFragment();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        storage = FirebaseStorage.getInstance().getReference();

        // The member adapter is built first because the suggestion click handler notifies it.
        initReyclerview();
        initContactsAutoComplete();


    }


    private void initContactsAutoComplete() {

        // Suggestions appear from the first typed character.
        addContacts.setThreshold(1);

        autoCompelteAdp = new AutoCompleteAdapters(getBaseActivity(), RUser.getTmpUserContacts());
        addContacts.setAdapter(autoCompelteAdp);
        addContacts.setOnItemClickListener((parent, view, position, id) -> {
            addContacts.setText("");
            addContacts.requestFocus();
            // contains relies on TmpUser equality, so picking the same contact twice adds it once.
            if (!mList.contains(autoCompelteAdp.getItem(position))){
                mList.add(autoCompelteAdp.getItem(position));
                membersAdp.notifyDataSetChanged();
            }


        });

    }



    private ArrayList<String> getStringList() {
        ArrayList<String> stringList = new ArrayList<>();
        List<RUser> rUserList = RUser.getAllContactsLive();
        for (RUser rUser : rUserList) {
           stringList.add(rUser.getUser_id());

        }

        return stringList;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_create_group;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard opened for the contact field, so it does not stay up once the screen
        // is paused.
        hideKeyboard(addContacts);
    }

    @Override
    public void getActionBar(ActionBar actionBar) {

        actionBar.createGroupScreen();

        actionBar.setOnItemsClickListner(id -> {
            switch (id) {
                case R.id.back_btn:
                    ((FragmentHandlingActivity) getActivity()).actionBack();
                    break;
                case R.id.ok_create_group:
                    // When an image was chosen, it is uploaded once the form is valid and the group
                    // is created only after the upload succeeds, so the group record can carry its
                    // download URL.
                    if (thumpPath != null && mimeType != null) {
                        if (validate()) {
                            uploadImage(thumpPath, mimeType);
                        }
                    } else {
                        if (validate()) {
                            createGroup();
                        }
                    }
                    break;
            }
        });
    }

    private void initReyclerview() {

        // The adapter holds mList itself, so later changes to mList appear after
        // notifyDataSetChanged.
        membersAdp = new EfficientRecyclerAdapter<TmpUser>(R.layout.item_create_group, ContactCreateGroupHolder.class, mList);
        DividerItemDecoration dividerItem = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(lineDivider);
        membersList.setAdapter(membersAdp);
        membersList.setHasFixedSize(true);
        membersList.setItemAnimator(new DefaultItemAnimator());
        membersList.addItemDecoration(dividerItem);
        membersList.setNestedScrollingEnabled(false);
        membersList.setLayoutManager(new LinearLayoutManager(getContext()));

    }



    @Override
    public void provideInjection(AppComponent appComponent) {

    }


    public void createGroup() {

        String name = groupName.getText().toString().trim();
        String description = groupDescription.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            groupName.setText("Please enter Group Name");
        } else {


            showProgress("Creating Group");
            // Every membership entry, the creator's included, is recorded with a timestamp of 0.
            long timeStamp = 0;
            // push() generates a new unique key on the client, which becomes the group id.
            String groupId = fireDatabase.child("groups").push().getKey();

            if (groupId != null) {

                RConverstation groupItem = new RConverstation(groupId, "group", getUser().getUser_id(), name, uploadUrl, description);

                fireDatabase.child("groups").child(groupId).setValue(groupItem.toMap());

                //hiding progress bar before opening the chat fragment
                hideProgress();

                Map<String, Object> childUpdates = new HashMap<>();
                // All entries go out in one updateChildren call. For creator u1 with members u2
                // and u3, that is six paths: users/u1, u2 and u3 each get groups/<id> set to true,
                // and groups/<id>/members gets an RMember for each of the three.
                childUpdates.put("users/" + getUser().getUser_id() + "/groups/" + groupId, true);
                childUpdates.put("groups/" + groupId + "/members/" + getUser().getUser_id(), new RMember(getUser().getUser_id(), timeStamp).toMap());



                // A member whose id equals the creator's writes the same keys again, so it only
                // overwrites the creator's entries.
                for (TmpUser members : mList) {
                    childUpdates.put("users/" + members.user_id + "/groups/" + groupId, true);
                    childUpdates.put("groups/" + groupId + "/members/" + members.user_id, new RMember(members.user_id, timeStamp).toMap());
                }

                fireDatabase.updateChildren(childUpdates);

                groupItem.setMembersList(groupItem.parseMap());

                final JSONObject conversation = RConverstation.toJson(groupItem);
                RConverstation.updateOrInsertConversationSync(conversation);

                // Clearing the back stack first means going back from the new chat does not return
                // to this form.
                getFragmentHandlingActivity().clearBackStack();
                getFragmentHandlingActivity().replaceFragmentWithBackstack(ChatFragment.newInstance(groupId, null, true));

            }
        }

    }


    @Override
    public void onImagesChosen(final List<ChosenImage> images) {

        // Only the first chosen image is used, and only when it has a thumbnail path; otherwise
        // the previous choice stays.
        if (!Utils.isListNullOrEmpty(images) && !TextUtils.isEmpty(images.get(0).getThumbnailPath())) {
            thumpPath = images.get(0).getThumbnailPath();
            mimeType = images.get(0).getMimeType();
            populateUI(thumpPath);
        }

    }


    private void uploadImage(String thumpPath, String mimeType) {
        File file = new File(thumpPath);

        Uri uri = Uri.fromFile(file);

        // When the thumbnail file is gone, an error is shown and no group is created.
        if (!file.exists()) {
            showError("Image not found");
        } else {

            StorageMetadata metadata = new StorageMetadata.Builder().setContentType(mimeType).build();
            showCancelableProgress("Uploading Image");
            // Each upload is an object of its own, so an earlier group's picture is never replaced.
            StorageReference uploadRef = storage.child("group_pic").child(UUID.randomUUID().toString());
            uploadRef.getStorage().setMaxUploadRetryTimeMillis(Constants.MAX_UPLOAD_TIMEOUT);
            UploadTask uploadTask = uploadRef.putFile(uri, metadata);

            uploadTask.addOnFailureListener(e -> {
                hideProgress();
                showError("Connection  Timeout");
            }).addOnSuccessListener(taskSnapshot -> {
                try {
                    // If the download URL cannot be read, uploadUrl keeps its previous value and
                    // the group is still created.
                    uploadUrl = taskSnapshot.getDownloadUrl().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The form is checked again because it can change while the upload runs.
                if (validate()) {
                    createGroup();
                }
            });
        }
    }


    @OnClick(R.id.image)
    public void onClick() {
        showImageDialog();
    }


    private void populateUI(final String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            Picasso.with(getActivity())
                    .load(new File(imagePath))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(image);
        }
    }

    public boolean validate() {
        boolean sure = false;
        // Checks run in order, and only the first failure is reported: an empty name marks the
        // name field, then an empty member list shows an error. The creator is added in
        // createGroup, so one picked member already makes two.
        if (TextUtils.isEmpty(groupName.getText().toString().trim())) {

            groupName.setError("Please enter Group Name");
        } else if (mList==null || mList.isEmpty()){
            showError("There must be 2 or more members");
        }else if (mList.size() < 1) {
            showError("There must be 2 or more members");
        } else {
            sure = true;
        }
        return sure;
    }

}

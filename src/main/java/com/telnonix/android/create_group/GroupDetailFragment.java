/*
 * Shows one group's details from the local store and lets its admin edit the name, description,
 * picture and members, writing each change to Firebase. onActivityCreated first looks the group
 * up, which sets groupItem and isAdmin and fills mList through fetchGroupDetails. It then gates
 * the editable views on isAdmin and builds the member list and contact search. The action bar's
 * confirm button validates the form and optionally uploads a new picture to Firebase Storage
 * before updateGroup sends one multi-path database update and leaves the screen. Adding or
 * removing a member asks for confirmation, then writes both the group's member entry and the
 * user's group index and updates mList, which the adapter shares.
 */
package com.telnonix.android.create_group;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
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
import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RMember;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.data.model.TmpUser;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.rxfirebase.RxFirebaseDatabase;
import com.telnonix.android.utils.Constants;
import com.telnonix.android.utils.Utils;
import com.telnonix.android.widget.ActionBar;

import io.reactivex.observers.DisposableCompletableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetailFragment extends ImageUploadFragment {
    /**
     * Static, so the value lasts across instances and is shared by them. getGroupFromRealm sets it,
     * false when the lookup fails, before changeUi in onActivityCreated reads it.
     */
    public static boolean isAdmin;
    /**
     * Setter for ButterKnife.apply that sets the enabled state of every view in fields, which
     * holds the name and description inputs.
     */
    static final ButterKnife.Setter<View, Boolean> ENABLED_DISABLE = (view, value, index) -> view.setEnabled(value);
    @BindView(R.id.pic_edit_icon)
    ImageView pic_edit_icon;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.group_description)
    EditText groupDescription;
    @BindView(R.id.image)
    ImageView image;
    @BindDrawable(R.drawable.line_divider)
    Drawable lineDivider;
    @BindView(R.id.parent_image)
    FrameLayout parentImage;
    @BindView(R.id.members_list)
    RecyclerView membersList;
    @BindViews({R.id.group_name, R.id.group_description})
    List<View> fields;
    @BindView(R.id.add_contacts)
    AutoCompleteTextView addContacts;
    /**
     * Built in initContactsAutoComplete over RUser.getTmpUserContacts(); its items are the TmpUser
     * objects offered for adding.
     */
    AutoCompleteAdapters autoCompelteAdp;
    @BindView(R.id.add_contact_auto)
    CardView add_contact_auto;
    EfficientRecyclerAdapter<TmpUser> membersAdp;
    /**
     * Holds the group's members other than the current user. The same list object is handed to
     * membersAdp, so changing it and then calling notifyDataSetChanged refreshes the screen;
     * validate also counts it.
     */
    ArrayList<TmpUser> mList = new ArrayList<>();
    @BindView(R.id.txt_add_parti)
    TextView txt_add_parti;
    private StorageReference storage;
    /**
     * thumpPath and mimeType are set together in onImagesChosen, and both being non-null marks a
     * picked picture waiting to upload. uploadUrl is set only after a successful upload and is
     * then sent by updateGroup.
     */
    private String uploadUrl, thumpPath, mimeType;
    private static final String KEY_CONVO_ID = "key_group_id";
    private String groupId;
    RConverstation groupItem;

   /**
    * The group id travels in the fragment's arguments under KEY_CONVO_ID and is read back in
    * onCreate, so it is kept when the framework recreates the fragment.
    */
   public static GroupDetailFragment newInstance(String group_id){
        GroupDetailFragment fragment = new GroupDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONVO_ID,group_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_group_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Root storage reference; uploadImage derives the group_pic/<groupId> object from it.
        storage = FirebaseStorage.getInstance().getReference();
        groupId = getArguments().getString(KEY_CONVO_ID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup runs before the UI is gated on isAdmin and before the adapters are built.
        // fetchGroupDetails therefore notifies membersAdp only if it already exists; otherwise
        // initReyclerview later wraps the already filled mList.
        getGroupFromRealm();
        changeUi();
        initReyclerview();
        initContactsAutoComplete();
    }

    /**
     * For the admin, enables the two text fields, makes the picture clickable and shows the edit
     * icon, the add-participants views and the confirm button; for anyone else, it disables and
     * hides them all.
     */
    private void changeUi() {
        if (isAdmin) {
            ButterKnife.apply(fields, ENABLED_DISABLE, true);
            parentImage.setClickable(true);
            actionBar.okCreateGroup.setVisibility(View.VISIBLE);
            pic_edit_icon.setVisibility(View.VISIBLE);
            txt_add_parti.setVisibility(View.VISIBLE);
            add_contact_auto.setVisibility(View.VISIBLE);

        } else {
            ButterKnife.apply(fields, ENABLED_DISABLE,false);
            pic_edit_icon.setVisibility(View.GONE);
            parentImage.setClickable(false);
            txt_add_parti.setVisibility(View.GONE);
            add_contact_auto.setVisibility(View.GONE);
            actionBar.okCreateGroup.setVisibility(View.GONE);
        }

    }

    private void getGroupFromRealm() {
        compositeDisposable.add(RConverstation.findGroupStatic(groupId)
                .subscribe((rConverstation, throwable) -> {
                    // Reset first so that a failed lookup leaves the user as a non-admin and
                    // groupItem untouched.
                    isAdmin = false;
                    if (throwable == null) {
                        groupItem = rConverstation;
                        // The admin check ignores letter case when it compares the stored admin id
                        // with the signed-in user's id.
                        isAdmin = groupItem.getGroup_admin_id().equalsIgnoreCase(getUser().getUser_id());
                        fetchGroupDetails();
                    }
                }));
    }

    /**
     * Only non-empty stored values overwrite the fields, so a blank name or description leaves the
     * layout's text as is. The loop copies every member except the current user into a TmpUser,
     * and null name, picture or status stay at TmpUser's defaults. For example, a group of three
     * that includes the viewer adds two entries to mList.
     */
    public void fetchGroupDetails() {
       if (!TextUtils.isEmpty(groupItem.getGroup_name()))
            groupName.setText(groupItem.getGroup_name());
        if (!TextUtils.isEmpty(groupItem.getGroup_description()))
            groupDescription.setText(groupItem.getGroup_description());
        if (!TextUtils.isEmpty(groupItem.getGroup_pic())) {
            Picasso.with(getContext()).load(groupItem.getGroup_pic()).into(image);
        }
        for (int i=0;i<groupItem.getMembersList().size();i++) {
           RMember rmember = groupItem.getMembersList().get(i);
           if (!rmember.realmGet$member_id().equalsIgnoreCase(getUser().getUser_id())) {
               TmpUser member = new TmpUser();
               if (rmember.realmGet$name() != null) {
                   member.name = rmember.realmGet$name();
               }
               member.user_id = rmember.realmGet$member_id();
               if (rmember.realmGet$profile_pic() != null) {
                   member.profile_pic = rmember.realmGet$profile_pic();
               }
               if (rmember.realmGet$status() != null) {
                   member.status = rmember.realmGet$status();
               }
               mList.add(member);
           }
        }
        if (membersAdp!=null) {
            membersAdp.notifyDataSetChanged();
        }
    }

    private void initContactsAutoComplete() {

        // A threshold of 1 shows suggestions after the first typed character.
        addContacts.setThreshold(1);
        autoCompelteAdp = new AutoCompleteAdapters(getBaseActivity(), RUser.getTmpUserContacts());
        addContacts.setAdapter(autoCompelteAdp);
        // Picking a suggestion clears the box and keeps focus for the next search. The add dialog
        // opens only when mList does not already contain the item, as judged by List.contains and
        // so by TmpUser's equals.
        addContacts.setOnItemClickListener((parent, view, position, id) -> {
            addContacts.setText("");
            addContacts.requestFocus();
                if (!mList.contains(autoCompelteAdp.getItem(position)))
                {
                    memberAdd(autoCompelteAdp.getItem(position));
                }
        });
    }

    /**
     * Collects the user id of each contact returned by RUser.getAllContactsLive into a new list.
     */
    private ArrayList<String> getStringList() {
        ArrayList<String> list = new ArrayList<>();
        List<RUser> rUserList = RUser.getAllContactsLive();
        for (RUser item : rUserList) {
            list.add(item.getUser_id());
        }
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard tied to the contact search box when the fragment pauses.
        hideKeyboard(addContacts);
    }

    @Override
    public void getActionBar(ActionBar actionBar) {
        actionBar.createGroupScreen();
        actionBar.setOnItemsClickListner((id) -> {
            switch (id) {
                case R.id.back_btn:
                    ((FragmentHandlingActivity) getActivity()).actionBack();
                    break;
                case R.id.ok_create_group:
                    // A newly chosen picture is uploaded once the form is valid, and the upload's
                    // success handler then calls updateGroup. Without a new picture the group is
                    // saved directly.
                    if (thumpPath != null && mimeType != null) {
                        if (validate())
                            uploadImage(thumpPath, mimeType);
                    } else if (validate())
                        updateGroup();
                    break;
            }
        });
    }

    /**
     * On confirmation, deletes both sides of the membership, the group's members/<uid> entry and
     * the user's groups/<groupId> index, then drops the member from mList. The database writes are
     * not awaited, so the list changes at once.
     */
    public void memberRemove(TmpUser object) {
        new AlertDialog.Builder(getContext())
                .setTitle("Remove Member")
                .setMessage("Are you sure you want to remove this Member?")
                .setPositiveButton("Delete", (dialog, which) -> {
                    fireDatabase.child("groups").child(groupId).child("members").child(object.user_id).removeValue();
                    fireDatabase.child("users").child(object.user_id).child("groups").child(groupId).removeValue();
                    mList.remove(object);
                    membersAdp.notifyDataSetChanged();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
    /**
     * The RMember is built from the TmpUser only to serialize it with toMap() into
     * groups/<groupId>/members/<uid>. The user's own index gets groups/<groupId> = true. mList is
     * updated straight away without waiting for either write.
     */
    public void memberAdd(TmpUser object) {
        new AlertDialog.Builder(getContext())
                .setTitle("Add Member")
                .setMessage("Are you sure you want to add this Member?")
                .setPositiveButton("Add", (dialog, which) -> {
                    RMember member = new RMember();
                    member.realmSet$member_id (object.user_id);
                    member.realmSet$name(object.name);
                    member.realmSet$status(object.status);
                    member.realmSet$profile_pic(object.profile_pic);
                    mList.add(object);
                    fireDatabase.child("groups").child(groupId).child("members").child(object.user_id).setValue(member.toMap());
                    fireDatabase.child("users").child(object.user_id).child("groups").child(groupId).setValue(true);
                    membersAdp.notifyDataSetChanged();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
    /**
     * Rows use item_create_group and GroupDetailViewHolder, backed directly by mList. Nested
     * scrolling is turned off so the list moves with its scrolling parent.
     */
    private void initReyclerview() {
        membersAdp= new EfficientRecyclerAdapter<>(R.layout.item_create_group, GroupDetailViewHolder.class, mList);
        DividerItemDecoration dividerItem = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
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

    /**
     * The empty check uses the untrimmed name, while the update uses trimmed values, and only
     * non-empty values get a key. For example, a name of "  Team " sends
     * "/groups/<id>/group_name/" = "Team". A name of only spaces passes the check but sends no
     * name key, and an empty description leaves the stored one unchanged. The picture key is added
     * only after a successful upload has set uploadUrl.
     */
    public void updateGroup() {
        String name = groupName.getText().toString().trim();
        String description = groupDescription.getText().toString().trim();
        if (TextUtils.isEmpty(groupName.getText().toString()))
            groupName.setText("Please enter Group Name");
        else {
            showProgress("Updating Group");
            Map<String, Object> groupUpdates = new HashMap<>();
            if (!TextUtils.isEmpty(name)) {
                groupUpdates.put("/groups/" + groupId + "/group_name/", name);
            }
            if (!TextUtils.isEmpty(description)) {
                groupUpdates.put("/groups/" + groupId + "/group_description/", description);
            }
            if (!TextUtils.isEmpty(uploadUrl)) {
                groupUpdates.put("/groups/" + groupId + "/group_pic/", uploadUrl);
            }
            // All keys go in a single updateChildren call. On success the progress is hidden and
            // the screen is popped; on error the message is shown and the user stays on the form.
            compositeDisposable.add(RxFirebaseDatabase.updateChildren(fireDatabase, groupUpdates)
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            hideProgress();
                            getFragmentHandlingActivity().actionBack();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            showError(e.getMessage());
                            e.printStackTrace();
                        }
                    }));
        }
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        // Only the first chosen image is used, and only if it has a thumbnail path. That thumbnail
        // file, not the full image, is what uploadImage later sends.
        if (!Utils.isListNullOrEmpty(list))
            if (!TextUtils.isEmpty(list.get(0).getThumbnailPath())) {
                thumpPath = list.get(0).getThumbnailPath();
                mimeType = list.get(0).getMimeType();
                populateUI(thumpPath);
            }
    }

    /**
     * Uploads the picked file with its picker MIME type as content type; a missing file only shows
     * an error and saves nothing. Failure shows the message and hides the progress without saving
     * the group. On success the download URL is stored in uploadUrl, and if reading it throws, the
     * trace is printed and uploadUrl keeps its earlier value before the group is saved.
     */
    private void uploadImage(String thumpPath, String mimeType) {
        File file = new File(thumpPath);
        Uri uri = Uri.fromFile(file);
        if (!file.exists()) {
            showError("Image not found");
        } else {
            StorageMetadata metadata = new StorageMetadata.Builder()
                    .setContentType(mimeType)
                    .build();
            showCancelableProgress("Uploading Image");
            // The object is keyed by the group id, so each group keeps its own picture.
            StorageReference uploadRef = storage.child("group_pic").child(groupId);
            // The retry limit is set on the FirebaseStorage instance behind the reference, so it
            // applies to that instance, not just this upload.
            uploadRef.getStorage().setMaxUploadRetryTimeMillis(Constants.MAX_UPLOAD_TIMEOUT);
            UploadTask uploadTask = uploadRef.putFile(uri, metadata);
            uploadTask.addOnFailureListener(exception -> {
                showError(exception.getMessage());
                hideProgress();
            }).addOnSuccessListener(taskSnapshot -> {
                Uri downloadUrl;
                try {
                    downloadUrl = taskSnapshot.getDownloadUrl();
                    this.uploadUrl = downloadUrl.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Validation runs again here because the form and member list may change while the
                // upload is in progress.
                if (validate())
                    updateGroup();
            });
        }

    }

    /**
     * Previews the local file in the picture view, using the placeholder both while loading and on
     * error.
     */
    private void populateUI(String imagePath) {
        if (!TextUtils.isEmpty(imagePath))
            Picasso.with(getActivity()).load(new File(imagePath))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder).into(image);
    }

    /**
     * Tapping the picture opens ImageUploadFragment's image dialog.
     */
    @OnClick(R.id.image)
    public void onClick() {
        showImageDialog();
    }

    /**
     * Returns true only when the untrimmed name is non-empty and mList has at least one entry.
     * Because mList leaves out the current user, one listed member plus the viewer makes the two
     * the message asks for. A missing name sets an error on the field, while an empty list shows a
     * general error.
     */
    public boolean validate() {
        boolean valid = false;

        if (TextUtils.isEmpty(groupName.getText().toString())) {
            groupName.setError("Please enter Group Name");
        } else if (mList == null || mList.isEmpty()) {
            showError("There must be 2 or more members");
        } else if (mList.size()<1)
            showError("There must be 2 or more members");
        else
            valid = true;
        return valid;
    }
}

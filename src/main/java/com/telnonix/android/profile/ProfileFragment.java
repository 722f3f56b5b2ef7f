/*
 * Runs in one of two modes, fixed by the arguments read in onCreate. On the own profile, the
 * fields start from the stored user and the spinner maps to LANGUAGES. A picked image is only
 * previewed until OK is pressed, and OK runs validate, then uploadImage when an image was picked,
 * then updateProfile, which writes Firebase before the stored user and then navigates. On another
 * user's profile, the fields are disabled and filled from one read of users/<id>. When asked, the
 * block button tracks a live Realm result whose change listener is removed in onStop.
 */
package com.telnonix.android.profile;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;
import com.telnonix.android.MainFragment;
import com.telnonix.android.R;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.base.ImageUploadFragment;
import com.telnonix.android.data.local.RBlockEntries;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.rxfirebase.RxFirebaseDatabase;
import com.telnonix.android.setting.BlockContactFragment;
import com.telnonix.android.utils.AppPref;
import com.telnonix.android.utils.Constants;
import com.telnonix.android.utils.Utils;
import com.telnonix.android.widget.ActionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.observers.DisposableCompletableObserver;
import io.realm.RealmResults;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The signed-in user's own profile (name, status, about me, picture, language), editable and saved
 * to users/<id> and the stored user; or another user's profile, read-only, with Block / Unblock.
 */
public class ProfileFragment extends ImageUploadFragment {

    /**
     * Argument keys written by newInstance and read back once in onCreate.
     */
    private static final String KEY_IS_MY_PROFILE = "is_my_profile";
    private static final String KEY_IS_FIRST_TIME = "is_first_time";
    private static final String KEY_SHOW_BLOCK = "show_block";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CONTACT_ID = "contact_id";

    /**
     * The languages messages are stored in; spinner position i + 1 is LANGUAGES[i], position 0 is
     * no choice.
     */
    static final String[] LANGUAGES = {"en", "ar", "es", "fr", "pt", "ur"};

    @Inject
    AppPref appPref;

    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_status)
    EditText editStatus;
    @BindView(R.id.edit_about)
    EditText editAbout;
    @BindView(R.id.layout_language)
    LinearLayout layoutLanguage;
    @BindView(R.id.spinner_language)
    Spinner spinnerLanguage;
    @BindView(R.id.btn_block)
    Button btnBlock;

    /**
     * Copied from the arguments in onCreate; userId is used only in the other-profile mode.
     */
    private boolean isMyProfile;
    private boolean isFirstTime;
    private boolean showBlock;
    private String userId;
    private StorageReference storage;
    /**
     * onImagesChosen sets thumpPath and mimeType together. uploadUrl is set only by a successful
     * upload and is read by updateProfile.
     */
    private String uploadUrl, thumpPath, mimeType;
    /**
     * Live Realm results for the viewed user's block entry; null until findUser delivers.
     */
    private RealmResults<RBlockEntries> blockItem;

    public static ProfileFragment newInstance(boolean isMyProfile, boolean isFirstTime) {
        // Entry point for the own profile: no block button and no ids, so userId ends up null.
        return newInstance(isMyProfile, isFirstTime, false, null, null);
    }

    /**
     * Another user's profile is the one of userId, or of contactId when the chat has no member
     * id for them yet.
     */
    public static ProfileFragment newInstance(boolean isMyProfile, boolean isFirstTime, boolean showBlock, String userId, String contactId) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_MY_PROFILE, isMyProfile);
        bundle.putBoolean(KEY_IS_FIRST_TIME, isFirstTime);
        bundle.putBoolean(KEY_SHOW_BLOCK, showBlock);
        bundle.putString(KEY_USER_ID, userId);
        bundle.putString(KEY_CONTACT_ID, contactId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_profile;
    }

    @Override
    public void provideInjection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Root of Firebase Storage; uploadImage writes under profile_pic/<user id> from here.
        storage = FirebaseStorage.getInstance().getReference();
        isMyProfile = getArguments().getBoolean(KEY_IS_MY_PROFILE);
        isFirstTime = getArguments().getBoolean(KEY_IS_FIRST_TIME);
        showBlock = getArguments().getBoolean(KEY_SHOW_BLOCK);
        userId = getArguments().getString(KEY_USER_ID) != null
                ? getArguments().getString(KEY_USER_ID) : getArguments().getString(KEY_CONTACT_ID);
    }

    @Override
    public void getActionBar(ActionBar actionBar) {
        actionBar.createGroupScreen();
        actionBar.actionbarTitle.setText("PROFILE");
        // The OK button, and with it the save path, exists only on the own profile.
        actionBar.okCreateGroup.setVisibility(isMyProfile ? View.VISIBLE : View.GONE);
        actionBar.setOnItemsClickListner(id -> {
            switch (id) {
                case R.id.back_btn:
                    getFragmentHandlingActivity().actionBack();
                    break;
                case R.id.ok_create_group:
                    // A new picture is uploaded first; the upload's success saves the profile.
                    if (validate()) {
                        // The upload needs both values, so if the chosen image had no MIME type
                        // the profile is saved without the new picture.
                        if (thumpPath != null && mimeType != null)
                            uploadImage(thumpPath, mimeType);
                        else
                            updateProfile();
                    }
                    break;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Another user's profile is read-only: the inputs are disabled and the language row
        // hidden, and updateProfile is never reached because there is no OK button.
        if (isMyProfile) {
            showMyProfile(getUser());
        } else {
            editName.setEnabled(false);
            editStatus.setEnabled(false);
            editAbout.setEnabled(false);
            layoutLanguage.setVisibility(View.GONE);
            fetchOtherUser();
            // The block button stays hidden, and no block entry is read, unless showBlock was
            // passed.
            if (showBlock) {
                btnBlock.setVisibility(View.VISIBLE);
                getBlockEntry();
            }
        }
    }

    private void showMyProfile(RUser user) {
        editName.setText(user.getName());
        editStatus.setText(user.getStatus());
        editAbout.setText(user.getAbout_me());
        // The spinner position is index + 1, so a language of "es" (index 2) selects position 3. A
        // null or unknown language selects nothing here, so validate asks for a language before
        // saving.
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(user.getLanguage()))
                spinnerLanguage.setSelection(i + 1);
        }
        showPicture(user.getProfile_pic());
    }

    /**
     * Reads users/<id> once; the phone's name for the user is shown before their own.
     */
    private void fetchOtherUser() {
        // One read, kept in compositeDisposable; on an error or a missing node the read-only
        // fields stay empty.
        compositeDisposable.add(RxFirebaseDatabase.observeSingleValueEvent(fireDatabase.child("users").child(userId))
                .subscribe((dataSnapshot, throwable) -> {
                    if (throwable == null && dataSnapshot.getValue() != null) {
                        RUser user = dataSnapshot.getValue(RUser.class);
                        if (SplashActivity.localNamesHashmap.containsKey(userId))
                            editName.setText(SplashActivity.localNamesHashmap.get(userId));
                        else
                            editName.setText(user.getName());
                        editStatus.setText(user.getStatus());
                        editAbout.setText(user.getAbout_me());
                        showPicture(user.getProfile_pic());
                    }
                }));
    }

    private void showPicture(String url) {
        // An empty URL leaves the image as it is, so the layout's picture or an earlier one stays.
        if (!TextUtils.isEmpty(url))
            Picasso.with(getContext()).load(url).placeholder(R.drawable.profile_placeholder).into(image);
    }

    /**
     * The button follows the user's block entry: status 1 means I blocked them. The entry changes
     * when blocks/<me> changes in Firebase, after a Block or Unblock here.
     */
    private void getBlockEntry() {
        // On an error blockItem stays null and the button keeps its layout text. On success the
        // button is set once now, then again on each change of the results.
        RBlockEntries.findUser(userId).subscribe((rBlockEntries, throwable) -> {
            if (throwable == null) {
                blockItem = rBlockEntries;
                updateBlockButton();
                blockItem.addChangeListener((object, changeSet) -> updateBlockButton());
            }
        });
    }

    private boolean isBlocked() {
        // Each check guards one state: not yet loaded, Realm closed, or no entry. Only the first
        // entry is read: status 1 shows Unblock, and any other status or no entry shows Block.
        return blockItem != null && blockItem.isValid() && blockItem.size() > 0 && blockItem.get(0).getBlock_status() == 1;
    }

    private void updateBlockButton() {
        btnBlock.setText(isBlocked() ? "Unblock" : "Block");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops Realm changes from updating the button after the fragment has stopped.
        if (blockItem != null)
            blockItem.removeAllChangeListeners();
    }

    @OnClick({R.id.image, R.id.btn_block})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                // Picking a picture is offered only on the own profile.
                if (isMyProfile)
                    showImageDialog();
                break;
            case R.id.btn_block:
                // Success needs no action here, because the button text follows the Realm change
                // listener once the entry changes.
                BlockContactFragment.OnBlockContact onBlockContact = new BlockContactFragment.OnBlockContact() {
                    @Override
                    public void onBlockSuccess() {
                    }

                    @Override
                    public void onError() {
                        showError("Error");
                    }
                };
                // The action is chosen from the current state: a blocked user is unblocked, anyone
                // else is blocked.
                if (isBlocked())
                    RBlockEntries.actionUnBlock(fireDatabase, getUser(), userId, onBlockContact);
                else
                    RBlockEntries.actionBlock(fireDatabase, getUser(), userId, onBlockContact);
                break;
        }
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        // Only the first chosen image is used; it is uploaded when the profile is saved.
        if (!Utils.isListNullOrEmpty(list) && !TextUtils.isEmpty(list.get(0).getThumbnailPath())) {
            // Kept for the upload at save time. The preview below loads the local file and shows
            // the placeholder on error as well.
            thumpPath = list.get(0).getThumbnailPath();
            mimeType = list.get(0).getMimeType();
            Picasso.with(getActivity()).load(new File(thumpPath))
                    .placeholder(R.drawable.profile_placeholder)
                    .error(R.drawable.profile_placeholder).into(image);
        }
    }

    private void uploadImage(String thumpPath, String mimeType) {
        File file = new File(thumpPath);
        Uri uri = Uri.fromFile(file);
        // A missing file shows an error and skips the save entirely.
        if (!file.exists()) {
            showError("Image not found");
        } else {
            StorageMetadata metadata = new StorageMetadata.Builder().setContentType(mimeType).build();
            showCancelableProgress("Uploading Image");
            // There is one object per user, so a new upload replaces the previous picture at the
            // same path.
            StorageReference uploadRef = storage.child("profile_pic").child(getUser().getUser_id());
            // The retry limit is set on the shared FirebaseStorage instance, so it also applies to
            // its later uploads.
            uploadRef.getStorage().setMaxUploadRetryTimeMillis(Constants.MAX_UPLOAD_TIMEOUT);
            UploadTask uploadTask = uploadRef.putFile(uri, metadata);
            // On failure the progress is hidden and nothing is saved.
            uploadTask.addOnFailureListener(exception -> {
                hideProgress();
                showError("Connection  Timeout");
            }).addOnSuccessListener(taskSnapshot -> {
                // If the URL cannot be read, uploadUrl keeps its earlier value (null unless an
                // earlier upload succeeded) and the profile is still saved.
                try {
                    uploadUrl = taskSnapshot.getDownloadUrl().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateProfile();
            });
        }
    }

    /**
     * A profile needs a language: chats read and write messages under it.
     */
    public boolean validate() {
        boolean valid = false;
        // Position 0 is the no-choice entry; updateProfile relies on this check to index LANGUAGES
        // with position - 1.
        if (spinnerLanguage.getSelectedItemPosition() < 1) {
            showError("Please select a language");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Writes the profile to users/<id> in one multi-path update, then to the stored user. After
     * sign-in it goes on to the main screen; from Settings it goes back.
     */
    public void updateProfile() {
        // The user is read before the write, and this same object is updated and saved when the
        // write completes.
        RUser user = getUser();
        String name = editName.getText().toString().trim();
        String status = editStatus.getText().toString().trim();
        String about = editAbout.getText().toString().trim();
        // Needs validate to have passed first: position 2 gives LANGUAGES[1], which is "ar".
        String language = LANGUAGES[spinnerLanguage.getSelectedItemPosition() - 1];
        showProgress("Saving Profile");
        // The keys are absolute paths under users/<id>, so all fields go in one atomic Firebase
        // update: either all of them change or none do.
        Map<String, Object> userUpdates = new HashMap<>();
        userUpdates.put("/users/" + user.getUser_id() + "/name/", name);
        userUpdates.put("/users/" + user.getUser_id() + "/status/", status);
        userUpdates.put("/users/" + user.getUser_id() + "/about_me/", about);
        userUpdates.put("/users/" + user.getUser_id() + "/language/", language);
        // Without a new upload, the profile_pic already in Firebase is left untouched.
        if (!TextUtils.isEmpty(uploadUrl)) {
            userUpdates.put("/users/" + user.getUser_id() + "/profile_pic/", uploadUrl);
        }
        compositeDisposable.add(RxFirebaseDatabase.updateChildren(fireDatabase, userUpdates)
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The stored user changes only after Firebase has accepted the update, so
                        // the two cannot diverge when the write fails.
                        hideProgress();
                        user.setName(name);
                        user.setStatus(status);
                        user.setAbout_me(about);
                        user.setLanguage(language);
                        if (!TextUtils.isEmpty(uploadUrl))
                            user.setProfile_pic(uploadUrl);
                        setUser(user);
                        if (isFirstTime)
                            getFragmentHandlingActivity().replaceFragment(MainFragment.newInstance());
                        else
                            getFragmentHandlingActivity().actionBack();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Neither Firebase nor the stored user has changed; the user stays on this
                        // screen and can press OK again.
                        hideProgress();
                        showError(e.getMessage());
                    }
                }));
    }
}

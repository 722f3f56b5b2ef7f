/*
 * Drives the profile screen inside MainActivity under Robolectric and checks the result in three
 * places: the screen, the Firebase database and the user saved in AppPref. The first test fills in
 * a new user's own profile, including a gallery photo and a required language, and then edits it
 * again from the settings menu. The second test opens another user's profile from a chat and
 * blocks and unblocks that user. setUp resets the device through TestSupport.freshPhone before
 * each test, so each test seeds its own user and data. The helpers click or type and then call
 * idle so queued main-thread work runs before the next assertion.
 */
package com.telnonix.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.telnonix.android.MainActivity;
import com.telnonix.android.MainFragment;
import com.telnonix.android.R;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.TestSupport;
import com.telnonix.android.chat.ChatFragment;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.setting.SettingFragment;
import com.telnonix.android.utils.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.telnonix.android.TestSupport.firebase;
import static com.telnonix.android.TestSupport.idle;
import static com.telnonix.android.TestSupport.photo;
import static com.telnonix.android.TestSupport.read;
import static com.telnonix.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * Each test sets this field, and openProfileFromChat and pickFromGallery read it, so those
     * helpers can only run after the test has built the activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshPhone();
    }

    @Test
    public void ownProfileAfterSignInThenFromSettings() throws Exception {
        // As sign-in leaves a new user: the number as the name, no language yet.
        TestSupport.signedIn("u1", "+15550001", null);
        // The SHOW_PROFILE extra makes MainActivity open on the profile screen; the cast below
        // fails with ClassCastException if any other fragment is current.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("SHOW_PROFILE", true)).setup().get();
        idle();
        ProfileFragment profile = (ProfileFragment) main.getCurrentFragment();
        // signedIn was given the phone number as the name, so the field starts prefilled with the
        // number.
        assertEquals("+15550001", profile.editName.getText().toString());
        // A photo is picked before saving because the later profile_pic check expects a non-empty
        // local file.
        pickFromGallery(profile);
        type(profile.editName, "Ann");
        type(profile.editStatus, "Busy");
        type(profile.editAbout, "Likes hills");
        // The first save has no language chosen, so it must be refused with a toast.
        main.findViewById(R.id.ok_create_group).performClick();
        assertEquals("Please select a language", ShadowToast.getTextOfLatestToast());
        // Pending work gets time to run, so the null below shows that nothing was written, not
        // that a write was still in flight.
        TestSupport.settle();
        assertNull(read("users/u1/language").getValue());

        profile.spinnerLanguage.performClick();
        // This clicks position 4 in the spinner's popup list; the next line pins that position to
        // French, so reordering the language list breaks the test here.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(4);
        assertEquals("French", profile.spinnerLanguage.getSelectedItem());
        main.findViewById(R.id.ok_create_group).performClick();
        // After a first-time save the app moves on to MainFragment; the same save started from
        // settings returns to SettingFragment instead.
        waitFor(() -> main.getCurrentFragment() instanceof MainFragment);
        DataSnapshot user = read("users/u1");
        assertEquals("Ann", user.child("name").getValue());
        assertEquals("Busy", user.child("status").getValue());
        assertEquals("Likes hills", user.child("about_me").getValue());
        // The spinner shows "French", but the database and the saved user hold the code "fr".
        assertEquals("fr", user.child("language").getValue());
        String picture = (String) user.child("profile_pic").getValue();
        // The URI must end in /profile_pic/u1 and point to a non-empty file; the value itself is
        // the failure message, so a mismatch shows what was stored.
        assertTrue(picture, picture.endsWith("/profile_pic/u1") && new File(Uri.parse(picture).getPath()).length() > 0);
        RUser stored = storedUser();
        assertEquals("Ann", stored.getName());
        assertEquals("Likes hills", stored.getAbout_me());
        assertEquals("fr", stored.getLanguage());
        assertEquals(picture, stored.getProfile_pic());

        // The settings icon opens a popup window, and its popup_settings item opens
        // SettingFragment, where item_profile leads back to the profile.
        main.findViewById(R.id.setting).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_settings).performClick();
        idle();
        main.findViewById(R.id.item_profile).performClick();
        idle();
        ProfileFragment again = (ProfileFragment) main.getCurrentFragment();
        // The reopened screen must load the saved status and language, not defaults.
        assertEquals("Busy", again.editStatus.getText().toString());
        assertEquals("French", again.spinnerLanguage.getSelectedItem());
        type(again.editStatus, "Away");
        main.findViewById(R.id.ok_create_group).performClick();
        waitFor(() -> main.getCurrentFragment() instanceof SettingFragment);
        assertEquals("Away", read("users/u1/status").getValue());
        assertEquals("Away", storedUser().getStatus());
        // Only the status was changed, so the language saved earlier must survive the second save.
        assertEquals("fr", storedUser().getLanguage());
    }

    @Test
    public void otherUsersProfileBlocksAndUnblocks() throws Exception {
        TestSupport.signedIn("u1", "Ann", "en");
        firebase().child("users/u2/user_id").setValue("u2");
        firebase().child("users/u2/name").setValue("Bob");
        firebase().child("users/u2/status").setValue("On a hike");
        firebase().child("users/u2/about_me").setValue("Walks a lot");
        firebase().child("users/u2/profile_pic").setValue(Uri.fromFile(photo("bob.png")).toString());
        // The local record has "Bobby" while the database has "Bob"; the name field below expects
        // the local one.
        RUser.updateOrInsertUser(new RUser("u2", "Bobby", "Bob", "+15550002", null, "On a hike"));
        // Starting through SplashActivity and the intent it launches follows the app's real start
        // path into MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        // The chat with the contact, opened as the contacts list opens it.
        main.replaceFragmentWithBackstack(ChatFragment.newInstance(null, "u2", false));
        idle();

        ProfileFragment profile = openProfileFromChat();
        // The test waits until Picasso has shown the picture, so every field has loaded before it
        // reads them.
        waitFor(() -> loaded(profile.image));
        assertEquals("Bobby", profile.editName.getText().toString());
        assertEquals("On a hike", profile.editStatus.getText().toString());
        assertEquals("Walks a lot", profile.editAbout.getText().toString());
        // Another user's profile is read-only: the name is disabled, and the language row and the
        // save button are hidden.
        assertFalse(profile.editName.isEnabled());
        assertEquals(View.GONE, profile.layoutLanguage.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ok_create_group).getVisibility());
        assertEquals("Block", profile.btnBlock.getText().toString());

        profile.btnBlock.performClick();
        waitFor(() -> "Unblock".equals(profile.btnBlock.getText().toString()));
        // One block writes a pair of entries: 1 under the blocker's key and 2 under the blocked
        // user's key.
        assertEquals(1L, read("blocks/u1/u2").getValue());
        assertEquals(2L, read("blocks/u2/u1").getValue());
        main.onBackPressed();
        idle();
        // Back in the chat, the message field is disabled while the contact is blocked.
        assertFalse(main.findViewById(R.id.textMsg).isEnabled());

        ProfileFragment second = openProfileFromChat();
        // A new fragment instance must read the block state from the database, so the button label
        // is awaited again before the click.
        waitFor(() -> "Unblock".equals(second.btnBlock.getText().toString()));
        second.btnBlock.performClick();
        waitFor(() -> "Block".equals(second.btnBlock.getText().toString()));
        // Unblocking deletes both entries of the pair, which leaves no blocks node at all.
        assertNull(read("blocks").getValue());
    }

    /** Whether Picasso has put its picture into the view. */
    private static boolean loaded(ImageView view) {
        // The class is checked by its simple name rather than by instanceof; a placeholder or any
        // other drawable counts as not loaded.
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    private ProfileFragment openProfileFromChat() {
        // This only works while a ChatFragment showing profile_image is current; the cast below
        // fails otherwise.
        main.findViewById(R.id.profile_image).performClick();
        idle();
        return (ProfileFragment) main.getCurrentFragment();
    }

    private static RUser storedUser() {
        // Reads the user record that the app saved under Key.USER after sign-in or a profile save.
        return AppPref.getInstance(RuntimeEnvironment.getApplication()).getUser(AppPref.Key.USER);
    }

    private static void type(EditText field, String text) {
        // The field gets focus before the text is set, as it would when a person types, and idle
        // then lets any listeners on the field run.
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Taps the picture, chooses Gallery and answers as the gallery app does with a new photo. */
    private void pickFromGallery(ProfileFragment profile) throws Exception {
        profile.image.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        // The fragment's own gallery request is answered with RESULT_OK and a file URI of a test
        // photo, as a gallery app would reply.
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("me.png"))));
        waitFor(() -> loaded(profile.image));
    }
}

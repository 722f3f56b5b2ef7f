/*
 * Robolectric tests of the chat screen. Each test signs in u1 with language `en` on a fresh phone;
 * the other users act only through writes to Firebase (`users`, `groups`, `messages`, `blocks`)
 * and uploads to Firebase Storage. The tests check what `ChatFragment`, shown inside
 * `MainActivity`, displays, what it writes back to Firebase and what ends up in Realm. Seeding
 * helpers (`oneToOne`, `group`, `post`, `postMedia`, `upload`) prepare data. `rows` turns the
 * message list into short strings so whole screens compare as lists. Every check that depends on
 * listeners or background work goes through `waitFor`, which idles the main looper until it holds.
 */
package com.telnonix.android.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.storage.FirebaseStorage;
import com.telnonix.android.MainActivity;
import com.telnonix.android.MainFragment;
import com.telnonix.android.R;
import com.telnonix.android.TestSupport;
import com.telnonix.android.create_group.GroupDetailFragment;
import com.telnonix.android.data.local.RBlockEntries;
import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RMessage;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.profile.ProfileFragment;
import com.telnonix.android.utils.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import io.realm.Realm;

import static com.telnonix.android.TestSupport.firebase;
import static com.telnonix.android.TestSupport.idle;
import static com.telnonix.android.TestSupport.read;
import static com.telnonix.android.TestSupport.signedIn;
import static com.telnonix.android.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chatting, one-to-one and in groups: the user u1 (Ann) on this phone; Bob (u2), Cid (u3) and Dan
 * (u4) are other phones, played by writes to the Firebase stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        // Resets Firebase, Realm, the static state of the activities and the contacts provider
        // before each test.
        TestSupport.freshPhone();
        // The user must be stored before any activity is built; the language `en` is why every
        // message path below ends in `/en`.
        signedIn("u1", "Ann", "en");
    }

    @Test
    public void firstSendToContactCreatesTheChatThenSends() {
        // Firebase names u2 Bob, while the local contact below carries Bobby as its second
        // constructor argument; the title check expects Bobby.
        firebase().child("users/u2").updateChildren(user("u2", "Bob"));
        RUser.updateOrInsertUser(new RUser("u2", "Bobby", "Bob", "+15550002", null, "Busy"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null group id with a user id opens a chat that does not exist yet.
        main.replaceFragmentWithBackstack(ChatFragment.newInstance(null, "u2", false));
        idle();
        assertEquals("Bobby", text(main, R.id.txt_title));

        send(main, "Hi Bob");

        // One own row on the right, and nothing else, once the send has gone through.
        waitFor(() -> rows(main).equals(Arrays.asList("R Hi Bob")));
        // The group id u1_u2 is built from the two user ids; the checks confirm the send created a
        // one-to-one group and linked it under both users.
        assertEquals("one", read("groups/u1_u2/group_type").getValue());
        assertEquals("u1", read("groups/u1_u2/members/u1/member_id").getValue());
        assertEquals("u2", read("groups/u1_u2/members/u2/member_id").getValue());
        assertEquals(true, read("users/u1/groups/u1_u2").getValue());
        assertEquals(true, read("users/u2/groups/u1_u2").getValue());
        // `only` fails unless exactly one message exists under `messages/u1_u2/en`.
        DataSnapshot sent = only(read("messages/u1_u2/en"));
        assertEquals("Hi Bob", sent.child("message").getValue());
        assertEquals("u1", sent.child("user_id").getValue());
        // The Realm copy is stored under the same push key as the Firebase message.
        assertEquals("Hi Bob", message(sent.getKey()).getMessage());
    }

    @Test
    public void textInGroupOwnOnRightOthersOnLeftWithName() {
        group("g1");
        MainActivity main = open("g1", true);
        View sendBtn = main.findViewById(R.id.send_btn);
        View cameraBtn = main.findViewById(R.id.camera_btn);
        EditText input = (EditText) main.findViewById(R.id.textMsg);
        // The send button stays hidden for empty input and for whitespace only, so "   " is the
        // trimming case.
        assertEquals(View.GONE, sendBtn.getVisibility());
        input.setText("   ");
        assertEquals(View.GONE, sendBtn.getVisibility());
        input.setText("Hello all");
        assertEquals(View.VISIBLE, sendBtn.getVisibility());
        // While text is typed the camera button gives way to the send button.
        assertEquals(View.GONE, cameraBtn.getVisibility());

        sendBtn.performClick();
        // Two rows: the group's greeting from u3 plus the own message.
        waitFor(() -> rows(main).size() == 2);
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, sendBtn.getVisibility());
        // The push key is chosen by the app, so the test finds it through Realm by text.
        RMessage hello = Realm.getDefaultInstance().where(RMessage.class).equalTo("message", "Hello all").findFirst();
        DataSnapshot sent = read("messages/g1/en/" + hello.getMessage_id());
        assertEquals("u1", sent.child("user_id").getValue());
        assertEquals("text", sent.child("type").getValue());
        post("g1", "u3", "Hi Ann");

        waitFor(() -> rows(main).size() == 3);
        // Own messages show without a name on the right; others show on the left with the sender's
        // name.
        assertEquals(Arrays.asList("L Cid: Welcome", "R Hello all", "L Cid: Hi Ann"), rows(main));
        View mine = row(main, 1);
        // The expected time looks like 09:41 PM: two digits, a colon, two digits, a space, one
        // letter, then M.
        assertTrue(((TextView) mine.findViewById(R.id.time_r)).getText().toString().matches("\\d\\d:\\d\\d .M"));
        assertTrue(((TextView) row(main, 2).findViewById(R.id.time_l)).getText().length() > 0);

        // A sender whose name is not known here shows no name, also in a row that showed Cid's.
        post("g1", "u6", "Hi, new here");
        waitFor(() -> rows(main).size() == 4);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.chat_list);
        RecyclerView.ViewHolder cids = list.getChildViewHolder(row(main, 2));
        // Rebinding u3's old view holder with u6's message at position 3 checks that binding
        // clears the name, rather than keeping "Cid" from the earlier bind.
        list.getAdapter().onBindViewHolder(cids, 3);
        assertEquals("", ((TextView) cids.itemView.findViewById(R.id.txt_username)).getText().toString());
    }

    @Test
    public void cameraPhotoAndGalleryVideoAreUploadedAndSent() throws Exception {
        oneToOne();
        MainActivity main = open("u1_u2", false);

        attach(main, R.id.cameraItem);
        // The camera item starts the camera for a result instead of sending anything itself.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its photo where the picker asked (the descriptor is left open: closing
        // it fails under Robolectric on this JDK; the stream closes the file).
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 40 by 30 JPEG through the content resolver into the output URI the app passed
        // to the camera, which a camera app would fill.
        ParcelFileDescriptor shot = main.getContentResolver().openFileDescriptor(output, "w");
        try (FileOutputStream out = new FileOutputStream(shot.getFileDescriptor())) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The result intent is empty; the app must read the photo from the URI it chose.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> rows(main).size() == 2);

        // `file()` writes JPEG bytes whatever the extension; the test compares bytes and never
        // decodes the video.
        File clip = file("DCIM/clip.mp4");
        // The picker copies the video into the app's folder and makes its preview from that copy.
        String copy = new File(Environment.getExternalStorageDirectory(), "Two Way/Two Way Movies/clip.mp4").getPath();
        // Metadata and a frame are registered for the copy's path, not `clip`, because the preview
        // is made from the copy; the frame time 1000000 is in microseconds, one second into the
        // 2000 ms clip.
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(copy, 1000000, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        attach(main, R.id.videoItem);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 1, 1);
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("video/*", gallery.intent.getType());
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        waitFor(() -> rows(main).size() == 3);

        // The own video shows `play` because its file is on this phone.
        assertEquals(Arrays.asList("L Hello Ann", "R photo", "R video play"), rows(main));
        // `mine` keeps u1's messages in Firebase order, so index 0 is the photo and index 1 the
        // video.
        List<DataSnapshot> sent = mine(read("messages/u1_u2/en"));
        assertEquals("photo", sent.get(0).child("type").getValue());
        RMessage photo = message(sent.get(0).getKey());
        // The local message holds a path to a `.jpeg` file on the phone, while Firebase holds a
        // download URL; the bytes of both must match.
        assertTrue(photo.getMessage().endsWith(".jpeg") && new File(photo.getMessage()).exists());
        assertArrayEquals(Files.readAllBytes(new File(photo.getMessage()).toPath()),
                Files.readAllBytes(stored(sent.get(0).child("message").getValue())));
        DataSnapshot video = sent.get(1);
        assertEquals("video", video.child("type").getValue());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(stored(video.child("message").getValue())));
        assertTrue(stored(video.child("thumbnail_url").getValue()).toFile().length() > 0);
        RMessage local = message(video.getKey());
        // The local video message keeps the path of the copy in the app's folder, but the
        // thumbnail URL from Firebase.
        assertEquals(copy, local.getMessage());
        assertEquals(video.child("thumbnail_url").getValue(), local.getThumbnail_url());
    }

    @Test
    public void failedUploadShowsItsErrorAndSendsNothing() throws Exception {
        oneToOne();
        MainActivity main = open("u1_u2", false);
        File picture = file("DCIM/beach.jpg");
        // The previous value is saved so the `finally` block can restore it, even if the wait
        // fails, for the tests that follow.
        String folder = System.getProperty("firebase.storage.dir");
        // Storage cannot be reached: its folder lies under a plain file.
        System.setProperty("firebase.storage.dir", new File(picture, "storage").getPath());
        try {
            attach(main, R.id.galleryItem);
            ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
            assertEquals("image/*", gallery.intent.getType());
            shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // The app reports the failed upload with this toast text.
            waitFor(() -> "Connection Timeout".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            if (folder == null) {
                System.clearProperty("firebase.storage.dir");
            } else {
                System.setProperty("firebase.storage.dir", folder);
            }
        }
        // Gives background work time to finish, so a late send would show up in the checks.
        TestSupport.settle();
        // Only the greeting is in Firebase, and no row was added for the failed photo.
        assertEquals(1, count(read("messages/u1_u2/en")));
        assertEquals(Arrays.asList("L Hello Ann"), rows(main));
    }

    @Test
    public void receivedMediaDownloadsAsDataUsageAllowsAndOpensWhenTapped() throws Exception {
        connection(ConnectivityManager.TYPE_WIFI);
        // The rows below are what these two preference values must produce on Wi-Fi and then on
        // mobile data.
        AppPref.getInstance(RuntimeEnvironment.getApplication()).put(AppPref.Key.DOWNLOAD_ON_WIFI, 0);
        AppPref.getInstance(RuntimeEnvironment.getApplication()).put(AppPref.Key.DOWNLOAD_ON_DATA, 3);
        oneToOne();
        MainActivity main = open("u1_u2", false);
        // Uploads as another phone would, then posts messages carrying the download URLs.
        String photoUrl = upload(file("bob/photo.jpg"));
        postMedia("u1_u2", "u2", "photo", photoUrl, null);
        postMedia("u1_u2", "u2", "video", upload(file("bob/clip.mp4")), upload(file("bob/thumb.jpg")));

        // On Wi-Fi the photo is fetched without a tap (no download button), but the video waits
        // for one.
        waitFor(() -> rows(main).equals(Arrays.asList("L Hello Ann", "L photo", "L video download")));
        // Tapping the video row downloads it; the row then shows `play` instead of `download`.
        row(main, 2).performClick();
        waitFor(() -> rows(main).equals(Arrays.asList("L Hello Ann", "L photo", "L video play")));
        RMessage photo = Realm.getDefaultInstance().where(RMessage.class).equalTo("type", "photo").findFirst();
        // The downloaded photo's local message now holds a path to an existing file.
        assertTrue(new File(photo.getMessage()).exists());

        row(main, 1).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview activity receives the local path in the `image_url` extra.
        assertEquals(photo.getMessage(), preview.getStringExtra("image_url"));
        ImageView shown = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get().imgDisplay;
        // Waits until the image view shows a drawable other than the placeholder.
        waitFor(() -> shown.getDrawable() != null && shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
        row(main, 2).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        // The video is handed to an outside viewer as a `video/mp4` view intent on the local path.
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/mp4", viewer.getType());
        RMessage video = Realm.getDefaultInstance().where(RMessage.class).equalTo("type", "video").findFirst();
        assertEquals(video.getMessage(), viewer.getData().toString());
        assertTrue(new File(video.getMessage()).exists());

        // Only mobile data is connected from here on.
        connection(ConnectivityManager.TYPE_MOBILE);
        postMedia("u1_u2", "u2", "photo", upload(file("bob/photo2.jpg")), null);
        waitFor(() -> rows(main).size() == 4);
        // Lets the insert animation and any download attempt finish before the row is read.
        animate();
        TestSupport.settle();
        ((RecyclerView) main.findViewById(R.id.chat_list)).scrollToPosition(3);
        waitFor(() -> row(main, 3) != null);
        // On mobile data the new photo is not fetched, so it shows a download button.
        assertEquals("L photo download", rows(main).get(3));
    }

    @Test
    public void blockedLeftAndDeletedChats() {
        oneToOne();
        group("g1");
        group("g2");
        RUser.updateOrInsertUser(new RUser("u4", "Dan", "Dan", "+15550004", null, null));
        // The two block entries carry different values, and the sections below expect different
        // effects: a disabled input for u4, and a message kept only on this phone for u2.
        firebase().child("blocks/u1/u4").setValue(1);
        firebase().child("blocks/u1/u2").setValue(2);

        MainActivity main = start("u1_u2", "g1", "g2");
        // Both block entries must be in Realm before the chats are opened, or the input would not
        // yet be disabled.
        waitFor(() -> Realm.getDefaultInstance().where(RBlockEntries.class).findAll().size() == 2);

        // A new chat with a contact the user blocked.
        main.replaceFragmentWithBackstack(ChatFragment.newInstance(null, "u4", false));
        idle();
        EditText input = (EditText) main.findViewById(R.id.textMsg);
        assertFalse(input.isEnabled());
        // Chatting with a blocked contact disables the input and explains why in its hint.
        assertEquals("You have Blocked this User", input.getHint().toString());
        main.onBackPressed();

        // Bob blocked the user: the message stays on this phone.
        open(main, "u1_u2", false);
        send(main, "Still there?");
        waitFor(() -> rows(main).equals(Arrays.asList("L Hello Ann", "R Still there?")));
        // Still only u2's greeting in Firebase: the reply was shown but not sent.
        assertEquals(1, count(read("messages/u1_u2/en")));
        RConverstation chat = conversation("u1_u2");
        // The local conversation's last message is set under both languages, `en` and `es`.
        assertEquals("Still there?", chat.getLastMessage("en"));
        assertEquals("Still there?", chat.getLastMessage("es"));
        main.onBackPressed();

        // Leaving the screen resets the unread count; a group the user left disables the input.
        open(main, "g1", true);
        post("g1", "u3", "Anyone?");
        // Waits until u3's new message has arrived and counted as unread.
        waitFor(() -> rows(main).size() == 2 && conversation("g1").getUnread_counter() != null
                && conversation("g1").getUnread_counter() > 0);
        // Removing u1's link to g1 is how leaving the group looks to this phone.
        firebase().child("users/u1/groups/g1").removeValue();
        waitFor(() -> !((EditText) main.findViewById(R.id.textMsg)).isEnabled());
        assertEquals("You are no longer a member of this Group", ((EditText) main.findViewById(R.id.textMsg)).getHint().toString());
        main.onBackPressed();
        idle();
        // Leaving the chat screen set the unread count back to zero.
        assertEquals(Long.valueOf(0), conversation("g1").getUnread_counter());

        // A group deleted by its admin leaves the screen.
        open(main, "g2", true);
        // Deleting the whole group node makes the app close the chat and show the toast.
        firebase().child("groups/g2").removeValue();
        waitFor(() -> main.getCurrentFragment() instanceof MainFragment);
        assertEquals("Group deleted by Admin", ShadowToast.getTextOfLatestToast());
    }

    /** After the screen stops and starts again (a photo taken, say), the chat still follows its group. */
    @Test
    public void chatFollowsGroupAfterScreenStopsAndStarts() {
        group("g1");
        // The controller is kept so the activity can be taken through pause, stop, restart and
        // resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> conversation("g1") != null);
        open(main, "g1", true);
        controller.pause().stop().restart().resume();
        firebase().child("users/u1/groups/g1").removeValue();
        // The disabled input shows that the membership listener still works after the restart.
        waitFor(() -> !((EditText) main.findViewById(R.id.textMsg)).isEnabled());
    }

    /** A one-to-one chat whose other member is not listed opens, and leaves when the chat is deleted. */
    @Test
    public void oneToOneChatWithoutOtherMemberOpensAndLeavesWhenDeleted() {
        Map<String, Object> w = new HashMap<>();
        w.put("groups/u1_u5/group_id", "u1_u5");
        w.put("groups/u1_u5/group_type", "one");
        // Only u1 is listed, so the chat has no other member to take a title or status from.
        w.put("groups/u1_u5/members/u1", member("u1", "Ann"));
        w.put("users/u1/groups/u1_u5", true);
        firebase().updateChildren(w);
        MainActivity main = start("u1_u5");
        main.replaceFragmentWithBackstack(ChatFragment.newInstance("u1_u5", null, false));
        idle();
        // The status stays empty instead of failing on the absent member.
        assertEquals("", text(main, R.id.txt_status));
        firebase().child("groups/u1_u5").removeValue();
        // Deleting the group closes the chat as for a group deleted by its admin.
        waitFor(() -> main.getCurrentFragment() instanceof MainFragment);
    }

    @Test
    public void headerShowsTheOtherSideAndOpensDetailsAndAttachMenu() throws Exception {
        oneToOne();
        group("g1");
        // u2's member entry gets a stored picture so the header's image can be checked.
        firebase().child("groups/u1_u2/members/u2/profile_pic").setValue(upload(file("bob/face.jpg")));
        MainActivity main = start("u1_u2", "g1");
        open(main, "u1_u2", false);
        assertEquals("Bob", text(main, R.id.txt_title));
        // The status comes from the member entries, which `member()` always sets to Busy.
        assertEquals("Busy", text(main, R.id.txt_status));
        ImageView picture = (ImageView) main.findViewById(R.id.profile_image);
        // Waits for the uploaded picture to replace the placeholder.
        waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.profile_placeholder);

        View menu = main.findViewById(R.id.reveal_items);
        // Each click on the attach button flips the menu; `animate()` lets the reveal finish
        // before visibility is read.
        assertNotEquals(View.VISIBLE, menu.getVisibility());
        main.findViewById(R.id.attach_file).performClick();
        animate();
        assertEquals(View.VISIBLE, menu.getVisibility());
        main.findViewById(R.id.attach_file).performClick();
        animate();
        assertNotEquals(View.VISIBLE, menu.getVisibility());

        picture.performClick();
        idle();
        assertTrue(main.getCurrentFragment() instanceof ProfileFragment);
        // Two back presses leave the profile and then the chat, back to the main screen.
        main.onBackPressed();
        main.onBackPressed();
        open(main, "g1", true);
        assertEquals("Friends", text(main, R.id.txt_title));
        // A group header shows the group's name and description.
        assertEquals("Weekend plans", text(main, R.id.txt_status));
        picture.performClick();
        idle();
        // In a group the same picture opens the group's details instead of a profile.
        assertTrue(main.getCurrentFragment() instanceof GroupDetailFragment);
    }

    // ---- the other phones and the server ----

    private static Map<String, Object> user(String id, String name) {
        Map<String, Object> user = new HashMap<>();
        user.put("user_id", id);
        user.put("name", name);
        // Every seeded user reads `en`, the same language as the message paths.
        user.put("language", "en");
        return user;
    }

    private static Map<String, Object> member(String id, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("member_id", id);
        m.put("name", name);
        m.put("status", "Busy");
        // `member()` always sets status Busy and join date 1.
        m.put("join_date", 1L);
        return m;
    }

    /** The one-to-one chat of Ann and Bob, where Bob wrote first. */
    private static void oneToOne() {
        Map<String, Object> w = new HashMap<>();
        w.put("users/u2", user("u2", "Bob"));
        w.put("groups/u1_u2/group_id", "u1_u2");
        w.put("groups/u1_u2/group_type", "one");
        w.put("groups/u1_u2/members/u1", member("u1", "Ann"));
        w.put("groups/u1_u2/members/u2", member("u2", "Bob"));
        w.put("users/u1/groups/u1_u2", true);
        w.put("users/u2/groups/u1_u2", true);
        // One `updateChildren` call writes every path of the chat together.
        firebase().updateChildren(w);
        // The greeting makes the chat's first row, which `open` waits for.
        post("u1_u2", "u2", "Hello Ann");
    }

    /** The group "Friends" of Cid (its admin) and Ann, where Cid wrote first. */
    private static void group(String id) {
        Map<String, Object> w = new HashMap<>();
        w.put("users/u3", user("u3", "Cid"));
        w.put("groups/" + id + "/group_id", id);
        w.put("groups/" + id + "/group_type", "group");
        w.put("groups/" + id + "/group_name", "Friends");
        w.put("groups/" + id + "/group_description", "Weekend plans");
        w.put("groups/" + id + "/group_admin_id", "u3");
        w.put("groups/" + id + "/members/u1", member("u1", "Ann"));
        w.put("groups/" + id + "/members/u3", member("u3", "Cid"));
        w.put("users/u1/groups/" + id, true);
        w.put("users/u3/groups/" + id, true);
        firebase().updateChildren(w);
        // Each group gets the same name, description and admin; only the id differs.
        post(id, "u3", "Welcome");
    }

    private static void post(String group, String from, String text) {
        postMedia(group, from, "text", text, null);
    }

    private static void postMedia(String group, String from, String type, String message, String thumbnail) {
        // `push()` makes the key, and the same key is also stored as `message_id`.
        DatabaseReference ref = firebase().child("messages").child(group).child("en").push();
        Map<String, Object> m = new HashMap<>();
        m.put("message_id", ref.getKey());
        m.put("group_id", group);
        m.put("user_id", from);
        m.put("message", message);
        m.put("type", type);
        if (thumbnail != null) {
            m.put("thumbnail_url", thumbnail);
        }
        // The server fills in the time, so messages are stamped in the order they are written.
        m.put("time", ServerValue.TIMESTAMP);
        ref.setValue(m);
    }

    /** Puts the file in storage as another phone does; its download URL. */
    private static String upload(File file) {
        // A one-element array lets the success listener hand the URL back out of the lambda.
        String[] url = new String[1];
        FirebaseStorage.getInstance().getReference().child("attachments").child(UUID.randomUUID().toString())
                .putFile(Uri.fromFile(file)).addOnSuccessListener(snapshot -> url[0] = snapshot.getDownloadUrl().toString());
        // Blocks until the upload's success listener has run.
        waitFor(() -> url[0] != null);
        return url[0];
    }

    /** The file in the storage folder that a download URL names. */
    private static java.nio.file.Path stored(Object url) {
        // Takes the path part of the download URL as a file path.
        return new File(Uri.parse((String) url).getPath()).toPath();
    }

    /** A small JPEG (or any file given a picture's bytes) made on the phone's storage. */
    private static File file(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates the parent folders first, so names like `bob/photo.jpg` can be written.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static void connection(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets both networks each time: the given type becomes connected and the other
        // disconnected.
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = t == type;
            shadowOf(cm).setNetworkInfo(t, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, t, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
        // The broadcast tells the app's receivers that connectivity changed; `idle` delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    // ---- this phone ----

    /** The main screen once it has synced the given conversations. */
    private static MainActivity start(String... groups) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only after every named conversation has reached Realm, so opening it finds its
        // data.
        for (String group : groups) {
            waitFor(() -> conversation(group) != null);
        }
        return main;
    }

    /** Opens the chat over the main screen as the conversation list does; its first message shows. */
    private static void open(MainActivity main, String group, boolean isGroup) {
        main.replaceFragmentWithBackstack(ChatFragment.newInstance(group, null, isGroup));
        // Returns once at least one row shows, normally the seeded first message.
        waitFor(() -> !rows(main).isEmpty());
    }

    private static MainActivity open(String group, boolean isGroup) {
        MainActivity main = start(group);
        open(main, group, isGroup);
        return main;
    }

    private static void send(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.textMsg)).setText(text);
        main.findViewById(R.id.send_btn).performClick();
        // `idle` runs the work the click posts; senders that depend on Firebase still need
        // `waitFor`.
        idle();
    }

    /** Opens the attachment menu and picks one of its items. */
    private static void attach(MainActivity main, int item) {
        main.findViewById(R.id.attach_file).performClick();
        // The menu's reveal animation runs first, so the item is shown when it is clicked.
        animate();
        main.findViewById(item).performClick();
        idle();
    }

    /** Runs the menu's animations to their end. */
    private static void animate() {
        // Moves the main looper's clock on by one second, running the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static View row(MainActivity main, int position) {
        // Null when the position has no laid-out view, for instance when it is scrolled out of
        // sight.
        return ((RecyclerView) main.findViewById(R.id.chat_list)).getLayoutManager().findViewByPosition(position);
    }

    /**
     * Each shown row: "R text" (right) or "L name: text" (left, the name only in a group); media
     * rows "R photo", "L video play" (the file is on the phone) or "L photo download" (it is not).
     */
    private static List<String> rows(MainActivity main) {
        List<String> out = new ArrayList<>();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.chat_list);
        // Empty while another screen is current, so a wait on rows also fails there.
        if (list == null || !(main.getCurrentFragment() instanceof ChatFragment)) {
            return out;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row == null) {
                // "?" marks a position with no laid-out view.
                out.add("?");
            } else if (row.findViewById(R.id.right_bubble) != null) {
                boolean right = row.findViewById(R.id.right_bubble).getVisibility() == View.VISIBLE;
                TextView name = (TextView) row.findViewById(R.id.txt_username);
                out.add(right ? "R " + ((TextView) row.findViewById(R.id.right_bubble_text)).getText()
                        : "L " + (name.getVisibility() == View.VISIBLE ? name.getText() + ": " : "")
                        + ((TextView) row.findViewById(R.id.left_bubble_text)).getText());
            } else {
                View bubble = row.findViewById(R.id.media_chat_bubble);
                // Media rows have one bubble, and its gravity tells the side.
                boolean right = ((FrameLayout.LayoutParams) bubble.getLayoutParams()).gravity == Gravity.RIGHT;
                // The type comes from the adapter's data, because a media row shows no text.
                String type = ((OneToOneAdapter) list.getAdapter()).getData().get(i).getType();
                out.add((right ? "R " : "L ") + type
                        + (row.findViewById(R.id.video_icon).getVisibility() == View.VISIBLE ? " play" : "")
                        + (row.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE ? " download" : ""));
            }
        }
        return out;
    }

    private static RConverstation conversation(String group) {
        return Realm.getDefaultInstance().where(RConverstation.class).equalTo("group_id", group).findFirst();
    }

    private static RMessage message(String id) {
        return Realm.getDefaultInstance().where(RMessage.class).equalTo("message_id", id).findFirst();
    }

    /**
     * Fails unless there is exactly one child, then returns it.
     */
    private static DataSnapshot only(DataSnapshot list) {
        assertEquals(1, count(list));
        return list.getChildren().iterator().next();
    }

    /**
     * Counts the children by walking them; an absent node counts as 0.
     */
    private static int count(DataSnapshot list) {
        int n = 0;
        for (DataSnapshot ignored : list.getChildren()) {
            n++;
        }
        return n;
    }

    /** The messages the user sent, in order. */
    private static List<DataSnapshot> mine(DataSnapshot list) {
        List<DataSnapshot> out = new ArrayList<>();
        for (DataSnapshot m : list.getChildren()) {
            // Keeps messages whose `user_id` is u1, in the snapshot's order.
            if ("u1".equals(m.child("user_id").getValue())) {
                out.add(m);
            }
        }
        return out;
    }
}

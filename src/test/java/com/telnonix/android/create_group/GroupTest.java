/*
 * Robolectric tests that drive MainActivity through the create-group form and the group details
 * screen, then check what reached the Firebase tree, storage and Realm. Before each test, setUp
 * gives a fresh phone with u1 signed in and two stored contacts, u2 and u3. The helpers work
 * through the real widgets: they type into fields, pick the first autocomplete suggestion, answer
 * the picture chooser with a photo file, and read the members RecyclerView back as newline-joined
 * names. The helpers pick, pickFromGallery and openDetails need the fields main and controller, so
 * each test builds the activity itself before calling them.
 */
package com.telnonix.android.create_group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.telnonix.android.MainActivity;
import com.telnonix.android.MainFragment;
import com.telnonix.android.R;
import com.telnonix.android.TestSupport;
import com.telnonix.android.chat.ChatFragment;
import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.realm.Realm;

import static com.telnonix.android.TestSupport.firebase;
import static com.telnonix.android.TestSupport.read;
import static com.telnonix.android.TestSupport.idle;
import static com.telnonix.android.TestSupport.photo;
import static com.telnonix.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GroupTest.PhoneFilter.class)
public class GroupTest {
    /** Filters as the phone does, on its own thread; Robolectric's own shadow filters at once. */
    @Implements(Filter.class)
    public static class PhoneFilter {
    }

    /**
     * pick uses this to give the activity window focus; without it the suggestion popup would not
     * open.
     */
    private ActivityController<MainActivity> controller;
    /**
     * pickFromGallery reads started activities from this and sends their results back to it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshPhone();
        TestSupport.signedIn("u1", "Ann", "en");
        // The local name, the display name and the number differ, so later steps can tell which
        // one a match or a row uses; the list rows show the display name.
        contact("u2", "Bob Local", "Bob", "+15550002");
        contact("u3", "Cy Local", "Cy", "+15550003");
    }

    @Test
    public void createsGroupWithPictureAndMembers() throws Exception {
        // Both fields are set here because pick needs controller and pickFromGallery needs main.
        main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        idle();
        main.findViewById(R.id.setting).performClick();
        // The settings button opens a popup window, so the test reaches the create-group item
        // through the latest popup that Robolectric recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_creategroup).performClick();
        idle();
        CreateGroupFragment form = (CreateGroupFragment) main.getCurrentFragment();

        pickFromGallery(form.image, form.image);
        type(form.groupName, "Hikers");
        type(form.groupDescription, "Weekend walks");
        // "bob" matches by name, "0003" matches the end of Cy's number, and "BOB" picks Bob again
        // in upper case; the list still holds one Bob, so a repeated pick adds no second row.
        pick(form.addContacts, "bob");
        pick(form.addContacts, "0003");
        pick(form.addContacts, "BOB");
        assertEquals("Bob\nCy\n", rows(form.membersList));
        // Row 1 is Cy, so removing it leaves only Bob.
        form.membersList.getChildAt(1).findViewById(R.id.remove_icon).performClick();
        idle();
        assertEquals("Bob\n", rows(form.membersList));

        main.findViewById(R.id.ok_create_group).performClick();
        // Creating the group finishes asynchronously, so the test polls until the chat screen is
        // current.
        waitFor(() -> main.getCurrentFragment() instanceof ChatFragment);
        assertEquals("Hikers", main.provideActionBar().txtTitle.getText().toString());

        // only() fails unless u2 belongs to exactly one group, and that group's key is the new
        // group id.
        String groupId = only(read("users/u2/groups")).getKey();
        DataSnapshot group = read("groups/" + groupId);
        assertEquals("Hikers", group.child("group_name").getValue());
        assertEquals("Weekend walks", group.child("group_description").getValue());
        assertEquals("group", group.child("group_type").getValue());
        assertEquals("u1", group.child("group_admin_id").getValue());
        String picture = (String) group.child("group_pic").getValue();
        // The picture must sit under group_pic/, named by its own last path segment, and hold
        // bytes.
        assertUploaded(picture, "group_pic/" + Uri.parse(picture).getLastPathSegment());
        // The creator is added as a member without being picked; Cy, picked and then removed, is
        // missing from both the group and users/u3.
        assertEquals("u1", group.child("members/u1/member_id").getValue());
        assertEquals("u2", group.child("members/u2/member_id").getValue());
        assertFalse(group.hasChild("members/u3"));
        assertEquals(true, read("users/u1/groups/" + groupId).getValue());
        assertNull(read("users/u3/groups").getValue());
        RConverstation stored = Realm.getDefaultInstance().where(RConverstation.class).equalTo("group_id", groupId).findFirst();
        assertEquals("Hikers", stored.getGroup_name());
        // A single back stack entry remains after the form hands over to the chat screen.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        // The user's next group with a picture leaves the first one's picture as it is.
        main.replaceFragmentWithBackstack(CreateGroupFragment.newInstance());
        // The second form starts from an empty state, so a new picture pick is needed.
        idle();
        CreateGroupFragment next = (CreateGroupFragment) main.getCurrentFragment();
        pickFromGallery(next.image, next.image);
        type(next.groupName, "Cooks");
        pick(next.addContacts, "cy");
        main.findViewById(R.id.ok_create_group).performClick();
        // Cy is the only member picked, so his groups entry shows that the second group was
        // written.
        waitFor(() -> read("users/u3/groups").getValue() != null);
        Object cooks = read("groups/" + only(read("users/u3/groups")).getKey() + "/group_pic").getValue();
        assertNotNull(cooks);
        // The second upload gets its own URL, which shows the first group's picture was not
        // overwritten.
        assertNotEquals(picture, cooks);
    }

    @Test
    public void okWithoutNameOrMembersIsRefused() {
        main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.replaceFragmentWithBackstack(CreateGroupFragment.newInstance());
        idle();
        CreateGroupFragment form = (CreateGroupFragment) main.getCurrentFragment();
        main.findViewById(R.id.ok_create_group).performClick();
        // With both the name and the members missing, the name is checked first and the error
        // shows on the field.
        assertEquals("Please enter Group Name", form.groupName.getError());
        type(form.groupName, "Hikers");
        main.findViewById(R.id.ok_create_group).performClick();
        // With only the creator, the count is 1, so the toast refuses the group.
        assertEquals("There must be 2 or more members", ShadowToast.getTextOfLatestToast());
        // Pending work is run to its end first, so the null check below shows that nothing was
        // written, not only that nothing was written yet.
        TestSupport.settle();
        assertNull(read("groups").getValue());
        assertTrue(main.getCurrentFragment() instanceof CreateGroupFragment);
    }

    @Test
    public void adminEditsGroupAndItsMembers() throws Exception {
        // Bob has a status and a picture, Cy neither.
        firebase().child("groups/g1/members/u2/status").setValue("Hiking");
        // Bob's status and picture go into the group's member node before openDetails writes the
        // rest of g1.
        firebase().child("groups/g1/members/u2/profile_pic").setValue(Uri.fromFile(photo("bob.png")).toString());
        // Re-inserting Cy with a null status replaces the greeting that setUp gave him, so his row
        // shows an empty status.
        RUser.updateOrInsertUser(new RUser("u3", "Cy Local", "Cy", "+15550003", null, null));
        GroupDetailFragment details = openDetails("u1");
        assertEquals("Hikers", details.groupName.getText().toString());
        assertEquals("Weekend walks", details.groupDescription.getText().toString());
        // Only Bob is listed: the signed-in user u1 is a member but gets no row.
        assertEquals("Bob\n", rows(details.membersList));
        assertEquals(View.VISIBLE, details.membersList.getChildAt(0).findViewById(R.id.remove_icon).getVisibility());

        pick(details.addContacts, "cy");
        // In the details screen, adding a member asks for confirmation; only the positive button
        // writes to Firebase.
        confirm("Add Member");
        assertEquals("u3", read("groups/g1/members/u3/member_id").getValue());
        assertEquals(true, read("users/u3/groups/g1").getValue());
        assertEquals("Bob\nCy\n", rows(details.membersList));
        // The test waits until Bob's row shows his picture from profile_pic before it taps remove
        // on that row.
        waitFor(() -> loaded((ImageView) details.membersList.getChildAt(0).findViewById(R.id.image)));
        details.membersList.getChildAt(0).findViewById(R.id.remove_icon).performClick();
        confirm("Remove Member");
        assertNull(read("groups/g1/members/u2").getValue());
        assertNull(read("users/u2/groups/g1").getValue());
        assertEquals("Cy\n", rows(details.membersList));
        View cy = details.membersList.getChildAt(0);
        assertEquals("", ((TextView) cy.findViewById(R.id.status)).getText().toString());
        ImageView cyPicture = (ImageView) cy.findViewById(R.id.image);
        // Cy has no picture, so his row falls back to the placeholder resource.
        assertEquals(R.drawable.profile_placeholder, shadowOf(cyPicture.getDrawable()).getCreatedFromResId());

        // Here the tap target is parentImage, while the view that gets the new picture is image.
        pickFromGallery(details.parentImage, details.image);
        type(details.groupName, "Hill walkers");
        type(details.groupDescription, "Sundays");
        main.findViewById(R.id.ok_create_group).performClick();
        // Saving from the details screen returns to MainFragment instead of opening a chat.
        waitFor(() -> main.getCurrentFragment() instanceof MainFragment);
        DataSnapshot group = read("groups/g1");
        assertEquals("Hill walkers", group.child("group_name").getValue());
        assertEquals("Sundays", group.child("group_description").getValue());
        // An edited group's picture is stored under the group id, g1, rather than under the file's
        // own name.
        assertUploaded((String) group.child("group_pic").getValue(), "group_pic/g1");
        assertEquals("u1", group.child("members/u1/member_id").getValue());

        // A group not stored here (yet) gives no admin rights left from the one seen before.
        main.replaceFragmentWithBackstack(GroupDetailFragment.newInstance("g9"));
        idle();
        assertFalse(((GroupDetailFragment) main.getCurrentFragment()).groupName.isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.ok_create_group).getVisibility());
    }

    @Test
    public void memberSeesGroupReadOnly() throws Exception {
        // u2 is admin here, so the signed-in u1 is a plain member; Bob, the admin, is the one
        // listed row.
        GroupDetailFragment details = openDetails("u2");
        assertEquals("Hikers", details.groupName.getText().toString());
        // The group picture still loads for a member; only editing is hidden.
        waitFor(() -> loaded(details.image));
        assertFalse(details.groupName.isEnabled());
        assertFalse(details.groupDescription.isEnabled());
        assertEquals("Bob\n", rows(details.membersList));
        assertEquals(View.GONE, details.membersList.getChildAt(0).findViewById(R.id.remove_icon).getVisibility());
        // A member without a picture shows the placeholder.
        ImageView picture = (ImageView) details.membersList.getChildAt(0).findViewById(R.id.image);
        // Bob has no profile_pic in this test, so his row shows the placeholder.
        assertEquals(R.drawable.profile_placeholder, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, details.add_contact_auto.getVisibility());
        assertEquals(View.GONE, details.pic_edit_icon.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ok_create_group).getVisibility());
    }

    /** A group of u1 and u2 with the given admin, as the phone gets it from Firebase, then its details. */
    private GroupDetailFragment openDetails(String adminId) throws Exception {
        // Firebase is seeded before the activity is built, so the activity's sync sees g1 as an
        // existing group.
        firebase().child("groups/g1/group_id").setValue("g1");
        firebase().child("groups/g1/group_type").setValue("group");
        firebase().child("groups/g1/group_admin_id").setValue(adminId);
        firebase().child("groups/g1/group_name").setValue("Hikers");
        firebase().child("groups/g1/group_description").setValue("Weekend walks");
        firebase().child("groups/g1/group_pic").setValue(Uri.fromFile(photo("hills.png")).toString());
        // Each member gets a node under the group, with a fixed join_date, and a true flag under
        // users/<id>/groups/g1.
        for (String[] member : new String[][]{{"u1", "Ann"}, {"u2", "Bob"}}) {
            firebase().child("groups/g1/members/" + member[0] + "/member_id").setValue(member[0]);
            firebase().child("groups/g1/members/" + member[0] + "/name").setValue(member[1]);
            firebase().child("groups/g1/members/" + member[0] + "/join_date").setValue(1L);
            firebase().child("users/" + member[0] + "/groups/g1").setValue(true);
        }
        main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The test polls Realm until g1 is stored with both members parsed, so the details screen
        // opens on a complete group.
        waitFor(() -> {
            RConverstation group = Realm.getDefaultInstance().where(RConverstation.class).equalTo("group_id", "g1").findFirst();
            return group != null && group.getMembersList().size() == 2;
        });
        main.replaceFragmentWithBackstack(GroupDetailFragment.newInstance("g1"));
        idle();
        return (GroupDetailFragment) main.getCurrentFragment();
    }

    private static void confirm(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is found by the appcompat alertTitle id, because the support AlertDialog has
        // no getter for its title view.
        assertEquals(title, ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void contact(String id, String localName, String name, String number) {
        RUser.updateOrInsertUser(new RUser(id, localName, name, number, null, "Hi from " + name));
    }

    private static void type(EditText field, String text) {
        // The field is focused first, as a user's tap would do; idle then runs the work that the
        // text change posted.
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Types part of a name or number into the contact box and taps the first suggestion. */
    private void pick(AutoCompleteTextView box, String part) {
        // AutoCompleteTextView shows its drop-down only when both the view and its window have
        // focus.
        controller.windowFocusChanged(true);
        box.requestFocus();
        box.setText(part);
        // Filtering can end after setText returns, so the test polls until the popup shows; item 0
        // is the first suggestion.
        waitFor(box::isPopupShowing);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        idle();
    }

    /** Taps the picture, chooses Gallery and answers as the gallery app does with a new photo. */
    private void pickFromGallery(View tapped, ImageView picture) throws Exception {
        // The old drawable is kept, so the wait below ends only when a different picture is shown.
        Drawable before = picture.getDrawable();
        tapped.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // List position 1 of the chooser dialog is the Gallery option.
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        // The result is answered as a gallery app would, with a file URI for beach.png.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("beach.png"))));
        // The test waits for Picasso to bind a drawable that is not the earlier one.
        waitFor(() -> loaded(picture) && picture.getDrawable() != before);
    }

    /** The URL is that of the storage object at path, which holds a picture. */
    private static void assertUploaded(String url, String path) {
        // The URL is passed as the message, so a failure shows the actual value.
        assertTrue(url, url.endsWith("/" + path));
        // The URL's path must name a local file with a non-zero length.
        assertTrue(new File(Uri.parse(url).getPath()).length() > 0);
    }

    /** Whether Picasso has put its picture into the view. */
    private static boolean loaded(ImageView view) {
        // The drawable is matched by its simple class name, so the test needs no reference to
        // Picasso's drawable class.
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    private static String rows(RecyclerView list) {
        // RecyclerView creates no child views until it is measured and laid out; 480 px wide and
        // up to 2000 px tall fits every row of these short lists.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText()).append('\n');
        }
        return out.toString();
    }

    private static DataSnapshot only(DataSnapshot parent) {
        DataSnapshot one = null;
        for (DataSnapshot child : parent.getChildren()) {
            // The assertion fails on a second child, and the one below fails when there are none.
            assertNull(one);
            one = child;
        }
        assertNotNull(one);
        return one;
    }
}

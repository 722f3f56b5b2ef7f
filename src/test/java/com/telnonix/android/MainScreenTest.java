/*
 * Robolectric tests of the main screen, driving MainActivity against the database from TestSupport
 * and checking the Realm store and the on-screen lists. Each test starts from an empty phone with
 * u1 signed in. Any Rx error that no subscriber handles is collected and fails the test
 * afterwards. Helpers write server data in the layout the app reads (group, say) and store
 * contacts locally (contact). The lists are read back as strings such as "Alpha/fresh/2|", and
 * waitFor polls until those strings and the stored rows match.
 */
package com.telnonix.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnonix.android.chat.ChatFragment;
import com.telnonix.android.create_group.CreateGroupFragment;
import com.telnonix.android.data.local.RBlockEntries;
import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RMessage;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.profile.ProfileFragment;
import com.telnonix.android.setting.SettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import standin.contacts.ContactsProvider;

import static com.telnonix.android.TestSupport.firebase;
import static com.telnonix.android.TestSupport.read;
import static com.telnonix.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the main screen (MainActivity, MainFragment, conversations/, contacts/). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Display names indexed by the digit in a user id, so u2 maps to index 2; no id here uses
     * index 0.
     */
    private static final String[] NAMES = {"", "Ann", "Bob", "Cid"};

    /** Errors no Rx subscriber took: on the phone they end the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    /**
     * Runs before every test, so no data or sign-in carries over from another test.
     */
    @Before
    public void setUp() {
        TestSupport.freshPhone();
        TestSupport.signedIn("u1", "Ann", "en");
        // Unhandled Rx errors are added to crashes instead of being thrown; noCrash then fails the
        // test if any arrived.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void noCrash() {
        // The handler is reset before the assertion, so it is removed from RxJava's global state
        // even when the assertion fails.
        RxJavaPlugins.reset();
        // Comparing against an empty list puts the collected errors into the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** Job 1: groups, messages from the join date, leaving, a deleted group and blocks reach the phone. */
    @Test
    public void syncStoresGroupsMessagesAndBlocks() {
        // u2 is stored as a contact so the one-to-one group g1 shows under that contact's name.
        contact("u2", null);
        Map<String, Object> w = new HashMap<>();
        group(w, "g1", "one", null, null, "u1", "u2");
        group(w, "g2", "group", "Team", "u2", "u1", "u2");
        // A block by u1 of u3 with value 1, which must arrive as a stored block entry with status
        // 1.
        w.put("blocks/u1/u3", 1);
        firebase().updateChildren(w);
        // m0 at time 500 is before the members' join_date of 1000, so it must not be stored; m1 at
        // 2000 is.
        say("g1", "m0", "u2", "before", 500);
        say("g1", "m1", "u2", "hi Ann", 2000);

        MainActivity main = open(null);
        RecyclerView list = list(main, R.id.main_chat_list);
        // g1 appears under the other member's name with one unread and g2 under its group name;
        // sync also links the contact u2 to g1.
        waitFor(() -> rows(list).equals("Bob/hi Ann/1|Team|") && "g1".equals(user("u2").getConverstaion_id()));
        assertEquals(2, stored("g1").getMembersList().size());
        assertEquals(Long.valueOf(1), stored("g1").getUnread_counter());
        assertNull(message("m0"));
        assertEquals(1, Realm.getDefaultInstance().where(RBlockEntries.class).equalTo("user_id", "u3").findFirst().getBlock_status());
        // A member added on the server must reach the stored member list of g2.
        firebase().child("groups/g2/members/u3/member_id").setValue("u3");
        waitFor(() -> stored("g2").getMembersList().size() == 3);

        // Removing u1's link to g2 must mark it left, removing g1 must delete it with its
        // messages, and removing the block must delete the entry.
        firebase().child("users/u1/groups/g2").removeValue();
        firebase().child("groups/g1").removeValue();
        firebase().child("blocks/u1/u3").removeValue();
        // A group that was left stays in the list, while the deleted g1 disappears.
        waitFor(() -> stored("g2").is_left() && rows(list).equals("Team|"));
        assertNull(stored("g1"));
        assertNull(message("m1"));
        assertNull(Realm.getDefaultInstance().where(RBlockEntries.class).equalTo("user_id", "u3").findFirst());
    }

    /** Job 2: the list is live and newest first, deleted ones hidden; a tap opens the chat. */
    @Test
    public void conversationsTabListsNewestFirstAndOpensChat() {
        Map<String, Object> w = new HashMap<>();
        group(w, "gA", "group", "Alpha", "u2", "u1", "u2");
        group(w, "gB", "group", "Beta", "u2", "u1", "u2");
        firebase().updateChildren(w);
        say("gA", "m1", "u2", "old news", 2000);
        say("gB", "m2", "u2", "newer", 3000);
        // gC exists only locally, with the latest time but marked deleted, so it must never be
        // shown.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            RConverstation gone = new RConverstation("gC", "group", "u2", "Gone", null, null);
            gone.setLast_message_time(9000L);
            gone.setIs_deleted(true);
            realm.insert(gone);
        });

        MainActivity main = open(null);
        RecyclerView list = list(main, R.id.main_chat_list);
        // Rows are ordered by last message time: Beta at 3000 comes before Alpha at 2000.
        waitFor(() -> rows(list).equals("Beta/newer/1|Alpha/old news/1|"));
        // A new message at 5000 moves Alpha to the top and raises its unread count to 2.
        say("gA", "m3", "u2", "fresh", 5000);
        waitFor(() -> rows(list).equals("Alpha/fresh/2|Beta/newer/1|"));

        row(list, "Alpha").performClick();
        assertChat(main, "gA", null);
    }

    /** Job 2: long press deletes (admin) or leaves (member) a group, or deletes a one-to-one chat. */
    @Test
    public void longPressDeletesOrLeavesConversations() {
        contact("u2", null);
        Map<String, Object> w = new HashMap<>();
        // The admin decides which dialog opens: u1 administers gMine (delete), u2 administers
        // gTheirs (leave), and g1 is one-to-one (delete chat).
        group(w, "gMine", "group", "Mine", "u1", "u1", "u2");
        group(w, "gTheirs", "group", "Theirs", "u2", "u1", "u2");
        group(w, "g1", "one", null, null, "u1", "u2");
        firebase().updateChildren(w);
        say("gMine", "m1", "u2", "one", 1000);
        say("gTheirs", "m2", "u2", "two", 2000);
        say("g1", "m3", "u2", "three", 3000);
        MainActivity main = open(null);
        RecyclerView list = list(main, R.id.main_chat_list);
        waitFor(() -> rows(list).equals("Bob/three/1|Theirs/two/1|Mine/one/1|"));

        // Deleting an administered group removes it locally, along with its server node, its
        // messages and u1's link.
        answer(list, "Mine", "Delete Group");
        waitFor(() -> stored("gMine") == null);
        assertNull(read("groups/gMine").getValue());
        assertNull(read("messages/gMine").getValue());
        assertNull(read("users/u1/groups/gMine").getValue());

        // Leaving drops only u1's membership and link; the group and u2's membership stay on the
        // server.
        answer(list, "Theirs", "Leave Group");
        waitFor(() -> stored("gTheirs").is_left());
        assertNull(read("groups/gTheirs/members/u1").getValue());
        assertNull(read("users/u1/groups/gTheirs").getValue());
        assertNotNull(read("groups/gTheirs/members/u2").getValue());

        // Deleting a one-to-one chat hides it and removes its messages locally but keeps the
        // server link.
        answer(list, "Bob", "Delete Chat");
        waitFor(() -> stored("g1").is_deleted() && rows(list).equals("Theirs/two/1|"));
        assertNull(message("m3"));
        // The join date moves past the last message time of 3000, so the older messages fall
        // before it.
        assertTrue((Long) read("groups/g1/members/u1/join_date").getValue() > 3000);
        assertNotNull(read("users/u1/groups/g1").getValue());
    }

    /** Job 3: stored contacts are listed; a tap opens a new chat or the existing conversation. */
    @Test
    public void contactsTabOpensNewOrExistingChat() {
        // u2 has a name saved on the phone; u3 has none and shows its name from NAMES.
        contact("u2", "Bobby");
        contact("u3", null);
        Map<String, Object> w = new HashMap<>();
        group(w, "g13", "one", null, null, "u1", "u3");
        firebase().updateChildren(w);
        MainActivity main = open(null);
        // Waits until sync links u3 to g13; before that, a tap on u3 would start a new chat.
        waitFor(() -> "g13".equals(user("u3").getConverstaion_id()));

        main.findViewById(R.id.contact_btn).performClick();
        RecyclerView list = list(main, R.id.main_contact_list);
        // Contacts are listed with the shown name and status, in this order.
        waitFor(() -> rows(list).equals("Bobby/status u2|Cid/status u3|"));

        // A contact without a conversation opens a chat by contactId; a contact with one opens it
        // by groupId.
        row(list, "Bobby").performClick();
        assertChat(main, null, "u2");
        main.onBackPressed();
        waitFor(() -> main.getCurrentFragment() instanceof MainFragment);
        row(list, "Cid").performClick();
        assertChat(main, "g13", null);
    }

    /** Issue 26: rotation keeps the open chat; back on the main screen, a tab switch shows one tab. */
    @Test
    public void rotationKeepsScreensAndTabsSwitch() {
        Map<String, Object> w = new HashMap<>();
        group(w, "g7", "group", "Seven", "u2", "u1", "u2");
        firebase().updateChildren(w);
        // The chat is put on the back stack and the activity is recreated; the chat must still be
        // the current fragment after that.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().replaceFragmentWithBackstack(ChatFragment.newInstance("g7", null, true));
        TestSupport.idle();
        MainActivity main = controller.recreate().get();
        TestSupport.idle();
        assertTrue(main.getCurrentFragment() instanceof ChatFragment);
        main.onBackPressed();
        TestSupport.idle();
        main.findViewById(R.id.contact_btn).performClick();
        TestSupport.idle();
        // The main screen's two tabs are child fragments tagged A and B; after the contacts
        // button, A is hidden and B shown.
        FragmentManager tabs = ((MainFragment) main.getCurrentFragment()).getChildFragmentManager();
        assertTrue(tabs.findFragmentByTag("A").isHidden());
        assertFalse(tabs.findFragmentByTag("B").isHidden());
    }

    /** Job 4: search filters the tab shown; switching tabs clears it; back closes it. */
    @Test
    public void searchFiltersVisibleTab() {
        contact("u2", "Bobby");
        contact("u3", null);
        Map<String, Object> w = new HashMap<>();
        group(w, "gA", "group", "Alpha", "u2", "u1", "u2");
        group(w, "gB", "group", "Beta", "u2", "u1", "u3");
        firebase().updateChildren(w);
        say("gA", "m1", "u2", "a", 1000);
        say("gB", "m2", "u3", "b", 2000);
        MainActivity main = open(null);
        RecyclerView chats = list(main, R.id.main_chat_list);
        waitFor(() -> rows(chats).equals("Beta/b/1|Alpha/a/1|"));
        ActionBarSearch search = new ActionBarSearch(main);

        // The conversation filter ignores case and also matches member names: CID matches Beta,
        // whose members include u3.
        search.type("alp");
        waitFor(() -> rows(chats).equals("Alpha/a/1|"));
        search.type("CID");
        waitFor(() -> rows(chats).equals("Beta/b/1|"));

        main.findViewById(R.id.contact_btn).performClick();
        RecyclerView contacts = list(main, R.id.main_contact_list);
        waitFor(() -> rows(contacts).equals("Bobby/status u2|Cid/status u3|"));
        // Switching tabs has closed the search field.
        assertEquals(View.GONE, main.provideActionBar().editSearch.getVisibility());
        search.type("bobby");
        waitFor(() -> rows(contacts).equals("Bobby/status u2|"));
        // Contacts also match by phone number: u3's number is +15550003.
        search.type("5550003");
        waitFor(() -> rows(contacts).equals("Cid/status u3|"));

        // Back first closes the search and restores the full list, leaving the main screen in
        // place.
        main.onBackPressed();
        waitFor(() -> rows(contacts).equals("Bobby/status u2|Cid/status u3|"));
        assertEquals(View.GONE, main.provideActionBar().editSearch.getVisibility());
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
        // The chats tab shows its full list again, because the tab switch cleared the filter.
        main.findViewById(R.id.chat_btn).performClick();
        waitFor(() -> rows(chats).equals("Beta/b/1|Alpha/a/1|"));
    }

    /** Job 5: the menu syncs the phone's registered contacts (or shows the error), opens create group and settings. */
    @Test
    public void popupMenuSyncsContactsAndOpensScreens() {
        // Two registered server users with phone numbers, and a one-to-one group between u1 and
        // u2.
        Map<String, Object> w = new HashMap<>();
        w.put("users/u2/user_id", "u2");
        w.put("users/u2/name", "Bob");
        w.put("users/u2/phone_number", "+15550002");
        w.put("users/u3/user_id", "u3");
        w.put("users/u3/name", "Cid");
        w.put("users/u3/phone_number", "+15550003");
        group(w, "g12", "one", null, null, "u1", "u2");
        firebase().updateChildren(w);
        // The address book holds u2's number in a spaced format under another name, plus a number
        // that no server user has.
        ContactsProvider.add("Bobby", "+1 555 000 2");
        ContactsProvider.add("Dora", "+1 555 000 9");
        contact("u2", null);
        MainActivity main = open(null);
        waitFor(() -> "g12".equals(user("u2").getConverstaion_id()));
        main.findViewById(R.id.contact_btn).performClick();
        RecyclerView list = list(main, R.id.main_contact_list);

        // Sync matches the address book numbers to server users despite the formatting, saves the
        // phone's name on u2 and stores no contact for u3.
        menu(main, R.id.popup_synccontacts);
        waitFor(() -> "Sync Successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Bobby", user("u2").getLocal_name());
        assertNull(user("u3"));
        waitFor(() -> rows(list).equals("Bobby|"));
        // The synced contact still opens its chat.
        row(list, "Bobby").performClick();
        assertChat(main, "g12", null);
        main.onBackPressed();
        waitFor(() -> main.getCurrentFragment() instanceof MainFragment);
        // The phone's name shows in the conversation row without a restart.
        say("g12", "m1", "u2", "hi", 2000);
        main.findViewById(R.id.chat_btn).performClick();
        RecyclerView chats = list(main, R.id.main_chat_list);
        waitFor(() -> rows(chats).equals("Bobby/hi/1|"));

        // Swapping in a provider that throws makes the sync show the exception's message as a
        // toast.
        Robolectric.setupContentProvider(DeniedContacts.class, ContactsContract.AUTHORITY);
        menu(main, R.id.popup_synccontacts);
        waitFor(() -> "Permission Denial: reading contacts".equals(ShadowToast.getTextOfLatestToast()));

        // The menu's other items open the create-group screen and the settings screen over the
        // main screen.
        menu(main, R.id.popup_creategroup);
        waitFor(() -> main.getCurrentFragment() instanceof CreateGroupFragment);
        main.onBackPressed();
        waitFor(() -> main.getCurrentFragment() instanceof MainFragment);
        menu(main, R.id.popup_settings);
        waitFor(() -> main.getCurrentFragment() instanceof SettingFragment);
    }

    /** Job 6: SHOW_PROFILE opens the profile; a group_id opens that chat over the main screen. */
    @Test
    public void extrasOpenProfileOrChat() {
        Map<String, Object> w = new HashMap<>();
        group(w, "g7", "group", "Seven", "u2", "u1", "u2");
        firebase().updateChildren(w);
        // A first launch syncs g7 into the local store so that the later launch can open it.
        open(null);
        waitFor(() -> stored("g7") != null);

        // The group_id extra opens that chat at launch; back returns to the main screen beneath
        // it.
        MainActivity main = open(new Intent().putExtra("group_id", "g7"));
        assertChat(main, "g7", null);
        main.onBackPressed();
        waitFor(() -> main.getCurrentFragment() instanceof MainFragment);

        MainActivity profile = open(new Intent().putExtra("SHOW_PROFILE", true));
        waitFor(() -> profile.getCurrentFragment() instanceof ProfileFragment);
    }

    /** Issue 19: an Urdu reader's row shows the preview the server set in last_message_ur. */
    @Test
    public void urduReaderSeesLastMessagePreview() {
        // The reader's language is ur both in the signed-in user and on the server.
        TestSupport.signedIn("u1", "Ann", "ur");
        Map<String, Object> w = new HashMap<>();
        group(w, "gU", "group", "Urdu", "u2", "u1", "u2");
        w.put("users/u1/language", "ur");
        firebase().updateChildren(w);
        // The message is written only under the en branch, yet the row must still show its text.
        say("gU", "m1", "u2", "salaam", 2000);
        MainActivity main = open(null);
        RecyclerView list = list(main, R.id.main_chat_list);
        waitFor(() -> rows(list).equals("Urdu/salaam/1|"));
    }

    /** The phone's contacts provider when the app may not read contacts. */
    public static class DeniedContacts extends ContactsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query fails the way a denied contacts permission does, with the message the
            // menu test expects in the toast.
            throw new SecurityException("Permission Denial: reading contacts");
        }
    }

    /** The bar's search: opened by its button, then typed into. */
    private static class ActionBarSearch {
        private final MainActivity main;

        ActionBarSearch(MainActivity main) {
            this.main = main;
        }

        void type(String text) {
            // The field is reopened when closed, as after a tab switch, so the text always goes
            // into a visible field.
            if (main.provideActionBar().editSearch.getVisibility() != View.VISIBLE) {
                main.provideActionBar().findViewById(R.id.search).performClick();
            }
            main.provideActionBar().editSearch.setText(text);
        }
    }

    private static MainActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume until it is visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.idle();
        return main;
    }

    /** Another user known on the phone as a contact (local name as saved on the phone, or none). */
    private static void contact(String id, String localName) {
        // The digit after the first character picks the name and phone: u3 gives index 3 and
        // +15550003.
        int n = Integer.parseInt(id.substring(1));
        RUser.updateOrInsertUser(new RUser(id, localName, NAMES[n], "+1555000" + n, null, "status " + id));
        // The contact's language is set to English on the server.
        firebase().child("users").child(id).child("language").setValue("en");
    }

    /** groups/<id> as CreateGroupFragment and ChatFragment write it, and users/<member>/groups/<id>. */
    private static void group(Map<String, Object> w, String id, String type, String name, String admin, String... members) {
        // Only fills the multi-path map; nothing reaches the server until the caller passes it to
        // updateChildren.
        w.put("groups/" + id + "/group_id", id);
        w.put("groups/" + id + "/group_type", type);
        // Name and admin are written only for named groups; one-to-one groups pass null for both.
        if (name != null) {
            w.put("groups/" + id + "/group_name", name);
            w.put("groups/" + id + "/group_admin_id", admin);
        }
        for (String m : members) {
            Map<String, Object> member = new HashMap<>();
            member.put("member_id", m);
            member.put("name", NAMES[Integer.parseInt(m.substring(1))]);
            // Every member joins at 1000, so a message timed earlier falls before their join date.
            member.put("join_date", 1000L);
            w.put("groups/" + id + "/members/" + m, member);
            w.put("users/" + m + "/groups/" + id, true);
        }
    }

    /** Another member sends a text message (the server copies it and updates the group). */
    private static void say(String group, String id, String from, String text, long time) {
        Map<String, Object> m = new HashMap<>();
        m.put("message_id", id);
        m.put("group_id", group);
        m.put("user_id", from);
        m.put("message", text);
        m.put("type", "text");
        m.put("time", time);
        // Written under messages/<group>/en/<id>.
        firebase().child("messages").child(group).child("en").child(id).setValue(m);
    }

    private static RecyclerView list(MainActivity main, int id) {
        // The list may not exist until its tab's fragment is added, so this waits for it.
        waitFor(() -> main.findViewById(id) != null);
        return (RecyclerView) main.findViewById(id);
    }

    private static RConverstation stored(String id) {
        return Realm.getDefaultInstance().where(RConverstation.class).equalTo("group_id", id).findFirst();
    }

    private static RMessage message(String id) {
        return Realm.getDefaultInstance().where(RMessage.class).equalTo("message_id", id).findFirst();
    }

    private static RUser user(String id) {
        return Realm.getDefaultInstance().where(RUser.class).equalTo("user_id", id).findFirst();
    }

    /** Each row's name, then its last message and unread count (conversations) or status (contacts). */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Only attached child views are read, so rows outside the visible area are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.append(text(row, R.id.name));
            for (int id : new int[]{R.id.last_message, R.id.unread_count, R.id.status}) {
                View view = row.findViewById(id);
                if (view != null && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
                    out.append('/').append(text(row, id));
                }
            }
            out.append('|');
        }
        return out.toString();
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.name).toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists the rows that are on screen.
        throw new AssertionError("no row " + name + " in " + rows(list));
    }

    /** Long-presses the row and confirms the dialog, which must have the given title. */
    private static void answer(RecyclerView list, String name, String title) {
        row(list, name).performLongClick();
        TestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // alertTitle is the title view of the appcompat alert dialog.
        TextView shownTitle = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(title, shownTitle.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static void menu(MainActivity main, int item) {
        // The bar's setting button opens the popup menu; picking an item must then dismiss it.
        main.provideActionBar().findViewById(R.id.setting).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        assertFalse(popup.isShowing());
    }

    private static void assertChat(MainActivity main, String groupId, String contactId) {
        waitFor(() -> main.getCurrentFragment() instanceof ChatFragment);
        Fragment chat = main.getCurrentFragment();
        // Both arguments are compared, so the one passed as null must be absent from the chat's
        // arguments.
        assertEquals(groupId, chat.getArguments().getString("groupId"));
        assertEquals(contactId, chat.getArguments().getString("contactId"));
    }
}

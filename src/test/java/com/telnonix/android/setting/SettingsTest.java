/*
 * Checks the settings area of MainActivity under Robolectric: the menu rows and their screens, the
 * blocked list, the data-usage and notification choices, the legal web pages, logout by button and
 * by push, and a message push that posts a notification. Most tests start from freshPhone, sign a
 * user in and reach SettingFragment through openSettings, which taps the action bar's settings
 * icon and then the popup's settings item. Assertions read back three stores: AppPref through
 * pref, the Firebase database through read and value, and Realm through blockEntries. The http
 * helper calls the BackendServer directly, both to get a real token and to check what the backend
 * holds afterwards.
 */
package com.telnonix.android.setting;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnonix.android.MainActivity;
import com.telnonix.android.MainFragment;
import com.telnonix.android.R;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.chat.ChatFragment;
import com.telnonix.android.data.local.RBlockEntries;
import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.data.remote.Response;
import com.telnonix.android.profile.ProfileFragment;
import com.telnonix.android.register.LoginActivity;
import com.telnonix.android.services.MyFirebaseMessagingService;
import com.telnonix.android.utils.AppPref;
import com.telnonix.android.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;
import standin.backend.BackendServer;

import static com.telnonix.android.TestSupport.firebase;
import static com.telnonix.android.TestSupport.freshPhone;
import static com.telnonix.android.TestSupport.idle;
import static com.telnonix.android.TestSupport.read;
import static com.telnonix.android.TestSupport.screenText;
import static com.telnonix.android.TestSupport.settle;
import static com.telnonix.android.TestSupport.signedIn;
import static com.telnonix.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private AppPref pref;

    @Before
    public void setUp() {
        // app comes from freshPhone, and pref is built on it, so both are reset before every test.
        app = freshPhone();
        pref = AppPref.getInstance(app);
    }

    @Test
    public void settingsMenuOpensEachScreenAndBackReturns() {
        signedIn("u1", "Ann", "en");
        MainActivity main = openSettings();
        assertEquals("SETTINGS", title(main));
        // The two arrays run in parallel: row i must open an instance of screens[i], so a new row
        // needs its class at the same index.
        int[] rows = {R.id.item_profile, R.id.item_privacy, R.id.item_notification, R.id.item_about};
        Class<?>[] screens = {ProfileFragment.class, PrivacySettingFragment.class,
                NotificationSettingFragment.class, AboutSettingFragment.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertTrue(screens[i].isInstance(main.getCurrentFragment()));
            main.onBackPressed();
            idle();
            assertTrue(main.getCurrentFragment() instanceof SettingFragment);
            assertEquals("SETTINGS", title(main));
        }
        // The settings screen's own back button leaves for MainFragment.
        click(main, R.id.back_btn);
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
    }

    @Test
    public void blockedListShowsBlockedUsersAndUnblockRemovesRow() {
        signedIn("u1", "Ann", "en");
        // Only u2 to u4 get local user records; u5 has none.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.copyToRealmOrUpdate(user("u2", "Bob"));
            realm.copyToRealmOrUpdate(user("u3", "Cid"));
            realm.copyToRealmOrUpdate(user("u4", "Dan"));
        });
        // I blocked Bob, Dan and u5 (not among the phone's contacts); Cid blocked me (status 2 on my side).
        firebase().child("blocks/u1/u2").setValue(1);
        firebase().child("blocks/u2/u1").setValue(2);
        firebase().child("blocks/u1/u3").setValue(2);
        firebase().child("blocks/u3/u1").setValue(1);
        firebase().child("blocks/u1/u4").setValue(1);
        firebase().child("blocks/u1/u5").setValue(1);
        MainActivity main = openSettings();
        // Once settings is open, all four of u1's entries reach Realm, whatever their status.
        waitFor(() -> blockEntries() == 4);
        click(main, R.id.item_privacy);
        click(main, R.id.item_blocklist);
        assertEquals("BLOCKED LIST", title(main));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_block);
        // Only two rows appear, Bob and Dan: Cid's entry on u1's side is 2, and u5 has no local
        // record.
        waitFor(() -> list.getChildCount() == 2);
        // screenText joins the visible texts with newlines in row order; "Busy" is the status set
        // by user().
        assertTrue(screenText(main).contains("Bob\nBusy\nUnblock\nDan\nBusy\nUnblock"));
        assertFalse(screenText(main).contains("Cid"));

        list.getChildAt(0).findViewById(R.id.btn_unblock).performClick();
        // Unblocking Bob removes his row and one Realm entry, so the count goes from 4 to 3.
        waitFor(() -> list.getChildCount() == 1 && blockEntries() == 3);
        assertFalse(screenText(main).contains("Bob"));
        // Both entries of Bob's pair are deleted, and Cid's entries are left as they were.
        assertNull(value("blocks/u1/u2"));
        assertNull(value("blocks/u2/u1"));
        assertEquals(1L, value("blocks/u3/u1"));
    }

    @Test
    public void dataUsageSpinnersShowAndSaveChoices() {
        signedIn("u1", "Ann", "en");
        // Wifi is saved as 0, which shows as "Photos"; with nothing saved for mobile data, that
        // spinner shows "None".
        pref.put(AppPref.Key.DOWNLOAD_ON_WIFI, 0);
        MainActivity main = openSettings();
        click(main, R.id.item_privacy);
        click(main, R.id.item_datausage);
        assertEquals("DATA USAGE", title(main));
        Spinner wifi = (Spinner) main.findViewById(R.id.spinner_wifi);
        Spinner data = (Spinner) main.findViewById(R.id.spinner_data);
        assertEquals("Photos", wifi.getSelectedItem());
        assertEquals("None", data.getSelectedItem());

        data.setSelection(2);
        // The default of 3 differs from the awaited 2, so the wait ends only once 2 has actually
        // been saved.
        waitFor(() -> pref.getInt(AppPref.Key.DOWNLOAD_ON_DATA, 3) == 2);
        assertEquals(0, pref.getInt(AppPref.Key.DOWNLOAD_ON_WIFI, 3));
        main.onBackPressed();
        click(main, R.id.item_datausage);
        // A fresh data-usage screen reads the saved 2 back as "All media".
        assertEquals("All media", ((Spinner) main.findViewById(R.id.spinner_data)).getSelectedItem());
    }

    @Test
    public void notificationSwitchesShowSavedThenServerValuesAndWriteChanges() {
        signedIn("u1", "Ann", "en");
        // Vibrate is set off only in AppPref, while light off and ringtone on are set only in the
        // database, so the switches show which source each one reads.
        pref.put(AppPref.Key.SETTING_VIBRATE, false);
        firebase().child("users/u1/is_light_enabled").setValue(false);
        firebase().child("users/u1/is_ringtone_enabled").setValue(true);
        MainActivity main = openSettings();
        click(main, R.id.item_notification);
        assertEquals("NOTIFICATIONS", title(main));
        SwitchCompat push = (SwitchCompat) main.findViewById(R.id.check_push_notification);
        // The light switch turns off once the database value arrives, which is why the test waits
        // for it.
        waitFor(() -> !((SwitchCompat) main.findViewById(R.id.check_light)).isChecked());
        settle();
        assertTrue(push.isChecked());
        assertTrue(((SwitchCompat) main.findViewById(R.id.check_ring_tone)).isChecked());
        assertFalse(((SwitchCompat) main.findViewById(R.id.check_vibrate)).isChecked());
        // The light value from the database is also copied into pref; the default of true would
        // expose a missing copy.
        assertFalse(pref.getBoolean(AppPref.Key.SETTING_LED_LIGHT, true));
        // The database still holds false, so the screen did not write its own default back.
        assertEquals(false, value("users/u1/is_light_enabled"));

        // Each toggle writes both pref and the user's database field.
        push.performClick();
        waitFor(() -> !pref.getBoolean(AppPref.Key.SETTING_PUSH_NOTIFICATION, true));
        assertEquals(false, value("users/u1/is_push_enabled"));
        main.findViewById(R.id.check_vibrate).performClick();
        waitFor(() -> pref.getBoolean(AppPref.Key.SETTING_VIBRATE, false));
        assertEquals(true, value("users/u1/is_vibrate_enabled"));
    }

    @Test
    public void legalPagesOpenFromBackendAndAboutShowsItsScreen() throws Exception {
        signedIn("u1", "Ann", "en");
        MainActivity main = openSettings();
        click(main, R.id.item_privacy);
        int[] rows = {R.id.item_term_condition, R.id.item_privacy, R.id.item_legal_information};
        String[] titles = {"TERMS AND CONDITIONS", "PRIVACY POLICY", "LEGAL INFORMATION"};
        // The legal-information row loads the same privacy-policy page as the privacy row.
        String[] pages = {"terms-and-conditions", "privacy-policy", "privacy-policy"};
        String[] headings = {"<h1>Terms and Conditions</h1>", "<h1>Privacy Policy</h1>", "<h1>Privacy Policy</h1>"};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertTrue(main.getCurrentFragment() instanceof WebViewFragment);
            assertEquals(titles[i], title(main));
            String url = shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl();
            // Each page URL is Constants.BASE followed by the page name.
            assertEquals(Constants.BASE + pages[i], url);
            // Fetching the page checks that the backend really serves that URL with the expected
            // heading.
            assertTrue(http(url, null, null).contains(headings[i]));
            main.onBackPressed();
            idle();
        }
        // Back from the privacy screen to settings, where the About row is.
        main.onBackPressed();
        click(main, R.id.item_about);
        String about = screenText(main);
        assertTrue(about, about.contains("ABOUT\nTwo Way\nA chat app"));
        assertTrue(about, about.contains("Version 1.0"));
    }

    @Test
    public void logoutEndsSessionAtBackend() throws Exception {
        String mobile = "+15550101";
        // A real sign-in runs against the backend: verify-number sends a code, and verify-code
        // trades it for a user id and a token.
        http(Constants.BASE_URL + "verify-number", null, "mobile=" + URLEncoder.encode(mobile, "UTF-8"));
        Response verified = new Gson().fromJson(http(Constants.BASE_URL + "verify-code", null,
                "code=" + BackendServer.SMS_CODES.get(mobile) + "&device_token=t"), Response.class);
        RUser me = signedIn(verified.body.userId, "Ann", "en");
        me.setAuth_token(verified.body.token);
        // The user is saved again with the real token so the logout request is authorized.
        pref.putUser(AppPref.Key.USER, me);
        // One block entry lets the test see Realm cleared and the listener removed.
        firebase().child("blocks").child(me.getUser_id()).child("u9").setValue(1);
        MainActivity main = openSettings();
        waitFor(() -> blockEntries() == 1);

        confirmLogout(main);
        // peek waits without consuming the intent, which the next line then takes.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logout clears the saved user, the block entries and the static group listener map.
        assertNull(pref.getUser(AppPref.Key.USER));
        assertEquals(0, blockEntries());
        assertTrue(MainActivity.groupListenersMap.isEmpty());
        // The token is gone at the backend, and the block listener no longer fills the local store.
        assertTrue(http(Constants.BASE_URL + "logout", verified.body.token, null).contains("\"status\":false"));
        // A new block written after logout must not reach Realm, because the block listener has
        // been removed.
        firebase().child("blocks").child(me.getUser_id()).child("u8").setValue(1);
        settle();
        assertEquals(0, blockEntries());
    }

    @Test
    public void logoutFailureAnswerOrNoNetworkKeepsSession() {
        signedIn("u1", "Ann", "en");
        MainActivity main = openSettings();
        confirmLogout(main);
        // u1 was signed in with no backend token, so logout gets an error answer, shown as a
        // toast, and the session stays.
        waitFor(() -> "Invalid or expired token".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("u1", pref.getUser(AppPref.Key.USER).getUser_id());

        // The port is read from the URL that start returns, the server is stopped to cut off the
        // network, and it is restarted on the same port in finally so later calls still reach it.
        int port = URI.create(BackendServer.start()).getPort();
        BackendServer.stop();
        try {
            confirmLogout(main);
            waitFor(() -> "Network timeout".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendServer.start(port);
        }
        assertEquals("u1", pref.getUser(AppPref.Key.USER).getUser_id());
        // Neither failure starts LoginActivity or leaves settings.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertTrue(main.getCurrentFragment() instanceof SettingFragment);
    }

    @Test
    public void logoutPushEndsSession() {
        signedIn("u1", "Ann", "en");
        firebase().child("blocks/u1/u9").setValue(1);
        // The screen was made again (rotation): the old one's listeners are gone with it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        waitFor(() -> blockEntries() == 1);

        // A push whose action is logout ends the session just like the button does.
        push("action", "logout");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(pref.getUser(AppPref.Key.USER));
        assertEquals(0, blockEntries());
        firebase().child("blocks/u1/u8").setValue(1);
        settle();
        assertEquals(0, blockEntries());
    }

    /** Issue 15: a message push posts a notification whose tap, through the launcher, opens its chat. */
    @Test
    public void messagePushPostsNotificationThatOpensItsChat() {
        signedIn("u1", "Ann", "en");
        // Group g1 gets u1 as a member and is listed under u1's groups, so MainActivity creates a
        // local conversation for it.
        firebase().child("groups/g1/group_id").setValue("g1");
        firebase().child("groups/g1/group_type").setValue("group");
        firebase().child("groups/g1/group_name").setValue("Rides");
        firebase().child("groups/g1/members/u1/member_id").setValue("u1");
        firebase().child("groups/g1/members/u1/join_date").setValue(1000L);
        firebase().child("users/u1/groups/g1").setValue(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits until that conversation is in Realm, because the notification depends on
        // it.
        waitFor(() -> Realm.getDefaultInstance().where(RConverstation.class).equalTo("group_id", "g1").findFirst() != null);

        // No group g0 was seeded, and only one notification is expected, so the push for g0 must
        // post none.
        push("notification_type", "message", "title", "Cid", "message", "Hi", "object_id", "g0");
        push("notification_type", "message", "title", "Bob", "message", "Ride at 9?", "object_id", "g1");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Bob", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ride at 9?", notification.extras.getString(Notification.EXTRA_TEXT));
        // A message push leaves the session and the activity as they were.
        assertNotNull(pref.getUser(AppPref.Key.USER));
        assertFalse(main.isFinishing());

        // The notification's tap intent starts SplashActivity, and the activity that
        // SplashActivity starts must open the chat for g1.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, opens).setup().get();
        MainActivity chat = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        waitFor(() -> chat.getCurrentFragment() instanceof ChatFragment);
        assertEquals("g1", chat.getCurrentFragment().getArguments().getString("groupId"));
    }

    private MainActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The settings icon is found in the custom action bar, and the item is taken from the
        // popup window it opens.
        main.provideActionBar().findViewById(R.id.setting).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_settings).performClick();
        idle();
        assertTrue(main.getCurrentFragment() instanceof SettingFragment);
        return main;
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static String title(MainActivity main) {
        // The title is read from the custom action bar's title view.
        return main.provideActionBar().actionbarTitle.getText().toString();
    }

    private static void confirmLogout(MainActivity main) {
        click(main, R.id.item_deactivate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm text is checked before the positive button is pressed, so the test is sure
        // the dialog is the logout one.
        assertEquals("Are you sure you want to logout your account?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A push with the given data keys and values, delivered as the system does. */
    private void push(String... data) {
        // Arguments are read as key, value pairs and become intent extras; an odd count throws at
        // data[i + 1].
        Intent intent = new Intent(app, MyFirebaseMessagingService.class);
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // The service is created and handed the intent with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        idle();
    }

    private static RUser user(String id, String name) {
        RUser user = new RUser();
        user.setUser_id(id);
        user.setName(name);
        // The status appears in each blocked-list row and is expected there as "Busy".
        user.setStatus("Busy");
        return user;
    }

    private static int blockEntries() {
        // Every RBlockEntries row in Realm is counted, whichever user it belongs to.
        return Realm.getDefaultInstance().where(RBlockEntries.class).findAll().size();
    }

    private static Object value(String path) {
        return read(path).getValue();
    }

    /** A GET (or a form POST when form is given) to the backend; the answer's body. */
    private static String http(String url, String authorization, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the test, so backend errors must come back as a 200
        // body, such as status false.
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, and each chunk of n bytes is copied before the
            // next read.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toString("UTF-8");
    }
}

/*
 * Exercises LoginActivity's phone sign-in: number entry and its checks, the confirm dialog, the
 * SMS code dialog, and what a successful sign-in leaves in BackendServer, the Firebase database,
 * AppPref and Realm. Both dialogs use the fragment tag "verify_num", so shown() tells them apart
 * by class and returns null when the tagged fragment is missing or of another type. askCode and
 * enterCode carry out the steps in order: type the number, tap Next, tap OK in the confirm dialog,
 * then type the code and tap sign-up. The code to type is read from BackendServer.SMS_CODES, keyed
 * by the number in international form.
 */
package com.telnonix.android.register;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telnonix.android.MainActivity;
import com.telnonix.android.R;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.TestSupport;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.utils.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;
import standin.backend.BackendServer;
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

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        TestSupport.freshPhone();
        // A new LoginActivity is built after each reset, so every test starts on an empty number
        // field.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void signsInWithTheSmsCodeAndSyncsRegisteredContacts() {
        // u900 is registered under the number that the contact Bob has in local format, and
        // Carol's number belongs to nobody; only Bob should be matched after normalizing.
        Map<String, Object> robert = new HashMap<>();
        robert.put("user_id", "u900");
        robert.put("name", "Robert");
        robert.put("phone_number", "+12015550199");
        firebase().child("users/u900").updateChildren(robert);
        ContactsProvider.add("Bob", "(201) 555-0199");
        ContactsProvider.add("Carol", "(201) 555-0177");

        ((EditText) login.findViewById(R.id.edit_phone_num)).setText("2015550123");
        click(login.findViewById(R.id.next));
        View confirm = shown(VerifyNumberDialogFragment.class).getView();
        // Ten digits typed with no country code get the default +1 and are shown formatted.
        assertEquals("+1 201-555-0123", ((TextView) confirm.findViewById(R.id.phone_num)).getText().toString());
        // Choosing edit closes the confirm dialog, and no code has been sent yet, since a code
        // goes out only after OK.
        click(confirm.findViewById(R.id.edit_num));
        assertNull(shown(VerifyNumberDialogFragment.class));
        assertFalse(BackendServer.SMS_CODES.containsKey("+12015550123"));

        enterCode(askCode("2015550123"), BackendServer.SMS_CODES.get("+12015550123"));
        // Sign-in success is observed as the activity finishing.
        waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A new user goes on to the profile screen; ProfileTest opens MainActivity with the same
        // extra.
        assertTrue(next.getBooleanExtra("SHOW_PROFILE", false));
        String id = BackendServer.USER_IDS.get("+12015550123");
        // The device token sent to the backend is the current Firebase instance token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), BackendServer.DEVICE_TOKENS.get(id));
        DataSnapshot me = read("users/" + id);
        // A new user's name defaults to the phone number.
        assertEquals("+12015550123", me.child("name").getValue());
        assertEquals("+12015550123", me.child("phone_number").getValue());
        RUser stored = AppPref.getInstance(login).getUser(AppPref.Key.USER);
        assertEquals(id, stored.getUser_id());
        assertEquals("+12015550123", stored.getName());
        assertNotNull(stored.getAuth_token());
        Realm realm = Realm.getDefaultInstance();
        // Only Bob is stored locally; Carol has no registered user, so she is not added.
        assertEquals(1, realm.where(RUser.class).findAll().size());
        RUser bob = realm.where(RUser.class).equalTo("user_id", "u900").findFirst();
        assertEquals("Bob", bob.getLocal_name());
        // The static local-name map in SplashActivity is filled along with Realm.
        assertEquals("Bob", SplashActivity.localNamesHashmap.get("u900"));
        // The contact's name becomes local_name, while name keeps the database value "Robert".
        assertEquals("Robert", bob.getName());
    }

    @Test
    public void returningUserKeepsNameAndSendsSavedPushToken() {
        enterCode(askCode("2015550144"), BackendServer.SMS_CODES.get("+12015550144"));
        waitFor(login::isFinishing);
        String id = BackendServer.USER_IDS.get("+12015550144");
        // The name is changed in the database between the two sign-ins, so the second one shows
        // whether a returning user's name is overwritten.
        firebase().child("users/" + id + "/name").setValue("Ann");

        // With a push token saved in AppPref, the second sign-in must send that value to the
        // backend.
        AppPref.getInstance(login).put(AppPref.Key.FCM_TOKEN, "saved-push-token");
        // The first activity has finished, so a fresh one is built for the second sign-in.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterCode(askCode("2015550144"), BackendServer.SMS_CODES.get("+12015550144"));
        waitFor(login::isFinishing);

        assertEquals("saved-push-token", BackendServer.DEVICE_TOKENS.get(id));
        assertEquals("Ann", read("users/" + id + "/name").getValue());
        assertEquals("Ann", AppPref.getInstance(login).getUser(AppPref.Key.USER).getName());
    }

    @Test
    public void emptyOrRejectedNumberIsNotSent() {
        EditText number = (EditText) login.findViewById(R.id.edit_phone_num);
        click(login.findViewById(R.id.next));
        // An empty number gives an error on the field and no toast.
        assertEquals("number is empty", number.getError().toString());

        number.setText("12345");
        click(login.findViewById(R.id.next));
        assertEquals("TO SHORT NUMBER", ShadowToast.getTextOfLatestToast());

        // A Swiss number (nine digits) typed with one digit too many: a length between the valid ones.
        number.setText("+41 23 456 78 923");
        click(login.findViewById(R.id.next));
        assertEquals("INVALID NUMBER", ShadowToast.getTextOfLatestToast());

        // A London landline: a valid number once the person picks the United Kingdom, but no mobile.
        click(login.findViewById(R.id.ccp));
        AlertDialog countries = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        CharSequence[] countryNames = shadowOf(countries).getItems();
        for (int i = 0; i < countryNames.length; i++) {
            if (countryNames[i].toString().contains("(GB)")) {
                shadowOf(countries).clickOnItem(i);
            }
        }
        number.setText("020 7946 0000");
        click(login.findViewById(R.id.next));
        assertEquals("NOT A VALID MOBILE NUMBER", ShadowToast.getTextOfLatestToast());
        // None of the rejected numbers left the confirm dialog showing.
        assertNull(shown(VerifyNumberDialogFragment.class));
    }

    @Test
    public void codeMustHaveSixCharactersAndBeTheSentOne() {
        PinCodeDialogFragment pin = askCode("2015550155");
        enterCode(pin, "12345");
        // A five-character code is rejected locally, and the code dialog stays up.
        assertEquals("Invalid code", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isAdded());

        String sent = BackendServer.SMS_CODES.get("+12015550155");
        // This always picks a six-digit code that differs from the one sent: 111111 when the sent
        // code is 000000, otherwise 000000.
        enterCode(pin, sent.equals("000000") ? "111111" : "000000");
        // The backend rejects the wrong code asynchronously, hence the wait for the toast.
        waitFor(() -> "Invalid verification code".equals(ShadowToast.getTextOfLatestToast()));
        // No user id is created, no user is saved, and the activity stays open.
        assertFalse(BackendServer.USER_IDS.containsKey("+12015550155"));
        assertFalse(login.isFinishing());
        assertNull(AppPref.getInstance(login).getUser(AppPref.Key.USER));
    }

    @Test
    public void deniedContactsPermissionStopsSignIn() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        enterCode(askCode("2015550166"), BackendServer.SMS_CODES.get("+12015550166"));
        ShadowActivity.PermissionsRequest[] request = new ShadowActivity.PermissionsRequest[1];
        // A one-element array lets the lambda pass out the permission request it finds.
        waitFor(() -> (request[0] = shadowOf(login).getLastRequestedPermission()) != null);
        assertEquals(Manifest.permission.READ_CONTACTS, request[0].requestedPermissions[0]);
        // The request is answered as the system would answer a user who denies it.
        login.onRequestPermissionsResult(request[0].requestCode, request[0].requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.idle();

        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // After the denial nothing is written under the user's database node and no user is saved,
        // even though the code itself was valid.
        assertNull(read("users/" + BackendServer.USER_IDS.get("+12015550166")).getValue());
        assertNull(AppPref.getInstance(login).getUser(AppPref.Key.USER));
        assertFalse(login.isFinishing());
    }

    /** Types the number, taps Next and OK in the confirm dialog; returns the code dialog. */
    private PinCodeDialogFragment askCode(String number) {
        ((EditText) login.findViewById(R.id.edit_phone_num)).setText(number);
        click(login.findViewById(R.id.next));
        click(shown(VerifyNumberDialogFragment.class).getView().findViewById(R.id.ok_num));
        waitFor(() -> shown(PinCodeDialogFragment.class) != null);
        return shown(PinCodeDialogFragment.class);
    }

    private void enterCode(PinCodeDialogFragment pin, String code) {
        ((EditText) pin.getView().findViewById(R.id.code_txt)).setText(code);
        click(pin.getView().findViewById(R.id.signup));
    }

    private static void click(View view) {
        // Every click is followed by idle, so dialogs and fragment transactions are in place
        // before the next lookup.
        view.performClick();
        TestSupport.idle();
    }

    private <T extends Fragment> T shown(Class<T> type) {
        Fragment fragment = login.getSupportFragmentManager().findFragmentByTag("verify_num");
        return type.isInstance(fragment) ? type.cast(fragment) : null;
    }
}

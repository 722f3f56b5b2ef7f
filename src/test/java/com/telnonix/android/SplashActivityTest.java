/*
 * Robolectric tests of the routing done at launch. Each test starts from `TestSupport.freshPhone`,
 * may store a signed-in user, builds `SplashActivity` and reads the activity it started. With no
 * stored user the splash opens `LoginActivity` and finishes. With a stored user it opens
 * `MainActivity`, which shows `MainFragment`, or `ProfileFragment` first when the user has no
 * language. Once the profile is saved, a message written to Firebase reaches Realm.
 */
package com.telnonix.android;

import android.content.Intent;
import android.widget.Spinner;

import com.telnonix.android.data.local.RMessage;
import com.telnonix.android.profile.ProfileFragment;
import com.telnonix.android.register.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        // Runs before each test so that Firebase, Realm and the static maps and flags of the
        // activities start empty; otherwise a user stored by one test would route the next one.
        TestSupport.freshPhone();
    }

    @Test
    public void withNoStoredUserOpensSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // `isFinishing` is true only after `finish()` was called, so Back does not return to the
        // splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withStoredUserOpensMainScreen() {
        // Stores u7 in `AppPref` and under `users/u7` with a language, which is the case that goes
        // straight to the main screen.
        TestSupport.signedIn("u7", "Ann", "en");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records started intents but does not launch them, so the main screen is
        // built from the splash's intent by hand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the fragment transactions posted during setup before the current fragment is read.
        TestSupport.idle();
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
    }

    /** Issue 16: a stored user without a language gets the profile first; once saved, messages arrive. */
    @Test
    public void withStoredUserWithoutLanguageShowsProfileThenMessagesArrive() {
        // A null language is the case this test covers.
        TestSupport.signedIn("u7", "Ann", null);
        // One `updateChildren` call writes group g1, with members u7 and u2, its link under
        // `users/u7/groups`, and u2's language, so all of it exists before the splash starts.
        Map<String, Object> w = new HashMap<>();
        w.put("groups/g1/group_id", "g1");
        w.put("groups/g1/group_type", "group");
        w.put("groups/g1/group_name", "Rides");
        for (String member : new String[]{"u7", "u2"}) {
            w.put("groups/g1/members/" + member + "/member_id", member);
            w.put("groups/g1/members/" + member + "/join_date", 1000L);
        }
        w.put("users/u7/groups/g1", true);
        w.put("users/u2/language", "en");
        TestSupport.firebase().updateChildren(w);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> main.getCurrentFragment() instanceof ProfileFragment);

        ((Spinner) main.findViewById(R.id.spinner_language)).setSelection(1);
        // The click saves the profile; only after that does the app replace the profile with
        // `MainFragment`.
        main.findViewById(R.id.ok_create_group).performClick();
        TestSupport.waitFor(() -> main.getCurrentFragment() instanceof MainFragment);
        Map<String, Object> m = new HashMap<>();
        m.put("message_id", "m1");
        m.put("group_id", "g1");
        m.put("user_id", "u2");
        m.put("message", "Ride at 9?");
        m.put("type", "text");
        m.put("time", 2000L);
        // Plays u2 writing to g1 under the language segment `en`, after the main screen has taken
        // over.
        TestSupport.firebase().child("messages/g1/en/m1").setValue(m);
        // Passes only once the app's listener for g1 has copied m1 into Realm; `waitFor` fails
        // after 10 s otherwise.
        TestSupport.waitFor(() -> Realm.getDefaultInstance().where(RMessage.class).equalTo("message_id", "m1").findFirst() != null);
    }
}

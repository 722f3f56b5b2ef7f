package com.telnonix.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnonix.android.base.BaseActivity;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.utils.AppPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import io.realm.Realm;
import standin.backend.BackendServer;
import standin.contacts.ContactsProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every test and the start need: the stand-in backend, a fresh phone (empty local store, no
 * Firebase listeners of an earlier run, the contacts provider) and a bounded wait for background work.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** A new phone on the shared servers: backend up, local data and old listeners gone. */
    public static Application freshPhone() {
        // The backend must be running before the Firebase calls below.
        BackendServer.start();
        // Listeners left by earlier tests' activities would otherwise react to this test's writes.
        FirebaseDatabase.getInstance().forgetListeners();
        // Nor the old process's local broadcast receivers (activities never destroyed in a test).
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Removing the root clears all data that earlier tests left on the shared server.
        FirebaseDatabase.getInstance().getReference().removeValue();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.deleteAll());
        // These static fields outlive a test in the same JVM, so each one is reset here.
        MainActivity.groupListenersMap.clear();
        MainActivity.messagesListenersMap.clear();
        MainActivity.searchopen = false;
        MainActivity.fragementSelected = 1;
        SplashActivity.localNamesHashmap.clear();
        BaseActivity.userItem = null;
        ContactsProvider.clear();
        // The provider is cleared first, then registered under the contacts authority, so the
        // app's contact queries reach it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that no permission request stops a test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs the work that the resets above posted.
        idle();
        return app;
    }

    public static DatabaseReference firebase() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /** The value at path in Firebase now, read with a single value event. */
    public static DataSnapshot read(String path) {
        // A one-element array, because the listener can only capture an effectively final local.
        DataSnapshot[] value = new DataSnapshot[1];
        firebase().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // onCancelled does nothing, so a cancelled read ends as a timeout after 10 s.
        waitFor(() -> value[0] != null);
        return value[0];
    }

    /** A signed-in user, stored as the app stores it, and written to users/<id>. */
    public static RUser signedIn(String id, String name, String language) {
        RUser user = new RUser();
        user.setUser_id(id);
        user.setName(name);
        // The id without its first character, for example "u7" gives "+15550007"; an empty id
        // throws.
        user.setPhone_number("+1555000" + id.substring(1));
        user.setLanguage(language);
        user.setAuth_token("token-" + id);
        // updateChildren merges, so other children of users/<id>, such as groups, stay.
        firebase().child("users").child(id).updateChildren(user.toMap());
        // Stored the way the app stores its signed-in user, under AppPref.Key.USER.
        AppPref.getInstance(RuntimeEnvironment.getApplication()).putUser(AppPref.Key.USER, user);
        return user;
    }

    /** Runs the main looper until nothing is left for now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while background work (Realm, Rx, HTTP) finishes; at most 10 s. */
    public static void waitFor(Callable<Boolean> done) {
        // The deadline is wall-clock time, not the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idling before the first check lets work that is already posted count.
                idle();
                if (done.call()) {
                    return;
                }
                // The deadline is checked only after a failed check, so the condition always gets
                // at least one try.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // The sleep lets background threads progress. Advancing the looper by 20 ms makes
                // delayed posts come due.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            }
        } catch (AssertionError e) {
            // Timeouts and failed asserts inside done keep their own message; any other exception
            // is wrapped.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets background work run for a while (for checks that something did not happen). */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        // Always 600 ms of polling; it never times out, because 600 ms is under the 10 s limit.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The text of every visible TextView (buttons and fields too), one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text shows the hint in brackets, so a hint "Name" gives "[Name]". With neither
            // text nor hint, nothing is added.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A small photo (PNG) in the app's cache folder, as a camera or gallery app leaves one. */
    public static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

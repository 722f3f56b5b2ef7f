package com.telnonix.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telnonix.android.base.BaseActivity;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.register.LoginActivity;
import com.telnonix.android.utils.AppPref;

import io.realm.Realm;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The launcher: reads the names the phone's contacts give to other users, then opens the main
 * screen when a user is stored, the sign-in screen when not.
 */
public class SplashActivity extends BaseActivity {

    /**
     * User id to the name the phone's contacts give that user, from the contacts stored in Realm
     * (RUser rows with a local name). Filled on each start of the app, and added to whenever
     * contacts are stored.
     */
    public static HashMap<String, String> localNamesHashmap = new HashMap<>();

    @Inject
    AppPref appPref;

    @Override
    public void provideInjection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the next screen is chosen, so the names are ready when that screen opens.
        loadLocalNames();
        RUser user = appPref.getUser(AppPref.Key.USER);
        if (user != null) {
            // The extras (a notification's group_id) go on; without a language the profile comes
            // first, as after sign-in.
            startActivity(new Intent(this, MainActivity.class).putExtras(getIntent())
                    .putExtra("SHOW_PROFILE", TextUtils.isEmpty(user.getLanguage())));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing keeps Back from returning to the splash screen.
        finish();
    }

    private void loadLocalNames() {
        HashMap<String, String> names = new HashMap<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            // The results are read while the Realm is still open because they cannot be used after
            // close(). The finally block closes the Realm even when reading throws.
            putLocalNames(realm.where(RUser.class).findAll(), names);
        } finally {
            realm.close();
        }
        // The old map is replaced only once the new one is complete, so readers never see a
        // half-filled map.
        localNamesHashmap = names;
    }

    /** Puts each user's id and the name the phone's contacts give it, when it has both, into names. */
    public static void putLocalNames(Iterable<RUser> users, HashMap<String, String> names) {
        for (RUser user : users) {
            // isEmpty also covers null. When two rows share a user id, the row read last wins.
            if (!TextUtils.isEmpty(user.getUser_id()) && !TextUtils.isEmpty(user.getLocal_name())) {
                names.put(user.getUser_id(), user.getLocal_name());
            }
        }
    }
}

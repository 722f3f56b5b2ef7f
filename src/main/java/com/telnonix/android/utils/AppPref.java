package com.telnonix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnonix.android.data.local.RUser;

/**
 * The app's saved settings and the signed-in user, in one SharedPreferences file. Values are kept
 * under the names of the Key constants; the user is kept as JSON.
 */
public class AppPref {

    public enum Key {
        USER,
        FCM_TOKEN,
        DOWNLOAD_ON_WIFI,
        DOWNLOAD_ON_DATA,
        SETTING_PUSH_NOTIFICATION,
        SETTING_RING_TONE,
        SETTING_LED_LIGHT,
        SETTING_VIBRATE
    }

    /**
     * The file name; changing it starts from an empty file, and earlier saved values are no longer
     * read.
     */
    private static final String PREF_NAME = "app_pref";
    private static AppPref instance;

    private final Context context;
    private final SharedPreferences preferences;
    // Only the user's own fields go into the JSON, not those of the Realm base class.
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // This also skips every field of any other class a RUser field refers to, so such a
            // field is written as an empty object.
            return f.getDeclaringClass() != RUser.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private AppPref(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context.
     */
    public static synchronized AppPref getInstance(Context context) {
        // Only the application context is kept, so the instance never holds on to an Activity.
        Context appContext = context.getApplicationContext();
        // A call with a different application context replaces the instance, so it never reads
        // another context's preferences.
        if (instance == null || instance.context != appContext) {
            instance = new AppPref(appContext);
        }
        return instance;
    }

    public void put(Key key, int value) {
        // apply() writes the file in the background; the get methods see the new value at once.
        preferences.edit().putInt(key.name(), value).apply();
    }

    public void put(Key key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public void put(Key key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public int getInt(Key key, int defaultValue) {
        return preferences.getInt(key.name(), defaultValue);
    }

    public boolean getBoolean(Key key, boolean defaultValue) {
        return preferences.getBoolean(key.name(), defaultValue);
    }

    public String getString(Key key) {
        // Null when the key was never stored.
        return preferences.getString(key.name(), null);
    }

    /**
     * A null user removes the stored one.
     */
    public void putUser(Key key, RUser user) {
        if (user == null) {
            // Removing the key, rather than storing an empty string, makes getUser return null.
            preferences.edit().remove(key.name()).apply();
        } else {
            preferences.edit().putString(key.name(), gson.toJson(user)).apply();
        }
    }

    /**
     * Returns a new unmanaged copy of the stored user, or null when none is stored.
     */
    public RUser getUser(Key key) {
        String json = preferences.getString(key.name(), null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, RUser.class);
    }
}

/*
 * Stand-in for Realm's logger: debug messages go to the Android log under the tag "REALM".
 */
package io.realm.log;

import android.util.Log;

public final class RealmLog {

    private RealmLog() {
    }

    public static void debug(String message, Object... args) {
        Log.d("REALM", String.format(message, args));
    }
}

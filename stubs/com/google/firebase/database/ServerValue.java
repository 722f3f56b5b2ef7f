// Stand-in for Firebase Realtime Database's ServerValue: TIMESTAMP is a placeholder that the
// in-memory server (FirebaseDatabase) replaces by its current time in milliseconds when written.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}

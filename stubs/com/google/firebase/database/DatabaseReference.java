// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory
// database of FirebaseDatabase, with the writes the app makes there.
package com.google.firebase.database;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    DatabaseReference(List<String> path) {
        super(path, null, null);
    }

    /**
     * This stub writes overlapping paths of one update in map order, while Firebase throws when
     * one path in an update is an ancestor of another.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(FirebaseDatabase.join(path, pathString));
    }

    /** A child with a new key: unique, and later keys sort after earlier ones. */
    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    public void setValue(Object value, CompletionListener listener) {
        FirebaseDatabase.getInstance().write(this, Collections.singletonMap("", value), listener);
    }

    /** Each key is a path below this location ("a", "a/b", "/a/b/"); each value replaces what is there. */
    public void updateChildren(Map<String, Object> update) {
        updateChildren(update, null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        FirebaseDatabase.getInstance().write(this, update, listener);
    }

    public void removeValue() {
        setValue(null, null);
    }
}

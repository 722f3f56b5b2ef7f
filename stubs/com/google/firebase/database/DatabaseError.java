// Stand-in for Firebase Realtime Database's DatabaseError: the error a listener or completion
// callback may receive. The in-memory database has no rules or network, so it reports none.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

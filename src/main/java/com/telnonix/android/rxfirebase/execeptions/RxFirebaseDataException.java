package com.telnonix.android.rxfirebase.execeptions;

import android.support.annotation.NonNull;

import com.google.firebase.database.DatabaseError;

/**
 * Ends an Rx stream when a Firebase read or write fails; its message is the DatabaseError's.
 */
public class RxFirebaseDataException extends Exception {

    public RxFirebaseDataException(@NonNull DatabaseError error) {
        // Only the message is kept; the DatabaseError's code cannot be read from this exception.
        super(error.getMessage());
    }

}

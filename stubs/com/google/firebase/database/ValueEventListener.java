// Stand-in for Firebase Realtime Database's ValueEventListener: gets the value at a location (or
// query) on the main thread, first as it is, then after each write that changes it.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}

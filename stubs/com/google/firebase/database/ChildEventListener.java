// Stand-in for Firebase Realtime Database's ChildEventListener: gets the children of a location (or
// query) on the main thread: added for those already there, then added, changed and removed as
// writes happen. The second argument is the key of the child before it, or null.
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot dataSnapshot, String previousChildName);

    void onChildChanged(DataSnapshot dataSnapshot, String previousChildName);

    void onChildRemoved(DataSnapshot dataSnapshot);

    void onChildMoved(DataSnapshot dataSnapshot, String previousChildName);

    void onCancelled(DatabaseError databaseError);
}

// Stand-in for Firebase Realtime Database's Query: a location in the in-memory database of
// FirebaseDatabase, optionally ordered by a child and starting at a value, that listeners attach to.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final List<String> path;
    final String orderBy;
    final Double startAt;

    Query(List<String> path, String orderBy, Double startAt) {
        this.path = path;
        this.orderBy = orderBy;
        this.startAt = startAt;
    }

    public Query orderByChild(String path) {
        // A second orderByChild replaces the first here; Firebase throws IllegalArgumentException.
        return new Query(this.path, path, startAt);
    }

    public Query startAt(double value) {
        return new Query(path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().unlisten(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().unlisten(listener);
    }
}

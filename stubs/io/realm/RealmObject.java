/*
 * Stand-in for Realm's RealmObject, the base class of the models. An object the in-memory store
 * (Realm) keeps is managed; once deleted from the store it is no longer valid. Its change
 * listeners are told on the main thread after each commit that changed or deleted it.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject implements RealmModel {

    private static final ObjectChangeSet CHANGES = new ObjectChangeSet() {
    };

    transient boolean managed;
    transient boolean deleted;
    private transient List<RealmObjectChangeListener<RealmModel>> listeners = new ArrayList<>();
    /** The state the listeners last saw. */
    private transient Object notified;

    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).managed;
    }

    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    public final boolean isValid() {
        // Only deletion counts here; Realm also gives false once the object's Realm is closed.
        return !deleted;
    }

    public final void deleteFromRealm() {
        Realm.delete(this);
    }

    /**
     * Realm throws for an unmanaged object; this stub accepts it.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        if (listeners.isEmpty()) {
            notified = Realm.snapshot(this);
            Realm.watch(this);
        }
        // As in Realm, a listener the object already has is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add((RealmObjectChangeListener<RealmModel>) listener);
        }
    }

    public final void removeAllChangeListeners() {
        listeners.clear();
    }

    /** On the main thread after a commit: tells the listeners if this object changed since they last heard. */
    final void notifyChanges() {
        if (listeners.isEmpty()) {
            return;
        }
        Object now = Realm.snapshot(this);
        if (now.equals(notified)) {
            return;
        }
        notified = now;
        for (RealmObjectChangeListener<RealmModel> listener : new ArrayList<>(listeners)) {
            listener.onChange(this, CHANGES);
        }
    }
}

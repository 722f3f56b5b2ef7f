/*
 * Stand-in for Realm's RealmObjectChangeListener: told on the main thread, after a commit, that a
 * stored object it watches was changed or deleted.
 */
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {

    void onChange(T object, ObjectChangeSet changeSet);
}

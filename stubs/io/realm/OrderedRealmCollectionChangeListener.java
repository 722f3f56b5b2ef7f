/*
 * Stand-in for Realm's OrderedRealmCollectionChangeListener: told on the main thread, after a
 * commit, that the content of the RealmResults it watches changed.
 */
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {

    void onChange(T collection, OrderedCollectionChangeSet changeSet);
}

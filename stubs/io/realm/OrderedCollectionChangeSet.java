/*
 * Stand-in for Realm's OrderedCollectionChangeSet, handed to OrderedRealmCollectionChangeListener.
 * The app reads nothing from it, so it carries nothing.
 */
package io.realm;

public interface OrderedCollectionChangeSet {
}

/*
 * Stand-in for Realm's ObjectChangeSet, handed to RealmObjectChangeListener. The app reads nothing
 * from it, so it carries nothing.
 */
package io.realm;

public interface ObjectChangeSet {
}

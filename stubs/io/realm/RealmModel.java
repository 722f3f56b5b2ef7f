/*
 * Stand-in for Realm's RealmModel: the marker of a class the in-memory store (Realm) can keep.
 */
package io.realm;

public interface RealmModel {
}

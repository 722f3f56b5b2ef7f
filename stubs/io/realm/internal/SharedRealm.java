/*
 * Stand-in for Realm's native shared group: a plain stand-in that only lets the generated
 * RConverstationRealmProxy compile. Its methods throw UnsupportedOperationException.
 */
package io.realm.internal;

public final class SharedRealm {

    public boolean hasTable(String name) {
        throw new UnsupportedOperationException("No native Realm file in the in-memory Realm stand-in");
    }

    public Table getTable(String name) {
        throw new UnsupportedOperationException("No native Realm file in the in-memory Realm stand-in");
    }

    public String getPath() {
        throw new UnsupportedOperationException("No native Realm file in the in-memory Realm stand-in");
    }
}

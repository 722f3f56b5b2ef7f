/*
 * Stand-in for Realm's schema of one model class: a plain stand-in that only lets the generated
 * RConverstationRealmProxy compile; its methods throw UnsupportedOperationException.
 */
package io.realm;

public class RealmObjectSchema {

    public RealmObjectSchema add(String name, RealmFieldType type, boolean primary, boolean indexed, boolean required) {
        throw new UnsupportedOperationException("No schema in the in-memory Realm stand-in");
    }

    public RealmObjectSchema add(String name, RealmFieldType type, RealmObjectSchema linkedTo) {
        throw new UnsupportedOperationException("No schema in the in-memory Realm stand-in");
    }
}

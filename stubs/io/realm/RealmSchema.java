/*
 * Stand-in for Realm's schema of a Realm file: a plain stand-in that only lets the generated
 * RConverstationRealmProxy compile. The in-memory store reads the models by reflection and keeps
 * no schema, so these methods throw UnsupportedOperationException.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema {

    private static UnsupportedOperationException noSchema() {
        return new UnsupportedOperationException("No schema in the in-memory Realm stand-in");
    }

    public boolean contains(String className) {
        throw noSchema();
    }

    public RealmObjectSchema create(String className) {
        throw noSchema();
    }

    public RealmObjectSchema get(String className) {
        throw noSchema();
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw noSchema();
    }
}

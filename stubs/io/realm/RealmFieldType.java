/*
 * Stand-in for Realm's field types: a plain stand-in with the types the generated
 * RConverstationRealmProxy names; the in-memory store reads field types by reflection.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    LIST
}

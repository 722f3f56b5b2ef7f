/*
 * Stand-in for Realm's exception for a stored schema that does not match the models (only the
 * generated RConverstationRealmProxy throws it; the in-memory store has no stored schema).
 */
package io.realm.exceptions;

public final class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        // The path is appended to the message and not kept apart, unlike Realm, which stores it
        // for getPath().
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}

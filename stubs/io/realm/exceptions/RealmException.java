/*
 * Stand-in for Realm's general unchecked exception (only the generated RConverstationRealmProxy
 * throws it).
 */
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    /**
     * Only the message constructor is given here; Realm's RealmException also has one that takes a
     * cause.
     */
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}

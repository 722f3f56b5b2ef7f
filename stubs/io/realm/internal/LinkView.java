/*
 * Stand-in for Realm's native list of links: a plain stand-in that only lets the generated
 * RConverstationRealmProxy compile. Its methods throw UnsupportedOperationException; the natives
 * are declared as they were and never loaded.
 */
package io.realm.internal;

public class LinkView {

    public void clear() {
        throw new UnsupportedOperationException("No native link views in the in-memory Realm stand-in");
    }

    public void add(long rowIndex) {
        throw new UnsupportedOperationException("No native link views in the in-memory Realm stand-in");
    }

    public static native void nativeAdd(long nativeLinkViewPtr, long rowIndex);

    public static native void nativeClear(long nativeLinkViewPtr);
}

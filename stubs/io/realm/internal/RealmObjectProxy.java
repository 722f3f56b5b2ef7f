/*
 * Stand-in for Realm's internal interface of generated model proxies: a plain stand-in that only
 * lets the generated RConverstationRealmProxy compile. The in-memory store (io.realm.Realm) keeps
 * the model objects themselves and never makes proxies.
 */
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy {

    void realm$injectObjectContext();

    ProxyState realmGet$proxyState();

    /** An object copied at a given depth of a detached copy. */
    final class CacheData<E> {
        public int minDepth;
        public E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}

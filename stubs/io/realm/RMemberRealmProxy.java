/*
 * Stand-in for the proxy class Realm's annotation processor generates for RMember: a plain
 * stand-in with the static members the generated RConverstationRealmProxy calls, so that it
 * compiles. The in-memory store (Realm) keeps RMember objects themselves and never calls these;
 * they throw UnsupportedOperationException.
 */
package io.realm;

import android.util.JsonReader;

import com.telnonix.android.data.local.RMember;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONObject;

public class RMemberRealmProxy {

    private static UnsupportedOperationException noProxies() {
        return new UnsupportedOperationException("No generated proxies in the in-memory Realm stand-in");
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        throw noProxies();
    }

    public static RMember createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw noProxies();
    }

    public static RMember createUsingJsonStream(Realm realm, JsonReader reader) {
        throw noProxies();
    }

    public static RMember copyOrUpdate(Realm realm, RMember object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw noProxies();
    }

    public static long insert(Realm realm, RMember object, Map<RealmModel, Long> cache) {
        throw noProxies();
    }

    public static long insertOrUpdate(Realm realm, RMember object, Map<RealmModel, Long> cache) {
        throw noProxies();
    }

    public static RMember createDetachedCopy(RMember realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw noProxies();
    }
}

/*
 * Stand-in for Realm's RealmList: a plain list of model objects. The lists the in-memory store
 * (Realm) keeps inside stored objects are managed; a list the app makes with new is not.
 */
package io.realm;

import io.realm.internal.LinkView;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    transient boolean managed;

    public RealmList() {
    }

    /** A managed list (the generated RConverstationRealmProxy passes its native link view). */
    public RealmList(Class<E> clazz, LinkView linkView, BaseRealm realm) {
        // Unlike Realm, not backed by linkView.
        managed = true;
    }

    public boolean isManaged() {
        return managed;
    }
}

/*
 * Stand-in for Realm's OrderedRealmCollection: the list type RealmRecyclerViewAdapter shows
 * (RealmResults, or a RealmList).
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}

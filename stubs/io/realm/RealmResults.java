/*
 * Stand-in for Realm's RealmResults: the live result of a query on the in-memory store (Realm).
 * After a commit on the thread that made it, it shows the store as it now is; results of the main
 * thread are also refreshed by the main-looper post that follows every commit, which then tells
 * their change listeners if the objects found (or their stored values) changed. An async result is
 * empty until the main thread fills it in and tells its listeners.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    /**
     * Listeners always get this empty change set; Realm's lists the inserted, deleted and changed
     * indexes.
     */
    private static final OrderedCollectionChangeSet CHANGES = new OrderedCollectionChangeSet() {
    };

    private final Realm realm;
    private final RealmQuery<E> query;
    private final Thread owner = Thread.currentThread();
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private volatile List<E> items = Collections.emptyList();
    private volatile boolean loaded;
    /** The state the listeners last saw. */
    private Object notified;

    RealmResults(Realm realm, RealmQuery<E> query, boolean async) {
        this.realm = realm;
        this.query = query;
        if (async) {
            new Handler(Looper.getMainLooper()).post(() -> {
                items = query.run();
                loaded = true;
                notified = Realm.snapshot(items);
                tellListeners();
            });
        } else {
            items = query.run();
            loaded = true;
            notified = Realm.snapshot(items);
        }
        Realm.watch(this);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(items).iterator();
    }

    /** False once the Realm instance that made it is closed. */
    public boolean isValid() {
        return !realm.isClosed();
    }

    /** Deletes every object found from the store; the result is then empty. */
    public boolean deleteAllFromRealm() {
        synchronized (Realm.LOCK) {
            for (E object : items) {
                Realm.delete((RealmObject) object);
            }
            boolean deleted = !items.isEmpty();
            items = Collections.emptyList();
            return deleted;
        }
    }

    /**
     * Takes null and any thread here; Realm throws for a null listener or a thread without a
     * looper.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        // As in Realm, a listener the result already has is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /** After a commit on the given thread: a result made on that thread shows the store at once. */
    void refreshOn(Thread thread) {
        if (thread == owner && loaded) {
            items = query.run();
        }
    }

    /** On the main thread after a commit: refreshes a main-thread result and tells its listeners if it changed. */
    void notifyChanges() {
        if (Thread.currentThread() != owner || !loaded) {
            return;
        }
        Object now;
        synchronized (Realm.LOCK) {
            items = query.run();
            now = Realm.snapshot(items);
        }
        if (!now.equals(notified)) {
            notified = now;
            tellListeners();
        }
    }

    private void tellListeners() {
        for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this, CHANGES);
        }
    }
}

package com.telnonix.android.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Passes events (such as the search text) from one screen to the screens that listen.
 */
public class RxBus {

    /**
     * toSerialized lets send be called from several threads. A PublishSubject gives a listener
     * only the events sent after it subscribes.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> asObservable() {
        return bus;
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }
}

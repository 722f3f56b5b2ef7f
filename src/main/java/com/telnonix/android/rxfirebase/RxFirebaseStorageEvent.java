/*
 * Wraps one storage callback as an event value: a kind tag, progress or completion, plus the
 * payload that came with it. Two events are equal, and hash alike, when both the kind and the
 * payload match.
 */
package com.telnonix.android.rxfirebase;

/**
 * Class that represents the callback event of a method
 */
public class RxFirebaseStorageEvent<T> {

    public enum EventType {
        PROGRESS,
        COMPLETE
    }

    private EventType eventType;
    private T value;

    public RxFirebaseStorageEvent(EventType eventType, T value) {
        this.eventType = eventType;
        this.value = value;
    }

    public EventType getEventType() {
        return eventType;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RxFirebaseStorageEvent<?> that = (RxFirebaseStorageEvent<?>) o;

        if (eventType != that.eventType) return false;
        // Null payloads match only other null payloads, so a completion with no value never equals
        // one that carries a snapshot.
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        int result = eventType != null ? eventType.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

}

/*
 * Wraps Firebase Realtime Database callbacks as RxJava sources. The two writes become Completables
 * that complete or fail when the write's completion listener fires. The reads attach a
 * ValueEventListener either for every change, as a buffered Flowable, or for a single snapshot, as
 * a Single. Database errors are wrapped in RxFirebaseDataException, and each read registers a
 * cancellable that removes its listener when the subscriber goes away. Nothing runs until
 * subscription, and each subscription issues its own write or attaches its own listener.
 */
package com.telnonix.android.rxfirebase;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnonix.android.rxfirebase.execeptions.RxFirebaseDataException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Map;

public class RxFirebaseDatabase {

    /**
     * Updates specific children of section
     *
     * @param ref           section reference
     * @param updateFields updated fields
     * @return Completable
     */
    @NonNull
    public static Completable updateChildren(@NonNull final DatabaseReference ref, @NonNull final Map<String, Object> updateFields) {
        // The isDisposed checks drop the result if the subscriber left before Firebase answered.
        // Disposing does not undo the write itself.
        return Completable.create(e -> ref.updateChildren(updateFields, (databaseError, databaseReference) -> {
            if (databaseError != null) {
                if (!e.isDisposed()) e.onError(new RxFirebaseDataException(databaseError));
            } else {
                if (!e.isDisposed()) e.onComplete();
            }
        }));
    }

    /**
     * set value of specific children of section
     * @param ref reference of children
     * @param updateFields updated fields
     * @return Completable
     */
    @NonNull
    public static Completable setValue(@NonNull final DatabaseReference ref, @NonNull final Object updateFields) {
        // Handles completion the same way as updateChildren, but replaces the whole value at ref
        // with updateFields instead of merging individual keys.
        return Completable.create(e -> ref.setValue(updateFields, (databaseError, databaseReference) -> {
            if (databaseError != null) {
                if (!e.isDisposed()) e.onError(new RxFirebaseDataException(databaseError));
            } else {
                if (!e.isDisposed()) e.onComplete();
            }
        }));
    }


    /**
     * Attach listener for specific section
     *
     * @param query Section query
     * @return observable
     */
    @NonNull
    public static Flowable<DataSnapshot> observeValueEvent(@NonNull final Query query) {
        // Emits once per data change for as long as the subscription lives. It never completes by
        // itself and ends only on an error from onCancelled or on cancellation. BUFFER keeps every
        // snapshot a slow subscriber has not requested yet, so memory grows with the backlog.
        return Flowable.create(e -> {
            final ValueEventListener valueEventListener = new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (!e.isCancelled()) {
                        e.onNext(dataSnapshot);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (!e.isCancelled()) {
                        e.onError(new RxFirebaseDataException(databaseError));
                    }
                }
            };
            // The cancellable is set before the listener is added, so cancelling at any point
            // after this removes the listener from the query.
            e.setCancellable(() -> query.removeEventListener(valueEventListener));
            query.addValueEventListener(valueEventListener);
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Attach listener for specific section and remove it after first call
     *
     * @param query section query
     * @return observable
     */
    @NonNull
    public static Single<DataSnapshot> observeSingleValueEvent(@NonNull final Query query) {
        return Single.create(e -> {
            final ValueEventListener valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (!e.isDisposed()) e.onSuccess(dataSnapshot);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (!e.isDisposed()) e.onError(new RxFirebaseDataException(databaseError));
                }
            };
            e.setCancellable(() -> query.removeEventListener(valueEventListener));
            // addListenerForSingleValueEvent delivers at most once, so the Single receives one
            // snapshot or one error. Removing the listener on dispose still matters if the
            // subscriber leaves before that delivery.
            query.addListenerForSingleValueEvent(valueEventListener);
        });
    }
}

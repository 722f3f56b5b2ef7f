/*
 * Turns a Firebase Storage file upload into an RxJava Observable of events. Subscribing starts the
 * upload. Each progress callback emits a PROGRESS event, and success emits one COMPLETE event with
 * the final snapshot and then completes. Failure ends the stream with the error. Disposing the
 * subscription cancels the upload, and an exception thrown while starting it is delivered as
 * onError.
 */
package com.telnonix.android.rxfirebase;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import io.reactivex.Observable;

public class RxStorage {

    private static final String TAG = "RxStorage";

    @NonNull
    public static Observable<RxFirebaseStorageEvent<UploadTask.TaskSnapshot>> putFile(
            @NonNull StorageReference storageRef, @NonNull Uri uri,
            @NonNull StorageMetadata metadata) {
        // Observable.create defers the work, so each subscriber starts its own separate upload and
        // nothing runs until subscription.
        return Observable.create(emitter -> {
            try {
                final UploadTask uploadTask = storageRef.putFile(uri, metadata);
                // The failure listener ends the stream with an error (unless the subscriber has
                // already left), so no success or progress event follows it through the emitter.
                uploadTask.addOnFailureListener(exception -> {
                    Log.d(TAG, "putFile: addOnFailureListener " + exception.getMessage());
                    if (!emitter.isDisposed()) emitter.onError(exception);
                }).addOnProgressListener(taskSnapshot -> {
                    Log.d(TAG, "putFile: addOnProgressListener ");
                    // No isDisposed check here, since the RxJava emitter itself drops onNext calls
                    // once disposed.
                    emitter.onNext(new RxFirebaseStorageEvent<>(RxFirebaseStorageEvent
                            .EventType.PROGRESS, taskSnapshot));
                }).addOnSuccessListener(taskSnapshot -> {
                    Log.d(TAG, "putFile: addOnSuccessListener ");
                    emitter.onNext(new RxFirebaseStorageEvent<>(RxFirebaseStorageEvent
                            .EventType.COMPLETE, taskSnapshot));
                    emitter.onComplete();
                });
                // The emitter runs this when the subscriber disposes and also after onComplete or
                // onError, since RxJava 2 emitters dispose themselves on termination.
                emitter.setCancellable(() -> {
                    Log.d(TAG, "putFile: setCancellable ");
                    uploadTask.cancel();
                });
            } catch (Exception ex) {
                Log.d(TAG, "putFile: catch " +ex.getMessage());
                emitter.onError(ex);
            }
        });
    }

}

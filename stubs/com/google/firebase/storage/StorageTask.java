// Stand-in for Firebase Storage's StorageTask: a file copy run on a worker thread whose outcome
// (progress then success, or failure) reaches the listeners on the main looper; listeners added
// after the outcome hear it too. A task cancelled before its copy ends reports nothing.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Unlike Firebase's StorageTask, this is not a play-services Task, so getResult, continueWith and
 * the Activity-scoped listener overloads are absent; listeners always run on the main looper.
 */
public abstract class StorageTask<ResultT> {
    private static final Executor WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "storage-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final List<OnSuccessListener<? super ResultT>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();
    private boolean finished, cancelled, delivered;
    private ResultT result;
    private Exception error;

    /** The copy itself, on the worker thread. */
    abstract ResultT run() throws Exception;

    void start() {
        WORKER.execute(() -> {
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                try {
                    result = run();
                } catch (Exception e) {
                    error = e;
                }
                finished = true;
            }
            post(this::deliver);
        });
    }

    private void deliver() {
        List<OnProgressListener<? super ResultT>> progress;
        List<OnSuccessListener<? super ResultT>> success;
        List<OnFailureListener> failure;
        synchronized (this) {
            delivered = true;
            progress = new ArrayList<>(progressListeners);
            success = new ArrayList<>(successListeners);
            failure = new ArrayList<>(failureListeners);
        }
        if (error == null) {
            for (OnProgressListener<? super ResultT> listener : progress) {
                listener.onProgress(result);
            }
            for (OnSuccessListener<? super ResultT> listener : success) {
                listener.onSuccess(result);
            }
        } else {
            for (OnFailureListener listener : failure) {
                listener.onFailure(error);
            }
        }
    }

    public synchronized StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        successListeners.add(listener);
        if (delivered && error == null) {
            post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public synchronized StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (delivered && error != null) {
            post(() -> listener.onFailure(error));
        }
        return this;
    }

    public synchronized StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        if (delivered && error == null) {
            post(() -> listener.onProgress(result));
        }
        return this;
    }

    /** Stops a task whose copy has not ended; false once it has. */
    public synchronized boolean cancel() {
        // The worker holds this object's lock for the whole copy, so cancel can only stop a task
        // that has not started; otherwise it waits for the copy and returns false, whereas
        // Firebase can stop a transfer under way.
        if (finished) {
            return false;
        }
        cancelled = true;
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

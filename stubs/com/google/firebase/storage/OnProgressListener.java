// Stand-in for Firebase Storage's OnProgressListener: called on the main thread with a snapshot of
// a task's progress (the stand-in copies a file in one step, so it reports once, when done).
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}

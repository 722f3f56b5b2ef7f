// Stand-in for Google Play services' OnFailureListener: called on the main thread with the
// exception of a task that failed (here the Firebase Storage stand-in's upload and download tasks).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

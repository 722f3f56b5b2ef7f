// Stand-in for Google Play services' OnSuccessListener: called on the main thread with the result
// of a task that succeeded (here the Firebase Storage stand-in's upload and download tasks).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

/*
 * Callback reporting bytes transferred so far against the total byte count.
 */
package com.telnonix.android.utils;

public interface OnProgressListener {
    void onProgress(long totalByteTransferred, long totalByteCount);
}

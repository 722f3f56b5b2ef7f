/*
 * A NullPointerException subtype for signalling absent data, built either bare or with a detail
 * message.
 */
package com.telnonix.android.rxfirebase.execeptions;

import android.support.annotation.NonNull;

public class RxFirebaseNullDataException extends NullPointerException {

    public RxFirebaseNullDataException() {
    }

    public RxFirebaseNullDataException(@NonNull String detailMessage) {
        super(detailMessage);
    }

}

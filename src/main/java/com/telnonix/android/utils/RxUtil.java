package com.telnonix.android.utils;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    private RxUtil() {
    }

    /**
     * The work runs on the io scheduler and its result arrives on the main thread.
     */
    public static <T> SingleTransformer<T, T> applySingleSchedulers() {
        // Errors also arrive on the main thread, not only the result. Use it through compose().
        return single -> single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

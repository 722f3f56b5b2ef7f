package com.telnonix.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private DateUtils() {
    }

    /**
     * The time of day of a millisecond timestamp, such as "09:41 AM".
     */
    public static String getDate(long time) {
        // A new formatter per call, because SimpleDateFormat keeps state between calls. "hh" is a
        // 12-hour clock: 13:05 shows as "01:05 PM".
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(time));
    }
}

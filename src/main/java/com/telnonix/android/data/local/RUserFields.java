/*
 * String names of RUser's stored fields, used to build Realm queries such as equalTo(USER_ID, id).
 * Each value must equal the field name exactly, because Realm resolves these names only at run
 * time and an unknown name makes the query fail.
 */
package com.telnonix.android.data.local;

public final class RUserFields {
    public static final String NAME = "name";
    public static final String LANGUAGE = "language";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String PROFILE_PIC = "profile_pic";
    public static final String STATUS = "status";
    public static final String ABOUT_ME = "about_me";
    public static final String LOCAL_NAME = "local_name";
    public static final String USER_ID = "user_id";
    public static final String IS_PUSH_ENABLED = "is_push_enabled";
    public static final String IS_RINGTONE_ENABLED = "is_ringtone_enabled";
    public static final String IS_VIBRATE_ENABLED = "is_vibrate_enabled";
    public static final String IS_LIGHT_ENABLED = "is_light_enabled";
    public static final String CONVERSTAION_ID = "converstaion_id";
    public static final String AUTH_TOKEN = "auth_token";


}

/*
 * Shared string keys, server addresses, and upload and folder settings.
 */
package com.telnonix.android.utils;

public class Constants {
    public static final String USERS = "users";
    public static final String MESSAGES = "messages";
    public static final String BLOCKS = "blocks";
    public static final String GROUPS = "groups";
    public static final String MEMBERS = "members";
    public static final String ACTION_LOGOUT = "action_logout";
    /**
     * Read from the telnonix.base system property when the class loads, with a built-in default;
     * BASE_URL is derived once from it, so later changes to BASE do not reach BASE_URL.
     */
    public static String BASE = System.getProperty("telnonix.base", "http://203.0.113.10:3333/");
    public static String BASE_URL = BASE + "api/v1/";
    public static int MAX_UPLOAD_TIMEOUT = 5000;

    public static String FOLDER_IMAGES = "Two Way/Two Way Pictures";
    public static String FOLDER_VIDEOS = "Two Way/Two Way Movies";
}

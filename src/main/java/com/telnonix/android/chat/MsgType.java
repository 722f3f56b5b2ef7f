/*
 * Integer view-type codes that OneToOneAdapter uses to pick a row layout.
 */
package com.telnonix.android.chat;

public class MsgType {

    public static final int TEXT = 0;
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;
}

/*
 * Defines two public static strings naming a one-to-one and a group chat type.
 */
package com.telnonix.android.conversations;

public class ChatType {
    public static String ONE_TWO_ONE = "one_two_one";
    public static String GROUP = "group";
}

/*
 * Declares a public class that has no fields or methods.
 */
package com.telnonix.android.utils;

public class RealmUtils {
}

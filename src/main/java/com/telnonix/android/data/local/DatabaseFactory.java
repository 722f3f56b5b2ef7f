/*
 * Declares an empty class with no fields or methods.
 */
package com.telnonix.android.data.local;

public class DatabaseFactory {
}

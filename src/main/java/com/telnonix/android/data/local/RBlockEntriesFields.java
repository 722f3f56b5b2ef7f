/*
 * Names the two stored RBlockEntries fields for use in Realm queries.
 */
package com.telnonix.android.data.local;

public final class RBlockEntriesFields {
    public static final String BLOCK_STATUS = "block_status";
    public static final String USER_ID = "user_id";
}

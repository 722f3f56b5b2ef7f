package com.telnonix.android.data.local;

/**
 * Realm field-name constants for queries. Each value must match the matching RMessage field name
 * exactly.
 */
public final class RMessageFields {

  public static final String MESSAGE_ID = "message_id";
  public static final String GROUP_ID = "group_id";
  public static final String USER_ID = "user_id";
  public static final String MESSAGE = "message";
  public static final String TYPE = "type";
  public static final String TIME = "time";
  public static final String THUMBNAIL_URL = "thumbnail_url";
  public static final String DEVICE_TIME = "device_time";
  public static final String IS_DOWNLOADING = "is_downloading";

}

/*
 * Lists field names of a conversation record as string constants for Realm queries. They cover
 * group details, last-message text per language with its time and type, deleted and left flags,
 * and an unread counter.
 */
package com.telnonix.android.data.local;

public final class RConverstationFields {
    public static final String GROUP_ADMIN_ID = "group_admin_id";
    public static final String GROUP_DESCRIPTION = "group_description";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_PIC = "group_pic";
    public static final String GROUP_TYPE = "group_type";
    public static final String IS_DELETED = "is_deleted";
    public static final String IS_LEFT = "is_left";
    public static final String LAST_MESSAGE_AR = "last_message_ar";
    public static final String LAST_MESSAGE_EN = "last_message_en";
    public static final String LAST_MESSAGE_ES = "last_message_es";
    public static final String LAST_MESSAGE_FR = "last_message_fr";
    public static final String LAST_MESSAGE_PT = "last_message_pt";
    public static final String LAST_MESSAGE_REVERSE_TIME = "last_message_reverse_time";
    public static final String LAST_MESSAGE_TIME = "last_message_time";
    public static final String LAST_MESSAGE_TYPE = "last_message_type";
    public static final String LAST_MESSAGE_UR = "last_message_ur";
    public static final String UNREAD_COUNTER = "unread_counter";

    /**
     * Paths into the linked member list, each prefixed with "membersList." so that a query on
     * conversations can filter by a member's fields; $ names the list itself.
     */
    public static final class MEMBERS_LIST {
        public static final String $ = "membersList";
        public static final String JOIN_DATE = "membersList.join_date";
        public static final String LOCAL_NAME = "membersList.local_name";
        public static final String MEMBER_ID = "membersList.member_id";
        public static final String NAME = "membersList.name";
        public static final String PROFILE_PIC = "membersList.profile_pic";
        public static final String STATUS = "membersList.status";
    }
}

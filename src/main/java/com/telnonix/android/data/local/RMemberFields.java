/*
 * Names the six RMember fields as strings; RMember.toMap uses them as map keys, and they match the
 * paths under RConverstationFields.MEMBERS_LIST.
 */
package com.telnonix.android.data.local;

public final class RMemberFields {
    public static final String JOIN_DATE = "join_date";
    public static final String LOCAL_NAME = "local_name";
    public static final String MEMBER_ID = "member_id";
    public static final String NAME = "name";
    public static final String PROFILE_PIC = "profile_pic";
    public static final String STATUS = "status";
}

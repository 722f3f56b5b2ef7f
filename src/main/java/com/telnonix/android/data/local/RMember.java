/*
 * Holds one group member as a Realm object with id, join time, name, picture, status and a local
 * name, and turns itself into a map for writing to Firebase. The fields are public and can also be
 * reached through plain getters and setters and through the realmGet$/realmSet$ pairs of
 * RMemberRealmProxyInterface. All of these read and write the same fields directly.
 */
package com.telnonix.android.data.local;

import android.text.TextUtils;

import com.google.firebase.database.ServerValue;

import io.realm.RMemberRealmProxyInterface;
import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

public class RMember extends RealmObject implements RMemberRealmProxyInterface {

    public String member_id;
    public Long join_date;
    public String name, profile_pic, status;
    public String local_name;

    public RMember() {

    }

    public RMember(String member_id, Long join_date) {
        this.member_id = member_id;
        this.join_date = join_date;
    }

    public RMember(String member_id, Long join_date, String name, String profile_pic, String status) {
        this.member_id = member_id;
        this.join_date = join_date;
        this.name = name;
        this.profile_pic = profile_pic;
        this.status = status;
    }

    /**
     * join_date is set to ServerValue.TIMESTAMP, so the Firebase server fills in its own time on
     * write and the object's join_date is not used. A null or empty name, picture, id or status is
     * left out, so the map may hold only join_date. local_name is never included.
     */
    public Map toMap() {

        Map<String, Object> rmember = new HashMap<>();
        rmember.put(RMemberFields.JOIN_DATE, ServerValue.TIMESTAMP);
        if (!TextUtils.isEmpty(name))
            rmember.put(RMemberFields.NAME, name);
        if (!TextUtils.isEmpty(profile_pic))
            rmember.put(RMemberFields.PROFILE_PIC, profile_pic);
        if (!TextUtils.isEmpty(member_id))
            rmember.put(RMemberFields.MEMBER_ID, member_id);
        if (!TextUtils.isEmpty(status))
            rmember.put(RMemberFields.STATUS, status);

        return rmember;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public Long getJoin_date() {
        return join_date;
    }

    public void setJoin_date(Long join_date) {
        this.join_date = join_date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * These accessors satisfy the Realm proxy interface and read or write the plain fields with no
     * extra logic.
     */
    public String realmGet$member_id() {
        return member_id;
    }

    public void realmSet$member_id(String value) {
        member_id = value;
    }

    public String realmGet$local_name() {
        return local_name;
    }

    public void realmSet$local_name(String value) {
        local_name = value;
    }

    public String realmGet$profile_pic() {
        return profile_pic;
    }

    public void realmSet$profile_pic(String value) {
        profile_pic = value;
    }

    public String realmGet$status() {
        return status;
    }

    public void realmSet$status(String value) {
        status = value;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String value) {
        name = value;
    }

    public Long realmGet$join_date() {
        return join_date;
    }

    public void realmSet$join_date(Long value) {
        join_date = value;
    }
}

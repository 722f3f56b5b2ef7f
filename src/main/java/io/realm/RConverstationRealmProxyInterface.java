/*
 * Declares the Realm get and set accessor pairs for a conversation record. These cover the group's
 * id, type, name, description, picture and admin, and the last message text in six language
 * variants with its type and times. They also cover an unread counter, left and deleted flags, and
 * the member list.
 */
package io.realm;

import com.telnonix.android.data.local.RMember;

public interface RConverstationRealmProxyInterface {
    public String realmGet$group_id();
    public void realmSet$group_id(String value);
    public String realmGet$group_type();
    public void realmSet$group_type(String value);
    public String realmGet$group_name();
    public void realmSet$group_name(String value);
    public String realmGet$group_description();
    public void realmSet$group_description(String value);
    public String realmGet$group_pic();
    public void realmSet$group_pic(String value);
    public String realmGet$group_admin_id();
    public void realmSet$group_admin_id(String value);
    /**
     * Each language variant of the last message is a separate String field with its own getter and
     * setter.
     */
    public String realmGet$last_message_en();
    public void realmSet$last_message_en(String value);
    public String realmGet$last_message_ur();
    public void realmSet$last_message_ur(String value);
    public String realmGet$last_message_ar();
    public void realmSet$last_message_ar(String value);
    public String realmGet$last_message_fr();
    public void realmSet$last_message_fr(String value);
    public String realmGet$last_message_pt();
    public void realmSet$last_message_pt(String value);
    public String realmGet$last_message_es();
    public void realmSet$last_message_es(String value);
    public String realmGet$last_message_type();
    public void realmSet$last_message_type(String value);
    /**
     * Times and the unread counter are boxed Long values, which admit null, unlike the primitive
     * boolean flags.
     */
    public Long realmGet$last_message_time();
    public void realmSet$last_message_time(Long value);
    public Long realmGet$unread_counter();
    public void realmSet$unread_counter(Long value);
    public boolean realmGet$is_left();
    public void realmSet$is_left(boolean value);
    /**
     * Members are held as a RealmList of RMember objects rather than as a list of ids.
     */
    public RealmList<RMember> realmGet$membersList();
    public void realmSet$membersList(RealmList<RMember> value);
    public boolean realmGet$is_deleted();
    public void realmSet$is_deleted(boolean value);
    public Long realmGet$last_message_reverse_time();
    public void realmSet$last_message_reverse_time(Long value);
}

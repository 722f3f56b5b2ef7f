/*
 * Realm get and set accessor pairs for a conversation member: its id, local and display names,
 * profile picture, status text and join date.
 */
package io.realm;

public interface RMemberRealmProxyInterface {
    public String realmGet$member_id();
    public void realmSet$member_id(String value);
    public String realmGet$local_name();
    public void realmSet$local_name(String value);
    public String realmGet$profile_pic();
    public void realmSet$profile_pic(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * join_date is a boxed Long, so it admits null.
     */
    public Long realmGet$join_date();
    public void realmSet$join_date(Long value);
}

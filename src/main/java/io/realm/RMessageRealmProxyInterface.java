/*
 * Realm get and set accessor pairs for one chat message. They cover its id, the group and user it
 * belongs to, the body and type, two timestamps (time and device_time), a thumbnail URL and a
 * downloading flag.
 */
package io.realm;

public interface RMessageRealmProxyInterface {
    public String realmGet$message_id();
    public void realmSet$message_id(String value);
    public String realmGet$group_id();
    public void realmSet$group_id(String value);
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Long realmGet$time();
    public void realmSet$time(Long value);
    public Long realmGet$device_time();
    public void realmSet$device_time(Long value);
    public String realmGet$thumbnail_url();
    public void realmSet$thumbnail_url(String value);
    /**
     * The only primitive field here, so unlike the others it cannot hold null.
     */
    public boolean realmGet$is_downloading();
    public void realmSet$is_downloading(boolean value);
}

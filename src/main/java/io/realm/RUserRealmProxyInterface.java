/*
 * Realm get and set accessor pairs for a user record. They cover a conversation id, user id, phone
 * number, status, name and profile picture, plus an auth token. They also cover the push,
 * ringtone, vibrate and light notification flags, and about-me text, local name and language.
 */
package io.realm;

public interface RUserRealmProxyInterface {
    public String realmGet$converstaion_id();
    public void realmSet$converstaion_id(String value);
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$phone_number();
    public void realmSet$phone_number(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$profile_pic();
    public void realmSet$profile_pic(String value);
    public String realmGet$auth_token();
    public void realmSet$auth_token(String value);
    /**
     * The four notification flags are primitive booleans, so they always hold true or false and
     * never null.
     */
    public boolean realmGet$is_push_enabled();
    public void realmSet$is_push_enabled(boolean value);
    public boolean realmGet$is_ringtone_enabled();
    public void realmSet$is_ringtone_enabled(boolean value);
    public boolean realmGet$is_vibrate_enabled();
    public void realmSet$is_vibrate_enabled(boolean value);
    public boolean realmGet$is_light_enabled();
    public void realmSet$is_light_enabled(boolean value);
    public String realmGet$about_me();
    public void realmSet$about_me(String value);
    public String realmGet$local_name();
    public void realmSet$local_name(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
}

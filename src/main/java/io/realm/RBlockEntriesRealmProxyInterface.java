/*
 * Realm accessor pairs for a blocked user's id and block status.
 */
package io.realm;

public interface RBlockEntriesRealmProxyInterface {
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public int realmGet$block_status();
    public void realmSet$block_status(int value);
}

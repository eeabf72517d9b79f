/*
 * Getter and setter contract for UserProfile's four persisted fields, which UserProfile implements
 * by reading and writing those fields directly.
 */
package io.realm;

public interface UserProfileRealmProxyInterface {
    public long realmGet$delay_time_milisec();
    public String realmGet$time_to_save();
    public int realmGet$touchX();
    public int realmGet$touchY();
    public void realmSet$delay_time_milisec(long value);
    public void realmSet$time_to_save(String value);
    public void realmSet$touchX(int value);
    public void realmSet$touchY(int value);
}

/*
 * Realm model for one saved record: a time string that is its primary key, a delay in milliseconds
 * and the X and Y coordinates of a touch. The realmGet$ and realmSet$ methods implement
 * UserProfileRealmProxyInterface by reading and writing the public fields directly. The
 * constructor injects Realm's object context only when the instance is a RealmObjectProxy.
 */
package com.garteza.realdrum_free;

import io.realm.RealmObject;
import io.realm.UserProfileRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class UserProfile extends RealmObject implements UserProfileRealmProxyInterface {
    /**
     * Realm keeps this value unique among UserProfile objects, so a second object with the same
     * time_to_save clashes with the first when stored.
     */
    @PrimaryKey
    public String time_to_save;
    public long delay_time_milisec;
    public int touchX;
    public int touchY;

    public UserProfile() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long realmGet$delay_time_milisec() {
        return delay_time_milisec;
    }

    @Override
    public String realmGet$time_to_save() {
        return time_to_save;
    }

    @Override
    public int realmGet$touchX() {
        return touchX;
    }

    @Override
    public int realmGet$touchY() {
        return touchY;
    }

    @Override
    public void realmSet$delay_time_milisec(long delay_time_milisec) {
        this.delay_time_milisec = delay_time_milisec;
    }

    @Override
    public void realmSet$time_to_save(String time_to_save) {
        this.time_to_save = time_to_save;
    }

    @Override
    public void realmSet$touchX(int touchX) {
        this.touchX = touchX;
    }

    @Override
    public void realmSet$touchY(int touchY) {
        this.touchY = touchY;
    }
}

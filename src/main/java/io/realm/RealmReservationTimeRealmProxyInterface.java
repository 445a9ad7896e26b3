/*
 * Declares get/set pairs for a reservation time record: a user key string, an int key, a Date and
 * eight primitive booleans.
 */
package io.realm;

import java.util.Date;

public interface RealmReservationTimeRealmProxyInterface {
    public String realmGet$userPk();
    public void realmSet$userPk(String value);
    /**
     * This is a primitive int, so unlike boxed fields it cannot be null and defaults to zero.
     */
    public int realmGet$timePk();
    public void realmSet$timePk(int value);
    public Date realmGet$time();
    public void realmSet$time(Date value);
    public boolean realmGet$isChecked();
    public void realmSet$isChecked(boolean value);
    /**
     * Seven booleans, one per weekday from Sunday to Saturday, each stored independently of the
     * others.
     */
    public boolean realmGet$sun();
    public void realmSet$sun(boolean value);
    public boolean realmGet$mon();
    public void realmSet$mon(boolean value);
    public boolean realmGet$tue();
    public void realmSet$tue(boolean value);
    public boolean realmGet$wed();
    public void realmSet$wed(boolean value);
    public boolean realmGet$thu();
    public void realmSet$thu(boolean value);
    public boolean realmGet$fri();
    public void realmSet$fri(boolean value);
    public boolean realmGet$sat();
    public void realmSet$sat(boolean value);
}

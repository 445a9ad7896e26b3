/*
 * Declares get/set pairs for a measurement result record: string keys and labels, nullable Integer
 * status values, five primitive int readings, a measured Date and a type string.
 */
package io.realm;

import java.util.Date;

public interface RealmResultRealmProxyInterface {
    public String realmGet$resultPK();
    public void realmSet$resultPK(String value);
    /**
     * These key strings tie the result to other records by value rather than through a RealmList
     * or object link.
     */
    public String realmGet$mesurementPK();
    public void realmSet$mesurementPK(String value);
    public String realmGet$userPK();
    public void realmSet$userPK(String value);
    public String realmGet$part();
    public void realmSet$part(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Boxed Integer, so null is possible here, while the int readings below default to zero.
     */
    public Integer realmGet$isUploaded();
    public void realmSet$isUploaded(Integer value);
    public Integer realmGet$isModified();
    public void realmSet$isModified(Integer value);
    /**
     * Readings are stored as primitive int, so fractional values cannot be held by these fields.
     */
    public int realmGet$temperature();
    public void realmSet$temperature(int value);
    public int realmGet$humidity();
    public void realmSet$humidity(int value);
    public int realmGet$moist();
    public void realmSet$moist(int value);
    public int realmGet$sebum();
    public void realmSet$sebum(int value);
    public int realmGet$tewl();
    public void realmSet$tewl(int value);
    public Date realmGet$measuredDate();
    public void realmSet$measuredDate(Date value);
    public String realmGet$notePK();
    public void realmSet$notePK(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}

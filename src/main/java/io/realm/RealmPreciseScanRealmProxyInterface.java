/*
 * Declares paired accessors that read and write each stored field of one Realm record type: key
 * and state strings, boxed counters, two dates and a to-many list.
 */
package io.realm;

import com.obtetro.smcclinical.realm.RealmResult;

import java.util.Date;

public interface RealmPreciseScanRealmProxyInterface {
    public String realmGet$precisePK();
    public void realmSet$precisePK(String value);
    public String realmGet$userPK();
    public void realmSet$userPK(String value);
    public String realmGet$skipTime();
    public void realmSet$skipTime(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    /**
     * These are Integer rather than int, so these two fields can hold null, unlike primitive
     * fields.
     */
    public Integer realmGet$isUploaded();
    public void realmSet$isUploaded(Integer value);
    public Integer realmGet$isModified();
    public void realmSet$isModified(Integer value);
    public Date realmGet$timestamp();
    public void realmSet$timestamp(Date value);
    public Date realmGet$measuredDate();
    public void realmSet$measuredDate(Date value);
    /**
     * Returns a RealmList of linked RealmResult objects rather than plain values.
     */
    public RealmList<RealmResult> realmGet$measureResults();
    public void realmSet$measureResults(RealmList<RealmResult> value);
}

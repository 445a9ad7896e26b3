/*
 * Declares get/set pairs for a user record. Besides scalar profile fields, it exposes two to-many
 * links, one to RealmResult objects and one to RealmSMCDiseaaseHistory objects.
 */
package io.realm;

import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.realm.smc.RealmSMCDiseaaseHistory;

import java.util.Date;

public interface RealmSMCUserRealmProxyInterface {
    public String realmGet$userPK();
    public void realmSet$userPK(String value);
    public String realmGet$accountPK();
    public void realmSet$accountPK(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    /**
     * birth is kept as a String rather than a Date, so its format is not checked by the type.
     */
    public String realmGet$birth();
    public void realmSet$birth(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    /**
     * isSelected is a primitive int here, unlike the boxed Integer status fields of other records,
     * so it cannot be null.
     */
    public int realmGet$isSelected();
    public void realmSet$isSelected(int value);
    public boolean realmGet$guide();
    public void realmSet$guide(boolean value);
    public Date realmGet$lastSyncDate();
    public void realmSet$lastSyncDate(Date value);
    /**
     * These are lists of links; the linked objects are stored as records of their own.
     */
    public RealmList<RealmResult> realmGet$realmResults();
    public void realmSet$realmResults(RealmList<RealmResult> value);
    public RealmList<RealmSMCDiseaaseHistory> realmGet$historys();
    public void realmSet$historys(RealmList<RealmSMCDiseaaseHistory> value);
}

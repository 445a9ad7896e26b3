/*
 * Declares get/set pairs for a user record. It has the same fields and links as the SMC user
 * accessors, plus a sensitivity int, its String form and two picture strings.
 */
package io.realm;

import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.realm.smc.RealmSMCDiseaaseHistory;

import java.util.Date;

public interface RealmUserRealmProxyInterface {
    public String realmGet$userPK();
    public void realmSet$userPK(String value);
    public String realmGet$accountPK();
    public void realmSet$accountPK(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    /**
     * sensitive is an int and sensitivetoStirng is a separate String; the two are stored
     * independently, and nothing here keeps them in step.
     */
    public int realmGet$sensitive();
    public void realmSet$sensitive(int value);
    public String realmGet$sensitivetoStirng();
    public void realmSet$sensitivetoStirng(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$birth();
    public void realmSet$birth(String value);
    /**
     * pictureUrl and pictureUri are two distinct String fields, with no relation between them
     * enforced at this level.
     */
    public String realmGet$pictureUrl();
    public void realmSet$pictureUrl(String value);
    public String realmGet$pictureUri();
    public void realmSet$pictureUri(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public int realmGet$isSelected();
    public void realmSet$isSelected(int value);
    public boolean realmGet$guide();
    public void realmSet$guide(boolean value);
    public Date realmGet$lastSyncDate();
    public void realmSet$lastSyncDate(Date value);
    /**
     * Two to-many links, to RealmResult and RealmSMCDiseaaseHistory objects, the same as in the
     * SMC user accessors.
     */
    public RealmList<RealmResult> realmGet$realmResults();
    public void realmSet$realmResults(RealmList<RealmResult> value);
    public RealmList<RealmSMCDiseaaseHistory> realmGet$historys();
    public void realmSet$historys(RealmList<RealmSMCDiseaaseHistory> value);
}

/*
 * Holds one disease-history record in Realm as three integer codes for duration, severity and
 * state. It has no primary key, so identical records can be stored side by side, and RealmSMCUser
 * keeps them in its historys list. Accessors delegate to realmGet$/realmSet$ methods that only
 * return or assign the fields.
 */
package com.obtetro.smcclinical.realm.smc;

import io.realm.RealmObject;
import io.realm.RealmSMCDiseaaseHistoryRealmProxyInterface;

/**
 * Description :
 *  - 사용자의 질병력 데이타
 */
public class RealmSMCDiseaaseHistory extends RealmObject implements RealmSMCDiseaaseHistoryRealmProxyInterface {

    /** 과거의 질병 history **/
    int diseaseDuration;

    /** 과거의 질병정도 history **/
    int diseaseSeverity;

    /** 과거의 질병 상태 **/
    int diseaseMoment;

    /**
     * Required by Realm; all three codes start at 0.
     */
    public RealmSMCDiseaaseHistory() {
    }

    /**
     * Assigns the fields directly instead of through the setters, which has the same effect here
     * because each realmSet$ only assigns.
     */
    public RealmSMCDiseaaseHistory(int diseaseDuration, int diseaseSeverity, int diseaseMoment) {
        this.diseaseDuration = diseaseDuration;
        this.diseaseSeverity = diseaseSeverity;
        this.diseaseMoment = diseaseMoment;
    }

    public int getDiseaseDuration() {
        return realmGet$diseaseDuration();
    }

    public void setDiseaseDuration(int diseaseDuration) {
        realmSet$diseaseDuration(diseaseDuration);
    }

    public int getDiseaseSeverity() {
        return realmGet$diseaseSeverity();
    }

    public void setDiseaseSeverity(int diseaseSeverity) {
        realmSet$diseaseSeverity(diseaseSeverity);
    }

    public int getDiseaseMoment() {
        return realmGet$diseaseMoment();
    }

    public void setDiseaseMoment(int diseaseMoment) {
        realmSet$diseaseMoment(diseaseMoment);
    }

    @Override
    public int realmGet$diseaseDuration() {
        return diseaseDuration;
    }

    @Override
    public int realmGet$diseaseMoment() {
        return diseaseMoment;
    }

    @Override
    public int realmGet$diseaseSeverity() {
        return diseaseSeverity;
    }

    @Override
    public void realmSet$diseaseDuration(int diseaseDuration) {
        this.diseaseDuration = diseaseDuration;
    }

    @Override
    public void realmSet$diseaseMoment(int diseaseMoment) {
        this.diseaseMoment = diseaseMoment;
    }

    @Override
    public void realmSet$diseaseSeverity(int diseaseSeverity) {
        this.diseaseSeverity = diseaseSeverity;
    }
}

/*
 * Stores one user profile keyed by userPK: display data, order and selection ints, a sensitivity
 * value as both int and String, a last sync time and two owned lists, disease histories and skin
 * readings. The constructor creates both lists so they can be filled before the object is saved.
 * setHistorys turns model histories into Realm records and appends them, while getHistorys and
 * getRealmResults hand out the lists themselves.
 */
package com.obtetro.smcclinical.realm;

import com.obtetro.smcclinical.model.smc.SMCDiseaseHistory;
import com.obtetro.smcclinical.realm.smc.RealmSMCDiseaaseHistory;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;

public class RealmUser extends RealmObject{

    @PrimaryKey
    String userPK;
    /**
     * Indexed so sorting or filtering users by order is faster; as an int it is 0 until set.
     */
    @Index
    int order;
    /**
     * Primitive boolean, so it reads false until set.
     */
    boolean guide;
    String pictureUrl;
    String pictureUri;
    String userName;
    String birth;
    String gender;
    String accountPK;
    int sensitive;
    String sensitivetoStirng;
    int isSelected;
    Date lastSyncDate; // 上次同步的時間
    /**
     * Removing an item from either list only unlinks it from this user; the linked object stays in
     * the database.
     */
    RealmList<RealmSMCDiseaaseHistory> historys;
    RealmList<RealmResult> realmResults;

    public RealmUser() {
        historys = new RealmList<>();
        realmResults = new RealmList<>();
    }

    public boolean isGuide() {
        return guide;
    }

    public void setGuide(boolean guide) {
        this.guide = guide;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPK() {
        return userPK;
    }

    public void setUserPK(String userPK) {
        this.userPK = userPK;
    }

    /**
     * Returns the live list, so changes made through it change the user's stored results, inside a
     * write transaction when managed.
     */
    public RealmList<RealmResult> getRealmResults() {
        return realmResults;
    }

    /**
     * Replacing the list discards the constructor's list; after a null here, code that appends to
     * it throws.
     */
    public void setRealmResults(RealmList<RealmResult> realmResults) {
        this.realmResults = realmResults;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAccountPK() {
        return accountPK;
    }

    public void setAccountPK(String accountPK) {
        this.accountPK = accountPK;
    }

    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public int getSensitive() {
        return sensitive;
    }

    public void setSensitive(int sensitive) {
        this.sensitive = sensitive;
    }

    public String getSensitivetoStirng() {
        return sensitivetoStirng;
    }

    public void setSensitivetoStirng(String sensitivetoStirng) {
        this.sensitivetoStirng = sensitivetoStirng;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureUri() {
        return pictureUri;
    }

    public void setPictureUri(String pictureUri) {
        this.pictureUri = pictureUri;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns the live list rather than a copy; edits through it alter the stored histories.
     */
    public RealmList<RealmSMCDiseaaseHistory> getHistorys() {
        return historys;
    }

    /**
     * Despite the setter name this appends: existing entries stay, so calling it twice with the
     * same list stores every history twice. A null argument throws NullPointerException at the
     * loop, and on a managed user the call needs a write transaction.
     */
    public void setHistorys(List<SMCDiseaseHistory> histories) {
        for (SMCDiseaseHistory history : histories){
            // Each model history becomes a new Realm record built from its duration, severity and
            // moment, in the order of the input list.
            this.historys.add(new RealmSMCDiseaaseHistory(history.getDiseaseDuration(), history.getDiseaseSeverity(), history.getDiseaseMoment()));
        }
    }
}

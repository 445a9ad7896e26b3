/*
 * Stores one user profile in Realm, keyed by the string userPK, together with that user's disease
 * history and check-list result entries as two lists. The constructor starts both lists empty.
 * Public getters and setters delegate to realmGet$/realmSet$ methods that only return or assign
 * the fields. Selection state and display order are plain ints, with order indexed so that queries
 * filtering or sorting on it run faster. The two list setters keep the reference they are given
 * rather than copying its items.
 */
package com.obtetro.smcclinical.realm.smc;

import com.obtetro.smcclinical.realm.RealmResult;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmSMCUserRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm Class (User Object)
 */
public class RealmSMCUser extends RealmObject implements RealmSMCUserRealmProxyInterface {

    /** User's PK value **/
    @PrimaryKey
    String userPK;

    /** User's Birth Value **/
    String birth;

    /** User's Gender value **/
    String gender;

    /** User's Name value **/
    String userName;

    /** Account's PK Value **/
    String accountPK;

    /** 과거의 질병정도 history **/
    RealmList<RealmSMCDiseaaseHistory> historys;

    /** check list 반응의 pk **/
    RealmList<RealmResult> realmResults;

    /**
     * Null until setLastSyncDate is called; nothing in this class updates it on its own.
     */
    Date lastSyncDate;

    /** is guide view finish?? **/
    boolean guide;

    /** 유저의 선택 state. ('1' is selected, '0' is unselected USER.) **/
    int isSelected;

    /** 사용자 지정 순서 **/
    @Index
    int order;

    /**
     * Also serves as Realm's required no-argument constructor. Both lists start empty, so
     * getHistorys and getRealmResults return an empty list rather than null on a new object. The
     * String fields and lastSyncDate start null, guide false, and isSelected and order 0.
     */
    public RealmSMCUser (){
        this.historys = new RealmList<>();
        this.realmResults = new RealmList<>();
    }

    public String getUserPK() {
        return realmGet$userPK();
    }

    public void setUserPK(String userPK) {
        realmSet$userPK(userPK);
    }

    public String getBirth() {
        return realmGet$birth();
    }

    public void setBirth(String birth) {
        realmSet$birth(birth);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getAccountPK() {
        return realmGet$accountPK();
    }

    public void setAccountPK(String accountPK) {
        realmSet$accountPK(accountPK);
    }

    public Date getLastSyncDate() {
        return realmGet$lastSyncDate();
    }

    public void setLastSyncDate(Date lastSyncDate) {
        realmSet$lastSyncDate(lastSyncDate);
    }

    public boolean isGuide() {
        return realmGet$guide();
    }

    public void setGuide(boolean guide) {
        realmSet$guide(guide);
    }

    /**
     * Holds 1 for the selected user and 0 otherwise per the field's rule; the setter does no
     * check, so any other int is stored as given.
     */
    public int getIsSelected() {
        return realmGet$isSelected();
    }

    public void setIsSelected(int isSelected) {
        realmSet$isSelected(isSelected);
    }

    public int getOrder() {
        return realmGet$order();
    }

    /**
     * Stores the user-chosen position. The field has a Realm index, which speeds lookups and
     * sorting on it at the cost of extra work on each write.
     */
    public void setOrder(int order) {
        realmSet$order(order);
    }

    public RealmList<RealmSMCDiseaaseHistory> getHistorys() {
        return realmGet$historys();
    }

    /**
     * Keeps the given list itself, so later changes through the caller's reference show up here.
     * Passing null brings back the null case the constructor avoids.
     */
    public void setHistorys(RealmList<RealmSMCDiseaaseHistory> historys) {
        realmSet$historys(historys);
    }

    public RealmList<RealmResult> getRealmResults() {
        return realmGet$realmResults();
    }

    /**
     * Same rule as setHistorys: the passed list is held as is, and null replaces the empty list
     * the constructor made.
     */
    public void setRealmResults(RealmList<RealmResult> realmResults) {
        realmSet$realmResults(realmResults);
    }

    /**
     * These accessor pairs are what the public methods route through; each only returns or assigns
     * its field.
     */
    @Override
    public String realmGet$accountPK() {
        return accountPK;
    }

    @Override
    public String realmGet$birth() {
        return birth;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public boolean realmGet$guide() {
        return guide;
    }

    @Override
    public RealmList realmGet$historys() {
        return historys;
    }

    @Override
    public int realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public Date realmGet$lastSyncDate() {
        return lastSyncDate;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public RealmList realmGet$realmResults() {
        return realmResults;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public String realmGet$userPK() {
        return userPK;
    }

    @Override
    public void realmSet$accountPK(String accountPK) {
        this.accountPK = accountPK;
    }

    @Override
    public void realmSet$birth(String birth) {
        this.birth = birth;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$guide(boolean guide) {
        this.guide = guide;
    }

    @Override
    public void realmSet$historys(RealmList historys) {
        this.historys = historys;
    }

    @Override
    public void realmSet$isSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void realmSet$lastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$realmResults(RealmList realmResults) {
        this.realmResults = realmResults;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    @Override
    public void realmSet$userPK(String userPK) {
        this.userPK = userPK;
    }
}

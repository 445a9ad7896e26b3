/*
 * Stores an account in Realm, keyed by accountPK, with its email, login and diary flags, a diary
 * date, a position and lists of linked RealmUser and RealmDevice objects. The lists are not
 * created here, so the two add methods only work once realmUsers has been set, whether by Realm or
 * by setRealmUsers.
 */
package com.obtetro.smcclinical.realm;

import android.support.annotation.NonNull;
import android.util.Log;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmAccount extends RealmObject {
    @PrimaryKey
    String accountPK;

    String email;

    boolean lastLogin;

    RealmList<RealmUser> realmUsers;

    RealmList<RealmDevice> realmDevices;

    /**
     * A new object starts with isAralmed false and isDiary true.
     */
    boolean isAralmed = false;

    /**
     * isDiary is stored as a boxed Boolean, but setDiary accepts only a primitive boolean.
     * isDiary() still returns the boxed value as stored.
     */
    Boolean isDiary = true;

    Date DiaryDate;

    public Date getDiaryDate() {
        return DiaryDate;
    }

    public void setDiaryDate(Date diaryDate) {
        DiaryDate = diaryDate;
    }

    int position;

    public Boolean isDiary() {
        return isDiary;
    }

    public void setDiary(boolean diary) {
        isDiary = diary;
    }

    public boolean isAralmed() {
        return isAralmed;
    }

    public void setAralmed(boolean aralmed) {
        isAralmed = aralmed;
    }

    public boolean isLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(boolean lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getAccountPK() {
        return accountPK;
    }

    public void setAccountPK(String accountPK) {
        this.accountPK = accountPK;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public RealmList<RealmUser> getRealmUsers() {
        return realmUsers;
    }

    public void setRealmUsers(RealmList<RealmUser> realmUsers) {
        this.realmUsers = realmUsers;
    }

    /**
     * Appends the user with no duplicate check, so the same user can be added twice. The call
     * throws a NullPointerException if realmUsers is still null.
     */
    public void addUser(@NonNull RealmUser realmUser) {
        realmUsers.add(realmUser);
    }

    public RealmList<RealmDevice> getRealmDevices() {
        return realmDevices;
    }

    public void setRealmDevices(RealmList<RealmDevice> realmDevices) {
        this.realmDevices = realmDevices;
    }

    /**
     * Unlike addUser, this method first checks contains and adds only when the user is absent. On
     * an add it logs the user's key under the tag "adduser". Calling it twice with the same user
     * leaves one entry.
     */
    public void addRealmUser(@NonNull RealmUser realmUser) {
        if (!realmUsers.contains(realmUser)) {
            Log.d("adduser", "adduser" + realmUser.getUserPK());
            realmUsers.add(realmUser);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}

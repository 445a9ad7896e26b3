/*
 * A mutable profile bean with a getter and setter per field. It is filled either field by field
 * after the no-argument constructor or in one step from a stored RealmUser. The order field has a
 * setter but no getter in this class.
 */
package com.obtetro.smcclinical.model;

import com.obtetro.smcclinical.realm.RealmUser;

import java.util.Date;

/**
 * A user profile of the account as the server keeps it; gender is "0" or "1".
 */
public class User {
    String userPk;
    String name;
    String gender;
    Date birthday;
    int sensitivity;
    String sensitivityDetail;
    String profileUrl;
    /**
     * Set by setOrder or copied from RealmUser; nothing in this class reads it back.
     */
    int order;

    /**
     * Leaves every String and the Date null and both ints at 0 until the setters fill them.
     */
    public User() {
    }

    /**
     * Copies the stored user; the birthday (a formatted string there) is left null.
     */
    public User(RealmUser realmUser) {
        this.userPk = realmUser.getUserPK();
        this.name = realmUser.getUserName();
        this.gender = realmUser.getGender();
        // The numeric level comes from getSensitive and the detail text from getSensitivetoStirng,
        // two separate fields of the stored user.
        this.sensitivity = realmUser.getSensitive();
        this.sensitivityDetail = realmUser.getSensitivetoStirng();
        this.profileUrl = realmUser.getPictureUrl();
        // The birthday is the only field not copied, so a User built here needs setBirthday before
        // its birthday is used.
        this.order = realmUser.getOrder();
    }

    public String getUserPk() {
        return userPk;
    }

    public void setUserPk(String userPk) {
        this.userPk = userPk;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getSensitivityDetail() {
        return sensitivityDetail;
    }

    public void setSensitivityDetail(String sensitivityDetail) {
        this.sensitivityDetail = sensitivityDetail;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}

/*
 * Stores one tag value attached to a note, keyed by tagPK, with an upload flag, owner key and a
 * date kept as a String.
 */
package com.obtetro.smcclinical.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmTag extends RealmObject {

    @PrimaryKey
    String tagPK;
    String value;
    String notePK;
    Integer isUploaded;
    String userPK;
    String date;

    /**
     * Leaves userPK and isUploaded null, so a tag made this way has no upload flag until
     * setIsUploaded is called.
     */
    public RealmTag(String tagPK, String value, String notePK, String date) {
        this.tagPK = tagPK;
        this.value = value;
        this.notePK = notePK;
        this.date = date;
    }

    /**
     * Argument order differs from the first constructor: value comes first and the key last, and
     * date stays null.
     */
    public RealmTag(String value, String notePK, String userPK, Integer isUploaded, String tagPk) {
        this.value = value;
        this.notePK = notePK;
        this.userPK = userPK;
        this.isUploaded = isUploaded;
        this.tagPK = tagPk;
    }

    /**
     * Realm needs this empty constructor to create instances when reading.
     */
    public RealmTag() {

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTagPK() {
        return tagPK;
    }

    public void setTagPK(String tagPK) {
        this.tagPK = tagPK;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNotePK() {
        return notePK;
    }

    public void setNotePK(String notePK) {
        this.notePK = notePK;
    }

    public Integer getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(Integer isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getUserPK() {
        return userPK;
    }

    public void setUserPK(String userPK) {
        this.userPK = userPK;
    }
}

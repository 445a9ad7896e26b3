/*
 * Stores a note in Realm, keyed by notePK, with its date, modified date, comment, a whereis code,
 * owning userPK and lists of RealmPicture and RealmTag objects. isModified and isUploaded are
 * nullable Integer flags. The picture and tag lists start empty rather than null, so code can add
 * to a new note straight away.
 */
package com.obtetro.smcclinical.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmNote extends RealmObject {
    @PrimaryKey
    String notePK;

    Date modifiedDate;

    public Integer getIsModified() {
        return isModified;
    }

    public void setIsModified(Integer isModified) {
        this.isModified = isModified;
    }

    /**
     * Boxed, so the value is null until setIsModified is called. Callers must null-check before
     * comparing it as an int.
     */
    Integer isModified;

    public Integer getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(Integer isUploaded) {
        this.isUploaded = isUploaded;
    }

    Integer isUploaded;

    /**
     * The index on date speeds up Realm queries that filter or sort notes by date.
     */
    @Index
    Date date;

    String comment;

    int whereis;

    /**
     * Both lists start as empty unmanaged RealmLists. The setters replace them outright, so
     * passing null there brings null lists back.
     */
    RealmList<RealmPicture> realmPictures = new RealmList<>();

    RealmList<RealmTag> realmTags = new RealmList<>();

    /**
     * Links to the owner by key string rather than by a Realm object reference.
     */
    String userPK;

    public String getNotePK() {
        return notePK;
    }

    public void setNotePK(String notePK) {
        this.notePK = notePK;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getWhereis() {
        return whereis;
    }

    public void setWhereis(int whereis) {
        this.whereis = whereis;
    }

    public RealmList<RealmPicture> getRealmPictures() {
        return realmPictures;
    }

    public void setRealmPictures(RealmList<RealmPicture> realmPictures) {
        this.realmPictures = realmPictures;
    }

    public RealmList<RealmTag> getRealmTags() {
        return realmTags;
    }

    public void setRealmTags(RealmList<RealmTag> realmTags) {
        this.realmTags = realmTags;
    }

    public String getUserPK() {
        return userPK;
    }

    public void setUserPK(String userPK) {
        this.userPK = userPK;
    }
}

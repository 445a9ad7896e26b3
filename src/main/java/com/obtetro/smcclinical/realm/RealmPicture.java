/*
 * Stores one photo in Realm, keyed by photoPK. It ties the photo to a note through the notePK
 * string and holds a uri and a url string, an indexed date, a whereis code, an upload flag and a
 * userPK. Four constructors cover different sets of fields. userPK is never set by any constructor
 * and comes only from setUserPK.
 */
package com.obtetro.smcclinical.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmPicture extends RealmObject {
    @PrimaryKey
    String photoPK;

    String notePK;

    String uri;

    /**
     * The index on date speeds up Realm queries that filter or sort pictures by date.
     */
    @Index
    Date date;

    int whereis;

    String url;

    /**
     * A boxed Integer that stays null unless a constructor or setIsUploaded sets it.
     */
    Integer isUploaded;

    String userPK;

    /**
     * Sets only the key, note link, uri and whereis. date, url, isUploaded and userPK stay null.
     */
    public RealmPicture(String photoPK, String notePK, String uri, int whereis){
        this.photoPK = photoPK;
        this.notePK = notePK;
        this.uri = uri;
        this.whereis = whereis;
    }

    /**
     * Adds date and isUploaded to the four-argument form. url and userPK stay null.
     */
    public RealmPicture(String photoPK, String notePK, String uri, int whereis, Date date, Integer isUploaded){
        this.photoPK = photoPK;
        this.notePK = notePK;
        this.uri = uri;
        this.whereis = whereis;
        this.date = date;
        this.isUploaded = isUploaded;
    }

    /**
     * Sets every field except userPK. The argument order puts uri before url, and since both are
     * Strings, swapping them compiles without error.
     */
    public RealmPicture(String photoPK, String notePK, String uri, String url, int whereis, Date date, Integer isUploaded){
        this.photoPK = photoPK;
        this.notePK = notePK;
        this.uri = uri;
        this.url = url;
        this.whereis = whereis;
        this.date = date;
        this.isUploaded = isUploaded;
    }

    /**
     * Realm needs this public no-argument constructor to create instances itself. Every field
     * starts null, and whereis starts at 0.
     */
    public RealmPicture(){

    }

    public Integer getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(Integer isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getPhotoPK() {
        return photoPK;
    }

    public void setPhotoPK(String photoPK) {
        this.photoPK = photoPK;
    }

    public String getNotePK() {
        return notePK;
    }

    public void setNotePK(String notePK) {
        this.notePK = notePK;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getWhereis() {
        return whereis;
    }

    public void setWhereis(int whereis) {
        this.whereis = whereis;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserPK() {
        return userPK;
    }

    public void setUserPK(String userPK) {
        this.userPK = userPK;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}

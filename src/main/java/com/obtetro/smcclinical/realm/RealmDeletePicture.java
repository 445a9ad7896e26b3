/*
 * Stores a picture URI string in Realm as the primary key, so each URI can appear in at most one
 * record.
 */
package com.obtetro.smcclinical.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmDeletePicture extends RealmObject {
    @PrimaryKey
    String Uri;

    /**
     * Realm needs a public no-argument constructor to create instances itself.
     */
    public RealmDeletePicture(){}

    public RealmDeletePicture(String uri){
        Uri = uri;
    }

    public String getUri() {
        return Uri;
    }

    public void setUri(String uri) {
        Uri = uri;
    }
}

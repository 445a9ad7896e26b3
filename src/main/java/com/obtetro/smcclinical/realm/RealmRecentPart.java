/*
 * Records a recently used part name with a Long time and owner key; because name is the primary
 * key, one record per name exists across all users.
 */
package com.obtetro.smcclinical.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmRecentPart extends RealmObject {

    @PrimaryKey
    String name;
    Long date;
    String userPK;

    /**
     * The value argument becomes the primary-key name.
     */
    public RealmRecentPart(String value, Long date, String userPK) {
        this.name = value;
        this.date = date;
        this.userPK = userPK;
    }

    /**
     * Realm needs this empty constructor to rebuild instances.
     */
    public RealmRecentPart() {

    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

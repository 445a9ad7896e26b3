/*
 * Records a recently used tag with a Long time and owner key; value is the primary key, so one
 * record per tag text exists across all users.
 */
package com.obtetro.smcclinical.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmRecentTag extends RealmObject {

    @PrimaryKey
    String value;
    Long date;
    String userPK;

    public RealmRecentTag(String value, Long date, String userPK) {
        this.value = value;
        this.date = date;
        this.userPK = userPK;
    }

    /**
     * Realm needs this empty constructor to rebuild instances.
     */
    public RealmRecentTag() {

    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

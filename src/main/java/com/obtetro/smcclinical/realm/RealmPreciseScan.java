/*
 * Persists one precise-scan session as a Realm record keyed by precisePK. It tracks which stage
 * the session has reached through the string state constants, keeps the readings taken during the
 * session in an ordered list of RealmResult, and carries upload and modification flags. Callers
 * fill fields through setters and append readings with addResult; nothing here checks that state
 * values change in order.
 */
package com.obtetro.smcclinical.realm;

import android.support.annotation.NonNull;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmPreciseScan extends RealmObject {
    /**
     * State is a String field, so it has to be compared with equals against these constants; the
     * three values run in the order a session moves through.
     */
    public static final String STATE_MEASURE_BEFORE_MEASURE = "0";
    public static final String STATE_MEASURE_MEASURING = "1";
    public static final String STATE_MEASURE_MEASURE_DONE = "2";
    /**
     * Realm primary key: two scans with the same precisePK cannot both be stored, and an
     * insert-or-update replaces the stored one.
     */
    @PrimaryKey
    String precisePK;
    String userPK;
    /**
     * Indexed so queries that filter or sort scans by this date run faster.
     */
    @Index
    Date measuredDate; //酒精測前時間
    Date timestamp;  // 建立時間
    String state;  // 0 酒精測前 1量測中 2量測結束, 跳過用另外欄位紀錄
    String skipTime; // null 沒有點過skip 或是還在前面 其他 skip的時間
    RealmList<RealmResult> measureResults;
    Integer isUploaded; // 0 未上傳 1 已上傳
    Integer isModified; // 是否有修改過
    /**
     * Starting with an empty list lets addResult append before the object is saved; Realm also
     * needs this public no-argument constructor to build instances itself.
     */
    public RealmPreciseScan() {
        this.measureResults = new RealmList<>();
    }

    public String getPrecisePK() {
        return precisePK;
    }

    public void setPrecisePK(String precisePK) {
        this.precisePK = precisePK;
    }

    public String getUserPK() {
        return userPK;
    }

    public void setUserPK(String userPK) {
        this.userPK = userPK;
    }

    public Date getMeasuredDate() {
        return measuredDate;
    }

    public void setMeasuredDate(Date measuredDate) {
        this.measuredDate = measuredDate;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(String skipTime) {
        this.skipTime = skipTime;
    }

    public RealmList<RealmResult> getMeasureResults() {
        return measureResults;
    }

    /**
     * Replacing the list drops the one made in the constructor; after a null here, addResult
     * throws NullPointerException.
     */
    public void setMeasureResults(RealmList<RealmResult> measureResults) {
        this.measureResults = measureResults;
    }

    public Integer getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(Integer isUploaded) {
        this.isUploaded = isUploaded;
    }

    /**
     * Appends at the end, so results keep insertion order; on a managed object this must run
     * inside a Realm write transaction.
     */
    public void addResult(@NonNull RealmResult result){
        this.measureResults.add(result);
    }

    public Integer getIsModified() {
        return isModified;
    }

    public void setIsModified(Integer isModified) {
        this.isModified = isModified;
    }
}

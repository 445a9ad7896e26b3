/*
 * Holds one skin reading: tewl, moist, sebum, humidity and temperature as ints, plus body part,
 * measurement type, date and the keys of its owner, note and measurement. The type constants split
 * quick-scan readings from precise-scan ones; RealmPreciseScan.measureResults and
 * RealmUser.realmResults both hold lists of these records. isUploaded and isModified are nullable
 * Integers, so an unset flag is null rather than 0, while the int readings fall back to 0.
 */
package com.obtetro.smcclinical.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmResult extends RealmObject {

    /**
     * type is a String: "0" and "1" mark quick-scan readings, "2" and "3" precise-scan ones, so
     * compare it with equals against these constants.
     */
    public static final String TYPE_QUICK_SCAN_MOIST = "0";
    public static final String TYPE_QUICK_SCAN_BARRIER = "1";
    public static final String TYPE_PRECISE_SCAN_READY = "2";
    public static final String TYPE_PRECISE_SCAN_DONE = "3";
    /**
     * Primary key: storing another result with the same resultPK fails on insert or overwrites it
     * on insert-or-update.
     */
    @PrimaryKey
    String resultPK;
    /**
     * Primitive ints default to 0 when never set, so a stored 0 cannot be told apart from a
     * reading that was never filled in.
     */
    int tewl; // 對應到 barrier
    int moist;
    int sebum;
    int humidity;
    int temperature;
    /**
     * part, measuredDate and name are indexed to speed up equality and range queries on them.
     */
    @Index
    String part;
    String type;
    @Index
    Date measuredDate;
    @Index
    String name;
    Integer isUploaded; // 0 未上傳 1 已上傳 2 已刪除 3為update也更新到DB的物件
    Integer isModified; // 是否有修改過
    String userPK;
    /**
     * Kept as a plain String key rather than a Realm link, so no related object is loaded through
     * it.
     */
    String mesurementPK;
    /**
     * Public unlike the other fields, but Realm still persists it like them.
     */
    public String notePK;

    public String getUserPK() {
        return userPK;
    }

    public void setUserPK(String userPK) {
        this.userPK = userPK;
    }
    public String getNotePK() {
        return notePK;
    }

    public void setNotePK(String notePK) {
        this.notePK = notePK;
    }

    public int getTewl() {
        return tewl;
    }

    public void setTewl(int tewl) {
        this.tewl = tewl;
    }

    public int getMoist() {
        return moist;
    }

    public void setMoist(int moist) {
        this.moist = moist;
    }

    public int getSebum() {
        return sebum;
    }

    public void setSebum(int sebum) {
        this.sebum = sebum;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getMeasuredDate() {
        return measuredDate;
    }

    public void setMeasuredDate(Date measuredDate) {
        this.measuredDate = measuredDate;
    }

    public String getResultPK() {
        return resultPK;
    }

    public void setResultPK(String resultPK) {
        this.resultPK = resultPK;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(Integer isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Integer getIsModified() {
        return isModified;
    }

    public void setIsModified(Integer isModified) {
        this.isModified = isModified;
    }

    public String getMesurementPK() {
        return mesurementPK;
    }

    public void setMesurementPK(String mesurementPK) {
        this.mesurementPK = mesurementPK;
    }
}

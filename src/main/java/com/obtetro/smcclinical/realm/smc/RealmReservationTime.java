/*
 * Stores one reminder schedule for a user in Realm: a time, an on/off switch and seven day-of-week
 * flags. Public accessors delegate to realmGet$/realmSet$ methods that only return or assign the
 * fields, so a new object keeps Java defaults until the setters fill it. Nothing here links the
 * day flags to the stored Date; callers read each flag on its own.
 */
package com.obtetro.smcclinical.realm.smc;

import io.realm.RealmObject;
import io.realm.RealmReservationTimeRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Description :
 *  - 데이타 entity class
 *  사용자가 알림 설정할시의 time setting.
 */
public class RealmReservationTime extends RealmObject implements RealmReservationTimeRealmProxyInterface {

    /** 설정된 시간에 할당된 pk값 **/
    @PrimaryKey
    int timePk;

    /** 알림시간 **/
    Date time;

    /** 알림 설정 활성되였는가? **/
    boolean isChecked;

    /** 일요일 알림여부 설정 **/
    boolean sun;

    /** 월요일 알림여부 설정 **/
    boolean mon;

    /** 화요일 알림여부 설정 **/
    boolean tue;

    /** 수요일 알림여부 설정 **/
    boolean wed;

    /** 목요일 알림여부 설정 **/
    boolean thu;

    /** 금요일 알림여부 설정 **/
    boolean fri;

    /** 토요일 알림여부 설정 **/
    boolean sat;

    /** 사용자 pk값 **/
    String userPk;

    /**
     * Realm needs this no-argument constructor. Every flag starts false, so a new schedule is
     * switched off with no days chosen; timePk starts at 0, and time and userPk start at null.
     */
    public RealmReservationTime() {
    }

    public int getTimePk() {
        return realmGet$timePk();
    }

    /**
     * timePk is the primary key, so giving two schedules the same value means saving cannot keep
     * both.
     */
    public void setTimePk(int timePk) {
        realmSet$timePk(timePk);
    }

    public Date getTime() {
        return realmGet$time();
    }

    public void setTime(Date time) {
        realmSet$time(time);
    }

    /**
     * Reads the isChecked field; the bean-style pair isChecked/setChecked keeps the "is" prefix on
     * the getter only, and both reach the same field.
     */
    public boolean isChecked() {
        return realmGet$isChecked();
    }

    public void setChecked(boolean checked) {
        realmSet$isChecked(checked);
    }

    /**
     * Each of the seven day accessors maps one-to-one onto its own field; setting only mon and fri
     * to true leaves the other five false.
     */
    public boolean isSun() {
        return realmGet$sun();
    }

    public void setSun(boolean sun) {
        realmSet$sun(sun);
    }

    public boolean isMon() {
        return realmGet$mon();
    }

    public void setMon(boolean mon) {
        realmSet$mon(mon);
    }

    public boolean isTue() {
        return realmGet$tue();
    }

    public void setTue(boolean tue) {
        realmSet$tue(tue);
    }

    public boolean isWed() {
        return realmGet$wed();
    }

    public void setWed(boolean wed) {
        realmSet$wed(wed);
    }

    public boolean isThu() {
        return realmGet$thu();
    }

    public void setThu(boolean thu) {
        realmSet$thu(thu);
    }

    public boolean isFri() {
        return realmGet$fri();
    }

    public void setFri(boolean fri) {
        realmSet$fri(fri);
    }

    public boolean isSat() {
        return realmGet$sat();
    }

    public void setSat(boolean sat) {
        realmSet$sat(sat);
    }

    public String getUserPk() {
        return realmGet$userPk();
    }

    public void setUserPk(String userPk) {
        realmSet$userPk(userPk);
    }

    /**
     * These accessor pairs are what the public methods route through; each only returns or assigns
     * its field on this object.
     */
    @Override
    public boolean realmGet$fri() {
        return fri;
    }

    @Override
    public boolean realmGet$isChecked() {
        return isChecked;
    }

    @Override
    public boolean realmGet$mon() {
        return mon;
    }

    @Override
    public boolean realmGet$sat() {
        return sat;
    }

    @Override
    public boolean realmGet$sun() {
        return sun;
    }

    @Override
    public boolean realmGet$thu() {
        return thu;
    }

    @Override
    public Date realmGet$time() {
        return time;
    }

    @Override
    public int realmGet$timePk() {
        return timePk;
    }

    @Override
    public boolean realmGet$tue() {
        return tue;
    }

    @Override
    public String realmGet$userPk() {
        return userPk;
    }

    @Override
    public boolean realmGet$wed() {
        return wed;
    }

    @Override
    public void realmSet$fri(boolean fri) {
        this.fri = fri;
    }

    @Override
    public void realmSet$isChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void realmSet$mon(boolean mon) {
        this.mon = mon;
    }

    @Override
    public void realmSet$sat(boolean sat) {
        this.sat = sat;
    }

    @Override
    public void realmSet$sun(boolean sun) {
        this.sun = sun;
    }

    @Override
    public void realmSet$thu(boolean thu) {
        this.thu = thu;
    }

    @Override
    public void realmSet$time(Date time) {
        this.time = time;
    }

    @Override
    public void realmSet$timePk(int timePk) {
        this.timePk = timePk;
    }

    @Override
    public void realmSet$tue(boolean tue) {
        this.tue = tue;
    }

    @Override
    public void realmSet$userPk(String userPk) {
        this.userPk = userPk;
    }

    @Override
    public void realmSet$wed(boolean wed) {
        this.wed = wed;
    }
}

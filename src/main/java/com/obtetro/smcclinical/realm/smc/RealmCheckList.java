/*
 * Stores one daily check-list entry in Realm. It holds amounts for four treatment kinds as
 * doubles, a flare-up code, two dates, a list of moisturizer names, the owning user's key and two
 * 0/1 sync flags. Every public getter and setter goes through the matching realmGet$/realmSet$
 * method, and in this class that method only reads or assigns the field. A subclass that overrides
 * one pair therefore changes every access to that field at once. Both setMoisturizerNames
 * overloads build a fresh list rather than keeping the caller's. One copies RealmString items and
 * the other turns DailyCheckMoisturizer records into RealmString key/name pairs.
 */
package com.obtetro.smcclinical.realm.smc;

import com.obtetro.smcclinical.model.smc.DailyCheckMoisturizer;

import io.realm.RealmCheckListRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;

/**
 * Functions :
 *  - 数据实体类, Realm.
 *
 */
public class RealmCheckList extends RealmObject implements RealmCheckListRealmProxyInterface {

    /**
     * Realm primary key: the store keeps at most one record per value, so two entries saved with
     * the same number cannot both be kept.
     */
    @PrimaryKey
    private int dailyCheckListPk;

    /** 保湿剂 **/
    private double moisturizer;

    /** 外用药膏剂 **/
    private double steroidCream;

    /** 口服药 **/
    private double steroidPill;

    /** 外用免疫抑制剂 **/
    private double protopic;

    /** 复发状态 **/
    private int flareUp;

    private Date generatedDate;

    /**
     * Filled with RealmString pairs, whose pk is the moisturizer's key as text and whose value is
     * its name when built by the DailyCheckMoisturizer overload; stays null until one of the
     * setters runs.
     */
    private RealmList<RealmString> moisturizerNames;

    /** 代表日期 **/
    Date representativeDate;

    String userPK;

    // 0: Not modified
    // 1: modified
    int isModified;

    // 0: server로 업로드 안됨
    // 1: server로 업로드 됨
    int isUploaded;

    /**
     * Realm needs a public no-argument constructor. Nothing is initialized here, so
     * getMoisturizerNames returns null on a fresh object and the numeric fields, including
     * isModified and isUploaded, start at 0.
     */
    public RealmCheckList() {
    }

    public RealmList<RealmString> getMoisturizerNames() {
        return realmGet$moisturizerNames();
    }

    /**
     * Swaps in a new empty list before copying, so the caller's list is never the one held. The
     * argument still points at the old list, so passing this object's own list works: a 3-item
     * current list is replaced, then its 3 items are added to the new one. A null argument throws
     * NullPointerException after the stored list has already been emptied.
     */
    public void setMoisturizerNames(RealmList<RealmString> moisturizerNames) {
        realmSet$moisturizerNames(new RealmList<>());
        for(RealmString item : moisturizerNames)
            realmGet$moisturizerNames().add(item);
    }

    /**
     * Converts each record, in order, into RealmString(key as text, name); records with keys 5 and
     * 7 give pairs "5" and "7". A record whose key is null makes toString throw, leaving only the
     * items converted before it.
     */
    public void setMoisturizerNames(List<DailyCheckMoisturizer> dailyCheckMoisturizers) {
        realmSet$moisturizerNames(new RealmList<>());
        for(DailyCheckMoisturizer item : dailyCheckMoisturizers)
            realmGet$moisturizerNames().add(new RealmString(item.getDailyCheckMoisturizerPk().toString(), item.getMoisturizerName()));
    }

    public int getDailyCheckListPk() {
        return realmGet$dailyCheckListPk();
    }

    public void setDailyCheckListPk(int dailyCheckListPk) {
        realmSet$dailyCheckListPk(dailyCheckListPk);
    }

    public double getMoisturizer() {
        return realmGet$moisturizer();
    }

    public void setMoisturizer(double moisturizer) {
        realmSet$moisturizer(moisturizer);
    }

    public double getProtopic() {
        return realmGet$protopic();
    }

    public void setProtopic(double protopic) {
        realmSet$protopic(protopic);
    }

    public double getSteroidCream() {
        return realmGet$steroidCream();
    }

    public void setSteroidCream(double steroidCream) {
        realmSet$steroidCream(steroidCream);
    }

    public double getSteroidPill() {
        return realmGet$steroidPill();
    }

    public void setSteroidPill(double steroidPill) {
        realmSet$steroidPill(steroidPill);
    }

    public int getFlareUp() {
        return realmGet$flareUp();
    }

    public void setFlareUp(int flareUp) {
        realmSet$flareUp(flareUp);
    }

    public Date getGeneratedDate() {
        return realmGet$generatedDate();
    }

    public void setGeneratedDate(Date generatedDate) {
        realmSet$generatedDate(generatedDate);
    }

    public Date getRepresentativeDate() {
        return realmGet$representativeDate();
    }

    public void setRepresentativeDate(Date representativeDate) {
        realmSet$representativeDate(representativeDate);
    }

    public int getIsModified() {
        return realmGet$isModified();
    }

    public void setIsModified(int isModified) {
        realmSet$isModified(isModified);
    }

    public int getIsUploaded() {
        return realmGet$isUploaded();
    }

    public void setIsUploaded(int isUploaded) {
        realmSet$isUploaded(isUploaded);
    }

    public String getUserPK() {
        return realmGet$userPK();
    }

    public void setUserPK(String userPK) {
        realmSet$userPK(userPK);
    }

    /**
     * These accessor pairs only return or assign fields on this object; the public getters and
     * setters above rely on them for every access.
     */
    @Override
    public int realmGet$dailyCheckListPk() {
        return dailyCheckListPk;
    }

    @Override
    public int realmGet$flareUp() {
        return flareUp;
    }

    @Override
    public Date realmGet$generatedDate() {
        return generatedDate;
    }

    @Override
    public int realmGet$isModified() {
        return isModified;
    }

    @Override
    public int realmGet$isUploaded() {
        return isUploaded;
    }

    @Override
    public double realmGet$moisturizer() {
        return moisturizer;
    }

    /**
     * Returns the held list as a raw RealmList; getMoisturizerNames passes this same list on as
     * RealmList<RealmString>, so changes made through it land in this object.
     */
    @Override
    public RealmList realmGet$moisturizerNames() {
        return moisturizerNames;
    }

    @Override
    public double realmGet$protopic() {
        return protopic;
    }

    @Override
    public Date realmGet$representativeDate() {
        return representativeDate;
    }

    @Override
    public double realmGet$steroidCream() {
        return steroidCream;
    }

    @Override
    public double realmGet$steroidPill() {
        return steroidPill;
    }

    @Override
    public String realmGet$userPK() {
        return userPK;
    }

    @Override
    public void realmSet$dailyCheckListPk(int dailyCheckListPk) {
        this.dailyCheckListPk = dailyCheckListPk;
    }

    @Override
    public void realmSet$flareUp(int flareUp) {
        this.flareUp = flareUp;
    }

    @Override
    public void realmSet$generatedDate(Date generatedDate) {
        this.generatedDate = generatedDate;
    }

    @Override
    public void realmSet$isModified(int isModified) {
        this.isModified = isModified;
    }

    @Override
    public void realmSet$isUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    @Override
    public void realmSet$moisturizer(double moisturizer) {
        this.moisturizer = moisturizer;
    }

    @Override
    public void realmSet$moisturizerNames(RealmList moisturizerNames) {
        this.moisturizerNames = moisturizerNames;
    }

    @Override
    public void realmSet$protopic(double protopic) {
        this.protopic = protopic;
    }

    @Override
    public void realmSet$representativeDate(Date representativeDate) {
        this.representativeDate = representativeDate;
    }

    @Override
    public void realmSet$steroidCream(double steroidCream) {
        this.steroidCream = steroidCream;
    }

    @Override
    public void realmSet$steroidPill(double steroidPill) {
        this.steroidPill = steroidPill;
    }

    @Override
    public void realmSet$userPK(String userPK) {
        this.userPK = userPK;
    }
}

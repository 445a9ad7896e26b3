/*
 * Holds one daily check-list entry as a subtype of Item: four medication amounts, a flare-up
 * level, two dates and a list of moisturizer entries. The full constructor sets every field. The
 * two shorter constructors only pass base data up to Item and leave all check-list fields null.
 * The class has no logic beyond plain get and set.
 */
package com.obtetro.smcclinical.model.smc;

import android.location.Location;

import com.obtetro.smcclinical.model.Item;

import java.util.Date;
import java.util.List;

public class DailyCheckList extends Item{
    /**
     * No constructor here applies this tag, because callers pass itemType themselves. An instance
     * carries "DCL" only when its caller passes this value.
     */
    public static String ITEM_TYPE = "DCL";
    /**
     * The four FLARE_UP_SEVERITY values form a 0 to 3 scale for flareUp. Nothing in this class
     * checks that a stored value lies in that range.
     */
    public static int FLARE_UP_SEVERITY_NONE = 0;
    public static int FLARE_UP_SEVERITY_LOW = 1;
    public static int FLARE_UP_SEVERITY_MEDIUM = 2;
    public static int FLARE_UP_SEVERITY_HIGH = 3;
    /**
     * Boxed types let each field be null, meaning unset. Both short constructors leave them that
     * way, so readers must null-check before unboxing.
     */
    private Integer dailyCheckListPk;
    private Double moisturizer;
    private Double protopic;
    private Double steroidCream;
    private Double steroidPill;
    private Integer flareUp;
    private Date generatedDate;
    private Date representativeDate;
    /**
     * The constructor and the setter keep the caller's list reference as is, so later changes to
     * that list show through this object.
     */
    private List<DailyCheckMoisturizer> moisturizerNames;

    public List<DailyCheckMoisturizer> getMoisturizerNames() {
        return moisturizerNames;
    }

    public void setMoisturizerNames(List<DailyCheckMoisturizer> moisturizerNames) {
        this.moisturizerNames = moisturizerNames;
    }

    /**
     * Sets only Item's three base values. Every check-list field, including moisturizerNames,
     * stays null.
     */
    public DailyCheckList(String localPk, String itemType, Location location){
        super(localPk,itemType,location);
    }
    public DailyCheckList(String localPk, String itemType, Location location, int isActivated,
                          Integer dailyCheckListPk, Double moisturizer, Double protopic,
                          Double steroidCream, Double steroidPill, Integer flareUp,
                          Date generatedDate, Date representativeDate,
                          List<DailyCheckMoisturizer> moisturizerNames){
        // Passes isActivated up to Item and then assigns each remaining argument unchanged. No
        // value is validated, and any of them may be null.
        super(localPk,itemType,location,isActivated);
        this.dailyCheckListPk = dailyCheckListPk;
        this.moisturizer = moisturizer;
        this.protopic = protopic;
        this.steroidCream = steroidCream;
        this.steroidPill = steroidPill;
        this.flareUp = flareUp;
        this.generatedDate = generatedDate;
        this.representativeDate = representativeDate;
        this.moisturizerNames = moisturizerNames;
    }
    /**
     * Like the three-argument constructor but also passes isActivated. All check-list fields stay
     * null.
     */
    public DailyCheckList(String localPk, String itemType, Location location, int isActivated) {
        super(localPk, itemType, location, isActivated);
    }

    public Integer getDailyCheckListPk() {
        return dailyCheckListPk;
    }

    public void setDailyCheckListPk(Integer dailyCheckListPk) {
        this.dailyCheckListPk = dailyCheckListPk;
    }

    public Date getRepresentativeDate() {
        return representativeDate;
    }
    public void setRepresentativeDate(Date representativeDate) {
        this.representativeDate = representativeDate;
    }

    public Double getMoisturizer() {
        return moisturizer;
    }

    public void setMoisturizer(Double moisturizer) {
        this.moisturizer = moisturizer;
    }

    public Double getProtopic() {
        return protopic;
    }

    public void setProtopic(Double protopic) {
        this.protopic = protopic;
    }

    public Double getSteroidCream() {
        return steroidCream;
    }

    public void setSteroidCream(Double steroidCream) {
        this.steroidCream = steroidCream;
    }

    public Double getSteroidPill() {
        return steroidPill;
    }

    public void setSteroidPill(Double steroidPill) {
        this.steroidPill = steroidPill;
    }

    public Integer getFlareUp() {
        return flareUp;
    }

    public void setFlareUp(Integer flareUp) {
        this.flareUp = flareUp;
    }

    public Date getGeneratedDate() {
        return generatedDate;
    }

    public void setGeneratedDate(Date generatedDate) {
        this.generatedDate = generatedDate;
    }
}

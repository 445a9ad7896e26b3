/*
 * Timeline entry adding one daily checklist's values to the base date, time, itemType and d
 * fields. The constructor takes the treatment amounts as Double but stores moisturizer, protopic
 * and steroidCream as int. steroidPill, flareUp and representativeDate are kept as passed. The
 * getters and setters read and write the stored fields unchanged, with no checks.
 */
package com.obtetro.smcclinical.utils.timeline;

import java.util.Date;

public class TimeLineItemCheckList extends TimeLineItem {
    private int moisturizer;
    private int protopic;
    private int steroidCream;
    private Double steroidPill;
    private Integer flareUp;
    private Date representativeDate;
    private int pk;

    public TimeLineItemCheckList(String date, String time, int itemType, Long d,
                                 Double moisturizer, Double protopic, Double steroidCream,
                                 Double steroidPill, Integer flareUp, Date representativeDate,
                                 int pk) {
        super(date, time, itemType, d);
        // intValue truncates toward zero, so 1.9 becomes 1 and -0.5 becomes 0. A null argument
        // here, or in the next two lines, throws NullPointerException before the item is built.
        this.moisturizer = moisturizer.intValue();
        this.protopic = protopic.intValue();
        this.steroidCream = steroidCream.intValue();
        // Unlike the three amounts above, steroidPill keeps its fractional part and may stay null.
        this.steroidPill = steroidPill;
        this.flareUp = flareUp;
        this.representativeDate = representativeDate;
        this.pk = pk;
    }

    public int getMoisturizer() {
        return moisturizer;
    }

    public void setMoisturizer(int moisturizer) {
        this.moisturizer = moisturizer;
    }

    public int getProtopic() {
        return protopic;
    }

    public void setProtopic(int protopic) {
        this.protopic = protopic;
    }

    public int getSteroidCream() {
        return steroidCream;
    }

    public void setSteroidCream(int steroidCream) {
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

    public Date getRepresentativeDate() {
        return representativeDate;
    }

    public void setRepresentativeDate(Date representativeDate) {
        this.representativeDate = representativeDate;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }
}

/*
 * Timeline entry for a measurement: int barrier and moist values boxed into Integer fields, string
 * pk and measureType, and a TimeLineItemNote reference.
 */
package com.obtetro.smcclinical.utils.timeline;

public class TimeLineItemMeasure extends TimeLineItem {
    public Integer barrier;
    public Integer moist;
    public String pk;
    public String measureType;
    public TimeLineItemNote note;

    /**
     * Argument order differs from the other subclasses: barrier and moist precede itemType, and d
     * follows the note.
     */
    public TimeLineItemMeasure(String date, String time, int barrier, int moist, int itemType, TimeLineItemNote noteItem, Long d, String pk, String measureType) {
        super(date, time, itemType, d);
        this.barrier = barrier;
        this.moist = moist;
        this.note = noteItem;
        this.pk = pk;
        this.measureType = measureType;
    }
}

/*
 * Base timeline entry holding date and time strings, an int itemType and a Long d that every
 * subclass passes through.
 */
package com.obtetro.smcclinical.utils.timeline;

public class TimeLineItem {
    public String date;
    public String time;
    public int itemType;
    public String type;
    public Long d;

    public TimeLineItem(String date, String time, int type, Long d) {
        this.date = date;
        // The int constructor argument named type fills itemType, so the String type field stays
        // null.
        this.itemType = type;
        this.time = time;
        this.d = d;
    }
}

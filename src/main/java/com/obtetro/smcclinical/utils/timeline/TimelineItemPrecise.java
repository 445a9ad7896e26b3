/*
 * Timeline entry grouping a list of PreciseItem readings under one string pk; the ArrayList is
 * kept by reference, not copied.
 */
package com.obtetro.smcclinical.utils.timeline;

import java.util.ArrayList;

public class TimelineItemPrecise extends TimeLineItem {
    public ArrayList<PreciseItem> preciseItems;
    public String pk;

    public TimelineItemPrecise(String date, String time, int itemType, Long d, ArrayList<PreciseItem> preciseItems, String pk) {
        super(date, time, itemType, d);
        this.preciseItems = preciseItems;
        this.pk = pk;
    }
}

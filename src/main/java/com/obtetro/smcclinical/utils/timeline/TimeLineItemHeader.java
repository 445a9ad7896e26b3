/*
 * Timeline entry with only the base fields, told apart by its class alone.
 */
package com.obtetro.smcclinical.utils.timeline;

public class TimeLineItemHeader extends TimeLineItem {
    public TimeLineItemHeader(String date, String time, int itemType, Long d) {
        super(date, time, itemType, d);
    }
}

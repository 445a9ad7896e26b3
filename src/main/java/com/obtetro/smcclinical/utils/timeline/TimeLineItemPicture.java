/*
 * Timeline entry holding one picture as an Android Uri plus a string pk; the Uri comes before d in
 * the constructor.
 */
package com.obtetro.smcclinical.utils.timeline;

import android.net.Uri;

public class TimeLineItemPicture extends TimeLineItem {
    public Uri picture;
    public String pk;

    public TimeLineItemPicture(String date, String time, int itemType, Uri picture, Long d, String pk) {
        super(date, time, itemType, d);
        this.picture = picture;
        this.pk = pk;
    }
}

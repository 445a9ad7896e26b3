/*
 * Timeline entry for a note, holding tag and picture lists, a comment and a string pk alongside
 * the base fields. Both lists are stored by reference, so later changes the caller makes to them
 * show through this item.
 */
package com.obtetro.smcclinical.utils.timeline;

import com.obtetro.smcclinical.utils.picture.PictureViewItem;
import com.obtetro.smcclinical.utils.tag.TagViewItem;

import java.util.List;

public class TimeLineItemNote extends TimeLineItem {
    public List<TagViewItem> tags;
    public List<PictureViewItem> pictures;
    public String comment;
    public String pk;

    public TimeLineItemNote(String date, String time, List<TagViewItem> tags, List<PictureViewItem> pictureViewItems,
                            String comment, int itemType, Long d, String pk) {
        super(date, time, itemType, d);
        this.tags = tags;
        this.pictures = pictureViewItems;
        this.comment = comment;
        this.pk = pk;
    }
}

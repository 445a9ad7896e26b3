/*
 * Pairs a display text with a numeric id that is fixed when constructed and read through getId.
 */
package com.obtetro.smcclinical.utils.adapter;

public class UserListForSettingViewItem {
    public String text = new String();

    private long id;

    public UserListForSettingViewItem(String t, long id) {
        text = t;
        this.id = id;
    }


    public long getId() {
        return id;
    }
}

/*
 * Names one selectable part, with an optional Long date that stays null when it is not given.
 */
package com.obtetro.smcclinical.utils.adapter;

public class PrecisePartSelectItem {
    public String name;
    public Long date;

    public PrecisePartSelectItem(String part) {
        name = part;
    }


    public PrecisePartSelectItem(String part, Long date) {
        name = part;
        this.date = date;
    }
}

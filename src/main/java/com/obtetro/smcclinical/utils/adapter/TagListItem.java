/*
 * Holds a tag's name, empty by default, and an optional date that the one-argument constructor
 * leaves null.
 */
package com.obtetro.smcclinical.utils.adapter;

public class TagListItem {
    public String name = "";
    public Long date;

    public TagListItem(String n) {
        name = n;
    }

    public TagListItem(String n, Long d) {
        name = n;
        date = d;
    }
}

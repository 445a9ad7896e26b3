/*
 * Holds one body-part row: a part code that picks the icon, a display name and a selection flag.
 * The two-argument constructor starts the item as selected.
 */
package com.obtetro.smcclinical.utils.adapter;

public class PrecisePartSelectListViewItem {
    public String name = null;
    public String part = null;
    public boolean isSelected = false;

    public PrecisePartSelectListViewItem (String part, String name) {
        this.part = part;
        this.name = name;
        this.isSelected = true;
    }

    public PrecisePartSelectListViewItem (String part, String name, boolean isSelected) {
        this.part = part;
        this.name = name;
        this.isSelected = isSelected;
    }
}

package com.obtetro.smcclinical.utils.tag;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One tag chip of a TagViewGroup. Callers mark ordinary tags with id 1 and the "+" add button with
 * id 0 and isAddBtn; the add button has no text.
 */
public class TagViewItem {

    public int id;
    public String text;
    /**
     * In sp.
     */
    public float tagTextSize = 14f;
    /**
     * The chip's shape; when null the chip is filled with layoutColor.
     */
    public Drawable background;
    /**
     * Shows a "×" on the chip that deletes the tag.
     */
    public boolean isDeletable;
    public boolean isAddBtn;
    /**
     * Read only when background is null; the default leaves the chip without a fill.
     */
    public int layoutColor = Color.TRANSPARENT;

    public TagViewItem() {}

    public TagViewItem(int layoutColor) {
        this.layoutColor = layoutColor;
    }
}

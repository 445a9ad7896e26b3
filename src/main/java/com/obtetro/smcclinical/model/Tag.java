package com.obtetro.smcclinical.model;

/**
 * A tag of a note; tagPk is the tag's position in the note's list.
 */
public class Tag {
    /**
     * Set from the position at creation; it does not follow later reordering of the list.
     */
    int tagPk;
    String tagName;

    public Tag(int tagPk, String tagName) {
        this.tagPk = tagPk;
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }
}

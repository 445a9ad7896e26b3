package com.obtetro.smcclinical.model;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A note with a comment, tags and photos, either on its own ("NOT" item) or attached to a
 * measurement result.
 */
public class Note extends Item {
    String notePk;
    String comment;
    Date registeredDate;
    Date modifiedDate;

    /**
     * Empty, not null, for a note made with the no-argument constructor (also when Gson reads one
     * without these keys).
     */
    List<Photo> photos = new ArrayList<>();
    List<Tag> tags = new ArrayList<>();

    /**
     * Empty note, sent with a measurement result that has none.
     */
    public Note() {
        // No local key, item type or location; the lists keep their empty defaults.
        super(null, null, null);
    }

    public Note(String localPk, String itemType, Location location, int isActivated, String notePk, String comment,
                Date registeredDate, Date modifiedDate, List<Photo> photos, List<Tag> tags) {
        super(localPk, itemType, location, isActivated);
        this.notePk = notePk;
        this.comment = comment;
        this.registeredDate = registeredDate;
        this.modifiedDate = modifiedDate;
        // The lists are stored as given, not copied: a null argument replaces the empty default,
        // and later changes to the caller's list show here.
        this.photos = photos;
        this.tags = tags;
    }

    public String getNotePk() {
        return notePk;
    }

    public String getComment() {
        return comment;
    }

    public Date getRegisteredDate() {
        return registeredDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<Tag> getTags() {
        return tags;
    }
}

/*
 * Adds a server key, a picture URL and a registration date to the Item fields that the constructor
 * passes up to the superclass, and exposes them read-only through getters.
 */
package com.obtetro.smcclinical.model;

import android.location.Location;

import java.util.Date;

/**
 * A picture, either on its own ("PIC" item) or inside a note's photo list.
 */
public class Photo extends Item {
    String photoPk;
    String url;
    Date registeredDate;

    public Photo(String localPk, String itemType, Location location, int isActivated, String photoPk, String url,
                 Date registeredDate) {
        // The Location goes to Item along with the type and the activation flag, which is an int
        // here, not a boolean.
        super(localPk, itemType, location, isActivated);
        this.photoPk = photoPk;
        this.url = url;
        this.registeredDate = registeredDate;
    }

    public String getPhotoPk() {
        return photoPk;
    }

    public String getUrl() {
        return url;
    }

    public Date getRegisteredDate() {
        return registeredDate;
    }
}

/*
 * Base record for a locally kept entry: a local key, a type string, an android Location and an
 * activation flag. Measurement extends it through the four-argument constructor.
 */
package com.obtetro.smcclinical.model;

import android.location.Location;

public class Item {
    String localPk;
    String itemType;

    Location location;

    /**
     * There is no getter or setter for this field. The three-argument constructor leaves it at 0,
     * so only the four-argument constructor sets it.
     */
    int isActivated;

    public Item(String localPk, String itemType, Location location){
        this.localPk = localPk;
        this.itemType = itemType;
        this.location = location;
    }

    public Item(String localPk, String itemType, Location location, int isActivated) {
        this.localPk = localPk;
        this.itemType = itemType;
        this.location = location;
        this.isActivated = isActivated;
    }

    public String getLocalPk() {
        return localPk;
    }

    public void setLocalPk(String localPk) {
        this.localPk = localPk;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}

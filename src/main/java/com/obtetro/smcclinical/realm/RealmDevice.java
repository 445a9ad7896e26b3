/*
 * Stores a device in Realm, keyed by devicePK, with its serial number, firmware version, address,
 * type and registered date, all as strings.
 */
package com.obtetro.smcclinical.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmDevice extends RealmObject {
    @PrimaryKey
    String devicePK;

    String serialNumber;

    String firmwareVersion;

    String deviceAddress;

    String deviceType;

    String registeredDate;
}

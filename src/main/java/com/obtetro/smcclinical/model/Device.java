/*
 * Holds one measuring device's key, type, firmware version, serial number and MAC address.
 */
package com.obtetro.smcclinical.model;

public class Device {
    String devicePK;

    String type;
    String firmwareVersion;
    String serialNumber;
    String macAddress;
}

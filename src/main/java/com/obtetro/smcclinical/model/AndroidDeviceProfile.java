/*
 * Copies the platform's android.os.Build and Build.VERSION values into package-visible fields, all
 * in the constructor, so one object describes the phone the app runs on. Fields that exist only on
 * newer platforms are read behind API-level checks and stay null or zero on older devices. A
 * failing read is caught and ignored, so the fields after it keep their defaults.
 */
package com.obtetro.smcclinical.model;

import android.annotation.SuppressLint;
import android.os.Build;

import com.obtetro.smcclinical.SMCclinic;

public class AndroidDeviceProfile {
    private static final String TAG = "Build";

    String UNKNOWN = "unknown";
    String DISPLAY;
    String PRODUCT;
    String DEVICE;
    String BOARD;
    String CPU_ABI;
    String CPU_ABI2;
    String MANUFACTURER;
    String BRAND;
    String MODEL;
    String BOOTLOADER;
    String RADIO;
    String HARDWARE;
    /**
     * The annotation stops Android lint from warning about the hardware serial being read.
     */
    @SuppressLint("HardwareIds")
    String SERIAL;
    /**
     * These three arrays stay null below API 21, because they are assigned only inside the
     * LOLLIPOP branch of the constructor.
     */
    String[] SUPPORTED_ABIS;
    String[] SUPPORTED_32_BIT_ABIS;
    String[] SUPPORTED_64_BIT_ABIS;
    String TAGS;
    String TYPE;
    String FINGERPRINT;
    long TIME;
    String USER;
    String HOST;
    String RADIO_VERSION;
    String ID;
    String INCREMENTAL;
    String RELEASE;
    String SDK;
    int SDK_INT;

    // Only filled in on API 23 and above
    int PREVIEW_SDK_INT;
    /**
     * BASE_OS and SECURITY_PATCH are also set only in the API 23 branch, so they stay null on
     * older devices.
     */
    String BASE_OS;
    String SECURITY_PATCH;
    // Holds the app version, not the platform codename
    String CODENAME;

    @SuppressLint("HardwareIds")
    public AndroidDeviceProfile(){

        // If any read throws, the empty catch ends the constructor there: the rest of the fields
        // stay null or 0, and the caller gets no sign of it.
        try {
            FINGERPRINT = Build.FINGERPRINT;
            UNKNOWN = "unknown";
            ID = Build.ID;
            DISPLAY = Build.DISPLAY;
            PRODUCT = Build.PRODUCT;
            DEVICE = Build.DEVICE;
            BOARD = Build.BOARD;
            CPU_ABI = Build.CPU_ABI;
            CPU_ABI2 = Build.CPU_ABI2;
            MANUFACTURER = Build.MANUFACTURER;
            BRAND = Build.BRAND;
            MODEL = Build.MODEL;
            BOOTLOADER = Build.BOOTLOADER;
            RADIO = Build.RADIO;
            HARDWARE = Build.HARDWARE;
            SERIAL = Build.SERIAL;
            // LOLLIPOP is API 21; the check keeps the ABI array fields from being read on older
            // platforms that lack them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SUPPORTED_ABIS = Build.SUPPORTED_ABIS;
                SUPPORTED_32_BIT_ABIS = Build.SUPPORTED_32_BIT_ABIS;
                SUPPORTED_64_BIT_ABIS = Build.SUPPORTED_64_BIT_ABIS;
            }
            TAGS = Build.TAGS;
            TYPE = Build.TYPE;
            FINGERPRINT = Build.FINGERPRINT;
            TIME = Build.TIME;
            USER = Build.USER;
            HOST = Build.HOST;
            RADIO_VERSION = Build.getRadioVersion();
            INCREMENTAL = Build.VERSION.INCREMENTAL;
            RELEASE = Build.VERSION.RELEASE;
            SDK = Build.VERSION.SDK;
            SDK_INT = Build.VERSION.SDK_INT;
            // M is API 23, the level from which these three VERSION fields are read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PREVIEW_SDK_INT = Build.VERSION.PREVIEW_SDK_INT;
                BASE_OS = Build.VERSION.BASE_OS;
                SECURITY_PATCH = Build.VERSION.SECURITY_PATCH;
            }
            CODENAME = SMCclinic.VERSION;
        } catch (Exception e) {
        }

    }
}

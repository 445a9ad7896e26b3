/*
 * One reading for a body part: tewl, moist and sebum values, temperature and humidity, the part's
 * code and name, the Device that took the reading and a Note. The constructor sets every field,
 * and each field has a plain getter and setter.
 */
package com.obtetro.smcclinical.model;

import java.util.Date;

public class MeasurementResult{

    String measurementResultPk;

    /**
     * Each result keeps its own date, apart from the date of the Measurement that holds it.
     */
    Date measuredDate;

    /**
     * Plain ints, with no unit, range or scaling check anywhere in this class.
     */
    int tewl;
    int moist;
    int sebum;
    // 환경
    int temperature;
    int humidity;

    String partCode;
    String partName;
    Device deviceInfo;

    /**
     * Stored as passed, like deviceInfo; neither is checked for null.
     */
    Note note;

    /**
     * The arguments follow the field order. The five ints sit next to each other, so swapping two
     * of them, for example temperature and humidity, still compiles and stores the values in the
     * wrong fields.
     */
    public MeasurementResult(String measurementResultPk, Date measuredDate, int tewl, int moist, int sebum,
                             int temperature, int humidity, String partCode, String partName, Device deviceInfo, Note note) {
        this.measurementResultPk = measurementResultPk;
        this.measuredDate = measuredDate;
        this.tewl = tewl;
        this.moist = moist;
        this.sebum = sebum;
        this.temperature = temperature;
        this.humidity = humidity;
        this.partCode = partCode;
        this.partName = partName;
        this.deviceInfo = deviceInfo;
        this.note = note;
    }

    public String getMeasurementResultPk() {
        return measurementResultPk;
    }

    public void setMeasurementResultPk(String measurementResultPk) {
        this.measurementResultPk = measurementResultPk;
    }

    public Date getMeasuredDate() {
        return measuredDate;
    }

    public void setMeasuredDate(Date measuredDate) {
        this.measuredDate = measuredDate;
    }

    public int getTewl() {
        return tewl;
    }

    public void setTewl(int tewl) {
        this.tewl = tewl;
    }

    public int getMoist() {
        return moist;
    }

    public void setMoist(int moist) {
        this.moist = moist;
    }

    public int getSebum() {
        return sebum;
    }

    public void setSebum(int sebum) {
        this.sebum = sebum;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public String getPartCode() {
        return partCode;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public Device getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(Device deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Note getNote() {
        return note;
    }

    public void setNote(Note note) {
        this.note = note;
    }
}

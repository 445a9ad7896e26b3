/*
 * A measurement session that extends Item with its own key, a date, a type, a list of
 * MeasurementResult readings and a wash time. The constructor passes the first four arguments to
 * Item's four-argument constructor and stores the rest as given.
 */
package com.obtetro.smcclinical.model;

import android.location.Location;

import java.util.Date;
import java.util.List;

public class Measurement extends Item {

    String measurementPk;
    Date measuredDate;
    /**
     * This is separate from the inherited itemType; the constructor stores both, and each has its
     * own accessors.
     */
    String type;

    /**
     * The list is stored and returned by reference, so changes the caller makes to it after
     * construction show up here too.
     */
    List<MeasurementResult> result;

    String washTime;

    public Measurement(String localPk, String itemType, Location location, int isActivated, String measurementPk, Date measuredDate,
                       String type, List<MeasurementResult> result, String washTime) {
        super(localPk, itemType, location, isActivated);
        this.measurementPk = measurementPk;
        this.measuredDate = measuredDate;
        this.type = type;
        this.result = result;
        this.washTime = washTime;
    }

    public String getMeasurementPk() {
        return measurementPk;
    }

    public void setMeasurementPk(String measurementPk) {
        this.measurementPk = measurementPk;
    }

    public Date getMeasuredDate() {
        return measuredDate;
    }

    public void setMeasuredDate(Date measuredDate) {
        this.measuredDate = measuredDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<MeasurementResult> getResult() {
        return result;
    }

    public void setResult(List<MeasurementResult> result) {
        this.result = result;
    }

    public String getWashTime() {
        return washTime;
    }

    public void setWashTime(String washTime) {
        this.washTime = washTime;
    }
}

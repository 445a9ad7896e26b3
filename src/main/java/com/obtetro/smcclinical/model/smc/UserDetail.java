/*
 * Holds a user's profile: gender, birth date, current disease duration, severity and moment codes,
 * an order value, a sensitivity code with a free-text detail, and a list of SMCDiseaseHistory
 * entries. There is no constructor, so int fields start at 0 and bDay, sensitivityDetail and
 * histories start null until set.
 */
package com.obtetro.smcclinical.model.smc;

import java.util.Date;
import java.util.List;

public class UserDetail {
    /**
     * The package-private duration scale runs from 0 to 4. A default of 0 reads as
     * DISEASE_DURATION_LESS_THAN_6M even when nothing was set.
     */
    static final int DISEASE_DURATION_LESS_THAN_6M = 0;
    static final int DISEASE_DURATION_LESS_THAN_1Y = 1;
    static final int DISEASE_DURATION_BETWEEN_2_3 = 2;
    static final int DISEASE_DURATION_BETWEEN_3_5 = 3;
    static final int DISEASE_DURATION_OVER_6 = 4;
    /**
     * The severity codes 0 to 3 match SMCDiseaseHistory's. An unset diseaseSeverity of 0 therefore
     * reads as DISEASE_SEVERITY_NONE.
     */
    static final int DISEASE_SEVERITY_NONE = 0;
    static final int DISEASE_SEVERITY_LIGHT = 1;
    static final int DISEASE_SEVERITY_MEDIUM = 2;
    static final int DISEASE_SEVERITY_SERIOUS = 3;
    int gender;
    Date bDay;
    int diseaseDuration;
    int diseaseSeverity;
    /**
     * This class defines no moment codes. SMCDiseaseHistory's public DISEASE_MOMENT values 0 to 3
     * are the ones on hand.
     */
    int diseaseMoment;
    int order;
    int sensitivity;
    String sensitivityDetail;
    /**
     * Stays null until setHistories is called, so callers must check it before iterating.
     */
    List<SMCDiseaseHistory> histories;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Date getbDay() {
        return bDay;
    }

    public void setbDay(Date bDay) {
        this.bDay = bDay;
    }

    public int getDiseaseDuration() {
        return diseaseDuration;
    }

    public void setDiseaseDuration(int diseaseDuration) {
        this.diseaseDuration = diseaseDuration;
    }

    public int getDiseaseSeverity() {
        return diseaseSeverity;
    }

    public void setDiseaseSeverity(int diseaseSeverity) {
        this.diseaseSeverity = diseaseSeverity;
    }

    public int getDiseaseMoment() {
        return diseaseMoment;
    }

    public void setDiseaseMoment(int diseaseMoment) {
        this.diseaseMoment = diseaseMoment;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getSensitivityDetail() {
        return sensitivityDetail;
    }

    public void setSensitivityDetail(String sensitivityDetail) {
        this.sensitivityDetail = sensitivityDetail;
    }

    public List<SMCDiseaseHistory> getHistories() {
        return histories;
    }

    public void setHistories(List<SMCDiseaseHistory> histories) {
        this.histories = histories;
    }
}

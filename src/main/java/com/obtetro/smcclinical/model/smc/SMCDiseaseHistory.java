package com.obtetro.smcclinical.model.smc;

/**
 * Records one disease-history entry as three integer codes: duration, severity and moment. The
 * public constants give the allowed codes for each, and the constructor stores its three arguments
 * unchecked. UserDetail keeps a list of these entries beside its own current codes.
 */
public class SMCDiseaseHistory {
    /**
     * Only two duration codes exist here. UserDetail uses a five-step duration scale on which 1
     * means LESS_THAN_1Y, so a 1 from this class means BETWEEN_3_5 and the two scales must not be
     * mixed.
     */
    public static final int DISEASE_DURATION_LESS_THAN_1 = 0;
    public static final int DISEASE_DURATION_BETWEEN_3_5 = 1;
    /**
     * The four moment bands are coded 0 to 3.
     */
    public static final int DISEASE_MOMENT_0_7 = 0;
    public static final int DISEASE_MOMENT_8_13 = 1;
    public static final int DISEASE_MOMENT_14_19 = 2;
    public static final int DISEASE_MOMENT_20 = 3;

    /**
     * The severity codes 0 to 3 match UserDetail's severity constants value for value.
     */
    public static final int DISEASE_SEVERITY_NONE = 0;
    public static final int DISEASE_SEVERITY_LIGHT = 1;
    public static final int DISEASE_SEVERITY_MEDIUM = 2;
    public static final int DISEASE_SEVERITY_SERIOUS = 3;
    int diseaseDuration;
    int diseaseSeverity;
    int diseaseMoment;

    /**
     * Stores the three codes as given. An out-of-range number is kept unchanged.
     */
    public SMCDiseaseHistory(int diseaseDuration, int diseaseSeverity, int diseaseMoment){
        this.diseaseDuration = diseaseDuration;
        this.diseaseSeverity = diseaseSeverity;
        this.diseaseMoment = diseaseMoment;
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
}

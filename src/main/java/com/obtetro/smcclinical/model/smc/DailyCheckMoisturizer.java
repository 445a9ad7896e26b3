/*
 * Pairs a nullable Integer key with a moisturizer name. DailyCheckList keeps a list of these
 * pairs. Both fields are package-private, so code in this package can change them without going
 * through the setters.
 */
package com.obtetro.smcclinical.model.smc;

public class DailyCheckMoisturizer {
    Integer dailyCheckMoisturizerPk;
    String moisturizerName;

    public DailyCheckMoisturizer(Integer dailyCheckMoisturizerPk, String moisturizerName){
        this.dailyCheckMoisturizerPk = dailyCheckMoisturizerPk;
        this.moisturizerName = moisturizerName;
    }

    public Integer getDailyCheckMoisturizerPk() {
        return dailyCheckMoisturizerPk;
    }

    public void setDailyCheckMoisturizerPk(Integer dailyCheckMoisturizerPk) {
        this.dailyCheckMoisturizerPk = dailyCheckMoisturizerPk;
    }

    public String getMoisturizerName() {
        return moisturizerName;
    }

    public void setMoisturizerName(String moisturizerName) {
        this.moisturizerName = moisturizerName;
    }
}

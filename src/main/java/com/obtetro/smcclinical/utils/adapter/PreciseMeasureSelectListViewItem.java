/*
 * Data for one precise-part row: the PKs used to open or delete it, the part and name shown, and
 * the measured values.
 */
package com.obtetro.smcclinical.utils.adapter;

public class PreciseMeasureSelectListViewItem {
    public String precisePk;
    public String measurePk;

    public String part;
    public String name;
    public int tewl;
    public int moisture;
    /**
     * Decides whether the row shows values and opens the result screen, or shows the ready layout
     * and opens measuring.
     */
    public boolean isMeasureDone;

    /**
     * Leaves tewl and moisture at 0, for rows that have not been measured yet.
     */
    public PreciseMeasureSelectListViewItem(String precisePk, String measurePk, String part, String name, boolean isMeasureDone) {
        this.precisePk = precisePk;
        this.measurePk = measurePk;
        this.part = part;
        this.name = name;
        this.isMeasureDone = isMeasureDone;
    }

    public PreciseMeasureSelectListViewItem(String precisePk, String measurePk, String part, String name, boolean isMeasureDone, int tewl, int moisture) {
        this.precisePk = precisePk;
        this.measurePk = measurePk;
        this.part = part;
        this.name = name;
        this.isMeasureDone = isMeasureDone;
        this.tewl = tewl;
        this.moisture = moisture;
    }
}

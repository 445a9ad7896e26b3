// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.AxisBase): keeps the
// axis settings it is given; nothing is drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Keeps axis settings as given: unlike MPAndroidChart, setLabelCount does not clamp the count to 2
 * to 25, and an unset value formatter gives null, not a default one.
 */
public abstract class AxisBase extends ComponentBase {

    int labelCount = 6;
    boolean forceLabels = false;
    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    float axisMaximum = 0f;
    float axisMinimum = 0f;
    float granularity = 1f;
    IAxisValueFormatter valueFormatter;

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}

// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.CombinedData): line and
// scatter data drawn on one chart; its extremes span both.
package com.github.mikephil.charting.data;

public class CombinedData {

    LineData lineData;
    ScatterData scatterData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(ScatterData data) {
        scatterData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public ScatterData getScatterData() {
        return scatterData;
    }

    /** The largest x over both kinds of data; -Float.MAX_VALUE when there is none. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        if (lineData != null) max = Math.max(max, lineData.getXMax());
        if (scatterData != null) max = Math.max(max, scatterData.getXMax());
        return max;
    }

    /** The largest y over both kinds of data; -Float.MAX_VALUE when there is none. */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        if (lineData != null) max = Math.max(max, lineData.getYMax());
        if (scatterData != null) max = Math.max(max, scatterData.getYMax());
        return max;
    }
}

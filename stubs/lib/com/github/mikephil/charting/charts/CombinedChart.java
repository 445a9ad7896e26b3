// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.charts.CombinedChart): the real one
// is a renderer. This is a plain view that keeps the data and settings it is given, with getters,
// and draws nothing of them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the data and settings it is given and draws nothing; unlike MPAndroidChart, setData does
 * not recompute the chart's axes or extremes.
 */
public class CombinedChart extends View {

    final Description description = new Description();
    final XAxis xAxis = new XAxis();
    final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    CombinedData data;
    boolean drawGridBackground = true;
    boolean drawBarShadow = false;
    boolean highlightFullBarEnabled = false;
    final Map<YAxis.AxisDependency, Float> visibleYRangeMaximum = new EnumMap<YAxis.AxisDependency, Float>(YAxis.AxisDependency.class);
    final Map<YAxis.AxisDependency, Float> visibleYRangeMinimum = new EnumMap<YAxis.AxisDependency, Float>(YAxis.AxisDependency.class);
    float visibleXRangeMinimum;
    float visibleXRangeMaximum;
    /** The x value at the left edge of the view, as set by moveViewToX. */
    float lowestVisibleX;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(CombinedData data) {
        this.data = data;
    }

    public CombinedData getData() {
        return data;
    }

    /** The largest y of the data; the data must have been set. */
    public float getYMax() {
        return data.getYMax();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return drawGridBackground;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    public void setVisibleYRangeMaximum(float maxYRange, YAxis.AxisDependency axis) {
        visibleYRangeMaximum.put(axis, maxYRange);
    }

    public Float getVisibleYRangeMaximum(YAxis.AxisDependency axis) {
        return visibleYRangeMaximum.get(axis);
    }

    public void setVisibleYRangeMinimum(float minYRange, YAxis.AxisDependency axis) {
        visibleYRangeMinimum.put(axis, minYRange);
    }

    public Float getVisibleYRangeMinimum(YAxis.AxisDependency axis) {
        return visibleYRangeMinimum.get(axis);
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMinimum = minXRange;
        visibleXRangeMaximum = maxXRange;
    }

    public float getVisibleXRangeMinimum() {
        return visibleXRangeMinimum;
    }

    public float getVisibleXRangeMaximum() {
        return visibleXRangeMaximum;
    }

    /**
     * Unlike MPAndroidChart, the value is stored at once and not clamped to the data, so
     * getLowestVisibleX returns exactly what was passed rather than an edge worked out from the
     * viewport.
     */
    public void moveViewToX(float xValue) {
        lowestVisibleX = xValue;
    }

    public float getLowestVisibleX() {
        return lowestVisibleX;
    }
}

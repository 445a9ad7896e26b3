// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.LineDataSet): the entries of a
// line and its line and circle settings, kept as given.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Values are kept as given, whereas MPAndroidChart clamps the line width to 0 to 10 and turns it
 * and the circle radius from dp into pixels.
 */
public class LineDataSet extends DataSet<Entry> {

    public enum Mode {
        LINEAR
    }

    float lineWidth;
    boolean drawCircles = true;
    int circleColor;
    float circleRadius;
    int fillColor;
    Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}

// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.XAxis): the x axis and
// where it sits.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Null until set; the real axis starts at TOP.
     */
    XAxisPosition position;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}

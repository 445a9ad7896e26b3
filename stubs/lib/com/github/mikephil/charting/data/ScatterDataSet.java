// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.ScatterDataSet): the entries of
// a scatter plot and its shape size, kept as given.
package com.github.mikephil.charting.data;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> {

    float scatterShapeSize;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setScatterShapeSize(float size) {
        scatterShapeSize = size;
    }

    public float getScatterShapeSize() {
        return scatterShapeSize;
    }
}

// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.ChartData): the data sets of
// one kind of plot, with their extremes.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MPAndroidChart, a null data set is added rather than ignored, and the extremes are worked
 * out again on each call.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    final List<T> dataSets = new ArrayList<T>();
    boolean highlightEnabled = true;

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) {
            max = Math.max(max, set.getXMax());
        }
        return max;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }
}

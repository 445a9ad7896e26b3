// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.ScatterData): the scatter data
// sets of a chart.
package com.github.mikephil.charting.data;

public class ScatterData extends ChartData<ScatterDataSet> {
}

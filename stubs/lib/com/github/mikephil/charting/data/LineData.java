// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.LineData): the line data sets
// of a chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
}

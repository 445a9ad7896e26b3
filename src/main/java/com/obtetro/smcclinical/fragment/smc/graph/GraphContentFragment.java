/*
 * Charts one user's measurements from the last 365 days for one chosen body part or custom name,
 * with the Moist values on one chart and the Tewl values on the other. onCreateView fills a
 * spinner from the user's stored Realm records. Each selection stores the chosen label in name and
 * draws both charts through initChart, which styles the axes and then calls setChartData.
 * setChartData combines a per-day average line from generateLineData with one scatter point per
 * record from generateScatterData. The isMoist field is shared state that both generators read to
 * pick the Moist or Tewl value, so it must be set before each initChart call.
 */
package com.obtetro.smcclinical.fragment.smc.graph;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.realm.RealmResult;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

@SuppressLint("ValidFragment")
public class GraphContentFragment extends Fragment {

    public static final String FRAGMENT_TAG = "GraphContentFragment";

    Spinner graphPartSpinner;

    /**
     * graphSchChart is drawn with isMoist true (Moist values) and graphTewlChart with isMoist
     * false (Tewl values), following the order in onItemSelected.
     */
    CombinedChart graphTewlChart, graphSchChart;

    protected String[] mMonths = new String[] {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    /**
     * Spinner label of the current selection. The generators compare it to the string resources to
     * choose a query, so they must only run after a selection has set it.
     */
    String name = null;
    /**
     * Read by generateLineData and generateScatterData: true selects getMoist and false selects
     * getTewl.
     */
    boolean isMoist = true;

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_graph_content, container, false);

        graphPartSpinner = (Spinner) v.findViewById(R.id.graphPartSpinner);

        graphTewlChart = (CombinedChart) v.findViewById(R.id.graphTewlChart);
        graphSchChart = (CombinedChart) v.findViewById(R.id.graphSchChart);

        Realm realm =  Realm.getDefaultInstance();
        // One row per distinct (name, part) pair for the current user, sorted by name; these rows
        // become the spinner entries.
        RealmResults<RealmResult> realmResults = realm.where(RealmResult.class)
                .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                .findAllSorted("name", Sort.ASCENDING)
                .distinct("name", "part");

        ArrayList<String> partList = new ArrayList<>();

        for (RealmResult realmResult : realmResults) {
            // Built-in parts become localized labels and CUSTOM rows use their own name; a row
            // with any other part adds no entry. The generators map these labels back to queries,
            // so the label texts here and their query branches must stay in step.
            if (realmResult.getPart().equals("FACE")) partList.add(getResources().getString(R.string.face));
            else if (realmResult.getPart().equals("ARM")) partList.add(getResources().getString(R.string.arm));
            else if (realmResult.getPart().equals("HAND")) partList.add(getResources().getString(R.string.hand));
            else if (realmResult.getPart().equals("ELBOW")) partList.add(getResources().getString(R.string.elbow));
            else if (realmResult.getPart().equals("UNKNOWN")) partList.add(getResources().getString(R.string.quickScan));
            else if (realmResult.getPart().equals("CUSTOM")) partList.add(realmResult.getName());
        }

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getContext(),R.layout.support_simple_spinner_dropdown_item, partList);

        graphPartSpinner.setAdapter(stringArrayAdapter);
        graphPartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("Graph", "position : "+position + parent.getItemAtPosition(position));
                // The label text, not the position, identifies the selection from here on.
                name = (String) parent.getItemAtPosition(position);

                if (name == null) {

                }

                // isMoist must be set before each initChart because the generators read it during
                // that call. The Moist chart is drawn first, then the Tewl chart.
                isMoist = true;

                initChart(graphSchChart);

                isMoist = false;

                initChart(graphTewlChart);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;
    }

    /**
     * Both Y axes are fixed to 0..80 with five forced labels, giving 0, 20, 40, 60 and 80. The
     * data is loaded last, through setChartData.
     */
    private void initChart(CombinedChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5, true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setAxisMaximum(80f);
        rightAxis.setAxisMinimum(0f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisMaximum(80f);
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X units are whole days since the start of the one-year window, so 0 is the window start.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5, true);

        // x values are days counted from one year ago
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Value v maps to today minus (365 - v) days, and the int cast truncates toward
                // zero; for example, 10 shows the date 355 days ago. "Today" is read each time a
                // label is formatted, not when the data was queried.
                Calendar calendar = Calendar.getInstance();

                calendar.add(Calendar.DATE, (int) (-365 + value));
                SimpleDateFormat sdf = new SimpleDateFormat("M월d일");

                return sdf.format(calendar.getTime());
            }
        });

        setChartData(chart);
    }

    private void setChartData(CombinedChart chart) {
        // Holds the line and scatter sets together, so both share one X range.
        CombinedData data = new CombinedData();

        data.setData(generateLineData());
        data.setData(generateScatterData());

        // The X axis extends 0.25 past the largest x of the combined data.
        chart.getXAxis().setAxisMaximum(data.getXMax() + 0.25f);
        chart.setData(data);

        chart.invalidate();

        // Giving the same maximum and minimum visible range fixes each Y window at the highest
        // data value plus 5. These calls read getYMax, so they must come after setData.
        chart.setVisibleYRangeMaximum(chart.getYMax() + (float) 5, YAxis.AxisDependency.RIGHT);
        chart.setVisibleYRangeMinimum(chart.getYMax() + (float) 5, YAxis.AxisDependency.RIGHT);

        chart.setVisibleYRangeMaximum(chart.getYMax() + (float) 5, YAxis.AxisDependency.LEFT);
        chart.setVisibleYRangeMinimum(chart.getYMax() + (float) 5, YAxis.AxisDependency.LEFT);

        // Shows a fixed 30-day window and scrolls it to the latest data.
        chart.setVisibleXRange(30, 30);
        chart.moveViewToX(data.getXMax());
    }

    /**
     * Picks the query by matching name against the same string resources used to build the
     * spinner. quickScan selects records with a null name, the four built-in parts match on part,
     * and any other label is treated as a custom name. Only the user's records dated on or after c
     * are taken, sorted by measuredDate.
     */
    private LineData generateLineData() {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        RealmResults<RealmResult> realmResults = null;

        Realm realm = Realm.getDefaultInstance();

        Calendar c = Calendar.getInstance();
        // c is both the start of the window and the origin for x values, and it keeps the current
        // time of day.
        c.add(Calendar.DATE, -365);

        if (name.equals(getResources().getString(R.string.quickScan))) {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .isNull("name")
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        } else if (name.equals(getResources().getString(R.string.face))) {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .equalTo("part", "FACE")
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        } else if (name.equals(getResources().getString(R.string.arm))) {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .equalTo("part", "ARM")
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        } else if (name.equals(getResources().getString(R.string.hand))) {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .equalTo("part", "HAND")
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        } else if (name.equals(getResources().getString(R.string.elbow))) {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .equalTo("part", "ELBOW")
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        } else {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .equalTo("name", name)
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        }

        HashMap<Float, Integer> mapValue = new HashMap<>();
        HashMap<Float, Integer> mapCount = new HashMap<>();

        for (RealmResult realmResult : realmResults) {

            long date = realmResult.getMeasuredDate().getTime() - c.getTimeInMillis();
            Date date1 = new Date();

            long daytime = 86400000L;
            long monthTime = -1702967296L;
            long yearTIme = 1039228928L;

            // Milliseconds since c, divided as longs by one day's length, so the result is
            // truncated to whole days; 10 days and 3 hours gives day 10.
            float day = date / daytime;
            float month = date / monthTime;
            float year = date / yearTIme;

            // mapValue holds the per-day sum of the selected value and mapCount the number of
            // records, both keyed by day.
            if (mapValue.containsKey(day)) {
                if (isMoist)
                    mapValue.put(day, mapValue.get(day) + realmResult.getMoist());
                else
                    mapValue.put(day, mapValue.get(day) + realmResult.getTewl());

                mapCount.put(day, mapCount.get(day) + 1);
            } else {
                if (isMoist)
                    mapValue.put(day, realmResult.getMoist());
                else
                    mapValue.put(day, realmResult.getTewl());
                mapCount.put(day, 1);
            }
        }

        for (Object item : mapValue.values().toArray()) {
            Log.d("scatter", "value is "+item.toString());
        }

        for (Object item: mapCount.values().toArray()) {
            Log.d("scatter","count is "+item.toString());
        }

        // The TreeMap orders the days ascending so the line is drawn left to right.
        TreeMap<Float, Integer> sorted = new TreeMap<>(mapValue);
        Set<Float> keySet = sorted.keySet();
        Iterator<Float> keyIterator = keySet.iterator();

        while (keyIterator.hasNext()) {
            Float key = keyIterator.next();

            // Both operands are Integer, so the mean uses integer division; values 31 and 32 on
            // one day give 63 / 2 = 31.
            float value = mapValue.get(key) / mapCount.get(key);

            // Each average is placed at the middle of its day, so day 10 plots at 10.5.
            entries.add(new Entry((float)(key+0.5), value));
        }

        for (Entry entry : entries) {
            Log.d("scatter", entry.toString());
        }

        // With no records, a single (0, 0) point keeps the data set non-empty.
        if (entries.size() == 0) entries.add(new Entry(0f, 0f));

        LineDataSet set = new LineDataSet(entries, "평균값");
        // The line colour depends on isMoist, so the two charts are told apart by colour.
        if (isMoist)
            set.setColor(Color.rgb(0, 174, 211));
        else
            set.setColor(Color.rgb(1, 77, 202));
        set.setLineWidth(2.5f);
        set.setDrawCircles(false);
        set.setCircleColor(Color.rgb(240, 238, 70));
        set.setCircleRadius(2.5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.rgb(240, 238, 70));
        // Bound to the left axis, which has the same 0..80 range as the right axis.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        d.setHighlightEnabled(false);

        return d;
    }

    /**
     * Uses the same query selection as generateLineData but emits one point per record instead of
     * a daily mean.
     */
    protected ScatterData generateScatterData() {
        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        RealmResults<RealmResult> realmResults = null;

        Realm realm = Realm.getDefaultInstance();

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -365);

        if (name.equals(getResources().getString(R.string.quickScan))) {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .isNull("name")
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        } else if (name.equals(getResources().getString(R.string.face))) {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .equalTo("part", "FACE")
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        } else if (name.equals(getResources().getString(R.string.arm))) {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .equalTo("part", "ARM")
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        } else if (name.equals(getResources().getString(R.string.hand))) {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .equalTo("part", "HAND")
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        } else if (name.equals(getResources().getString(R.string.elbow))) {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .equalTo("part", "ELBOW")
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        } else {
            realmResults = realm.where(RealmResult.class)
                    .greaterThanOrEqualTo("measuredDate", c.getTime())
                    .equalTo("name", name)
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findAllSorted("measuredDate");
        }

        for (RealmResult realmResult : realmResults) {

            long date = realmResult.getMeasuredDate().getTime() - c.getTimeInMillis();
            Date date1 = new Date();

            long daytime = 86400000L;
            long monthTime = -1702967296L;
            long yearTIme = 1039228928L;

            float day = date / daytime;
            float month = date / monthTime;
            float year = date / yearTIme;

            Log.d("Scatter", "day = "+day+" month = "+month+" year = "+year+" date =" + realmResult.getMeasuredDate().toString()+"date1 = "+date1.toString());

            // Each point sits a quarter into its day, left of the line's midpoint at +0.5; several
            // records on one day stack at the same x.
            if (isMoist)
                entries.add(new Entry(day+(float)0.25, realmResult.getMoist()));
            else
                entries.add(new Entry(day+(float)0.25, realmResult.getTewl()));
        }

        for (Entry entry : entries) {
            Log.d("Scatter", entry.toString());
        }

        // Same (0, 0) placeholder as the line data when there are no records.
        if (entries.size() == 0) entries.add(new Entry(0f, 0f));

        ScatterDataSet set = new ScatterDataSet(entries, "측정값");
        set.setColor(Color.rgb(69, 134, 32));
        set.setScatterShapeSize(10f);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        d.addDataSet(set);
        d.setHighlightEnabled(false);

        return d;
    }

    protected float getRandom(float range, float startsFrom) {
        return (float) (Math.random() * range) + startsFrom;
    }
}

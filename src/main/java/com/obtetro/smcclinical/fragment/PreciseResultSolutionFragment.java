/*
 * Shows a summary string and an expandable list of grouped string-array resources, both chosen
 * from two integer readings passed in as TEWL and moisture. newInstance stores the two readings in
 * the arguments bundle, and onCreate copies them into fields. onCreateView inflates the layout and
 * finds the summary TextView and the list, then calls prepareListData and only after that builds
 * the adapter. prepareListData picks exactly one band for the pair of readings, fills the header
 * list and the header-to-children map, and writes the band's summary text into solutionTotal. The
 * adapter reads those two collections, so they have to be filled before it is constructed.
 */
package com.obtetro.smcclinical.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.utils.ExpandableListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment holds no saved state of its own; every value it shows is rebuilt from the two
 * argument integers each time its view is created.
 */
public class PreciseResultSolutionFragment extends Fragment{
    /**
     * The two readings copied from the arguments in onCreate; they stay 0 when the bundle does not
     * hold exactly two entries, and in that case prepareListData treats them as the pair (0, 0).
     */
    int TEWL, Moist;
    Context mContext;
    /**
     * Built in onCreateView from listDataHeader and listDataChild, so it only ever sees the
     * collections from the most recent prepareListData call.
     */
    ExpandableListAdapter listAdapter;
    /**
     * Maps each header string to its child rows; keys are the exact header texts, so the adapter
     * finds a group's children by that header's text.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * Group headers in display order; the child map is keyed by these same strings, looked up by
     * index right after they are added.
     */
    List<String> listDataHeader;
    ExpandableListView expListView;
    /**
     * The headline text; prepareListData writes into it, so it must be assigned before that method
     * runs.
     */
    TextView solutionTotal;


    /**
     * Factory that packs both readings under the keys "TEWL" and "MOIST"; creating the fragment
     * any other way leaves it without arguments for onCreate to read.
     */
    @NonNull
    public static PreciseResultSolutionFragment newInstance(int tewl, int moist) {

        Bundle args = new Bundle();
        PreciseResultSolutionFragment fragment = new PreciseResultSolutionFragment();

        // These key strings must match the ones read in onCreate exactly, or getInt falls back to
        // 0 for the missing key.
        args.putInt("TEWL", tewl);
        args.putInt("MOIST", moist);

        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Copies the two readings out of the arguments bundle before any view is built, so
     * onCreateView can pass them straight to prepareListData.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The readings are taken only when the bundle holds exactly two entries, which is what
        // newInstance puts there; any extra or missing entry skips both reads and leaves TEWL and
        // Moist at 0.
        if (getArguments().size() == 2) {

            TEWL = getArguments().getInt("TEWL");
            Moist = getArguments().getInt("MOIST");

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container (false), since the fragment framework adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.fragment_precise_result_solution, container, false);

        expListView = (ExpandableListView) view.findViewById(R.id.preciseScanSolutionList);
        DisplayMetrics metrics = new DisplayMetrics();

        // get the height and width of the screen
        solutionTotal = (TextView) view.findViewById(R.id.solutionTotal);
        // Fills metrics with the default display's size through the host activity; only the pixel
        // width is used, to place the group indicator from the right edge.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // Must come after solutionTotal is found, because prepareListData calls setText on it, and
        // before the adapter is created, because it replaces listDataHeader and listDataChild with
        // newly built collections.
        prepareListData(TEWL, Moist);

        // The adapter is given the collections just filled for the current readings; building it
        // earlier would hand it the fields still null from before the first prepareListData call.
        listAdapter = new ExpandableListAdapter(getContext(), listDataHeader, listDataChild);
        // Both bounds are measured back from the screen's right edge, so the expand indicator sits
        // near the right side whatever the width. For example, a width of 1080 px with dimensions
        // of 120 px and 40 px gives left 960 and right 1040.
        expListView.setIndicatorBounds(width - getResources().getDimensionPixelSize(R.dimen.solutionIndicatorWidth1), width - getResources().getDimensionPixelSize(R.dimen.solutionIndicatorWidth2));

        // setting list adapter
        expListView.setAdapter(listAdapter);
        // Sets one drawable resource as the divider between child rows of every group.
        expListView.setChildDivider(getResources().getDrawable(R.drawable.eraser));
        return view;
    }

    /**
     * Turns the two readings into one summary string and a matching header list and child map.
     * TEWL is cut into bands of at most 15, 16 to 20, 21 to 25, 26 to 30 and above 30, and each
     * band is split further by moisture. For every pair of int values exactly one branch runs, so
     * headers are never added twice and totalSolution never stays null.
     */
    private void prepareListData(int tewl, int moist) {
        // New collections on every call, so nothing from an earlier result carries over; the
        // adapter must be built from these new references and not from older ones.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Set by whichever single branch matches; because the branches cover every int pair, the
        // null start value never reaches setText.
        String totalSolution = null;

        // First pass handles only the low-moisture cases (moisture below 30) for TEWL up to 20.
        // The second if-chain below covers moisture of 30 and above for the same TEWL range, so
        // the two passes never both add headers for one pair.
        if(tewl<=20){
            if(moist<20){
                // Moisture below 20 with TEWL at most 20 gives seven groups. For example, TEWL 10
                // and moisture 15 end here, and the second chain then adds nothing because 15 is
                // below 30.
                totalSolution = getResources().getString(R.string.solutionVeryDry);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.moisturizerVD)));
                // Each child list is stored under the header text fetched back by index, so the
                // order of put calls must follow the order of add calls; if two header strings
                // were equal they would share one key and the later put would replace the earlier
                // list.
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.wash)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.outing)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.lifestyle)));

            }else if(moist<30){
                // Moisture 20 to 29 reuses the seven-group layout of the branch above and differs
                // only in the summary string and the first child array. For example, TEWL 18 and
                // moisture 25 land here.
                totalSolution = getResources().getString(R.string.solutionDry);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.moisturizerD)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.wash)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.outing)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.lifestyle)));
            }
        }


        // A separate if-chain, not an else of the first block: it is reached for every pair, and
        // for TEWL at most 20 it only matches moisture of 30 or more, which the first block never
        // takes.
        if(tewl<=15 ){
            if(moist>=40) {
                // TEWL at most 15 with moisture 40 or more gives a shorter four-group list, with
                // no clothing, laundry or itch headers, so its child indices run 0 to 3.
                totalSolution = getResources().getString(R.string.solutionStrong);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.moisturizerS)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.wash)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.outing)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.lifestyle)));
            }
            else if(moist>=30) {
                // Moisture 30 to 39 with TEWL at most 15. For example, TEWL 12 and moisture 35
                // pass the first block, because 35 is not below 30, then fail moist>=40 and stop
                // here.
                totalSolution = getResources().getString(R.string.solutionVStrong);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.moisturizerS)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.wash)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.outing)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.lifestyle)));
            }
        }else if(tewl<=20){
            // Reached only for TEWL 16 to 20; this branch and the next use the same four-group
            // layout and child arrays as the TEWL at most 15 branches, and differ only in the
            // summary string.
            if(moist>=40) {
                // Moisture 40 or more with TEWL 16 to 20.
                totalSolution = getResources().getString(R.string.solutionNormal);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.moisturizerS)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.wash)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.outing)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.lifestyle)));
            }
            else if(moist>=30) {
                // Moisture 30 to 39 with TEWL 16 to 20. Pairs with moisture below 30 in this TEWL
                // range were already handled by the first block, so no else is needed here.
                totalSolution = getResources().getString(R.string.solutionGNormal);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.moisturizerS)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.wash)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.outing)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.lifestyle)));
            }
        }else if(tewl<=25){
            // TEWL 21 to 25 is split into four moisture ranges that together cover every int:
            // below 20, 20 to 29, 30 to 39, and 40 or more.
            if(moist<20){
                // Seven groups as in the low-TEWL dry cases, but the wash and lifestyle groups use
                // the washDam and lifestyleDam arrays.
                totalSolution = getResources().getString(R.string.solutionVDWeak);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.moisturizerVDW)));
                // From this TEWL band upward the wash group uses washDam, except in the two
                // moisture-30-and-above branches of this band, which use the plain wash array.
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.washDam)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.outing)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.lifestyleDam)));

            }else if(moist<30){
                // Moisture 20 to 29 with TEWL 21 to 25; only the summary and the first child array
                // differ from the branch above.
                totalSolution = getResources().getString(R.string.solutionDWeak);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.moisturizerDW)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.washDam)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.outing)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.lifestyleDam)));

            }else if(moist<40){
                // Moisture 30 to 39 with TEWL 21 to 25; this branch and the next share the same
                // moisturizer array and differ only in the summary string.
                totalSolution = getResources().getString(R.string.solutionMWeak);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.moisturizerMGW)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.wash)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.outing)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.lifestyleDam)));

            }else if(moist>=40){
                // In this band a moisture of exactly 40 lands here through moist>=40, while in the
                // TEWL 26 to 30 band a moisture of 40 is caught by moist<=40. For example, TEWL 23
                // and moisture 40 give this summary, but TEWL 28 and moisture 40 give the Damaged
                // one.
                totalSolution = getResources().getString(R.string.solutionGWeak);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.moisturizerMGW)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.wash)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.outing)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.lifestyleDam)));
            }
        }else if(tewl<=30){
            // TEWL 26 to 30 uses an eight-group layout with the allergy header first, so every
            // later group sits one index further along than in the seven-group layouts and the
            // child puts run from index 0 to 7.
            if(moist<20) {
                totalSolution = getResources().getString(R.string.solutionVDDamaged);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderAllegy));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.allergy)));
                // The moisturizer group is at index 1 here, after allergy; keep these indices in
                // step with the header order above.
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.moisturizerVDDam)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.washDam)));
                // From TEWL above 25 the outing group switches to the outingDam array.
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.outingDam)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(7), Arrays.asList(getResources().getStringArray(R.array.lifestyleDam)));

            }else if(moist<30){
                // Moisture 20 to 29 with TEWL 26 to 30; same eight groups, and only the summary
                // and the moisturizer array differ.
                totalSolution = getResources().getString(R.string.solutionDDamaged);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderAllegy));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.allergy)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.moisturizerDDam)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.washDam)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.outingDam)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(7), Arrays.asList(getResources().getStringArray(R.array.lifestyleDam)));

            }else if(moist<=40){
                // Moisture 30 to 40 inclusive with TEWL 26 to 30. For example, TEWL 28 and
                // moisture 40 stop here because 40 is not below 30 but is at most 40.
                totalSolution = getResources().getString(R.string.solutionDamaged);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderAllegy));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.allergy)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.moisturizerDam)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.washDam)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.outingDam)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(7), Arrays.asList(getResources().getStringArray(R.array.lifestyleDam)));

            }else if(moist>40){
                // Moisture above 40 with TEWL 26 to 30; the moisturizer group uses the same array
                // as the very high TEWL, high moisture branch below.
                totalSolution = getResources().getString(R.string.solutionInflamed);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderAllegy));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.allergy)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.moisturizerI)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.washDam)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.outingDam)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(7), Arrays.asList(getResources().getStringArray(R.array.lifestyleDam)));

            }
        }else if(tewl>30){
            // TEWL above 30 has only two moisture ranges, at most 40 and above 40, which together
            // cover every int, so this band always sets a summary.
            if(moist<=40){
                // All moisture values up to 40 share one summary here; there is no finer split
                // below 20 or 30 as in the lower TEWL bands.
                totalSolution = getResources().getString(R.string.solutionVDamaged);
                //Adding header
                listDataHeader.add(getResources().getString(R.string.solutionHeaderAllegy));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Adding child data
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.allergy)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.moisturizerVDam)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.washDam)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.outingDam)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(7), Arrays.asList(getResources().getStringArray(R.array.lifestyleDam)));

            }else if(moist>40){
                // Moisture above 40 with TEWL above 30. For example, TEWL 35 and moisture 45 end
                // here with eight groups.
                totalSolution = getResources().getString(R.string.solutionVInflamed);

                listDataHeader.add(getResources().getString(R.string.solutionHeaderAllegy));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderMoisture));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderWash));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderOut));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderCloth));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLandary));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderItch));
                listDataHeader.add(getResources().getString(R.string.solutionHeaderLife));

                // Apart from the summary string, these eight child arrays are the same as in the
                // TEWL 26 to 30, moisture above 40 branch.
                listDataChild.put(listDataHeader.get(0), Arrays.asList(getResources().getStringArray(R.array.allergy)));
                listDataChild.put(listDataHeader.get(1), Arrays.asList(getResources().getStringArray(R.array.moisturizerI)));
                listDataChild.put(listDataHeader.get(2), Arrays.asList(getResources().getStringArray(R.array.washDam)));
                listDataChild.put(listDataHeader.get(3), Arrays.asList(getResources().getStringArray(R.array.outingDam)));
                listDataChild.put(listDataHeader.get(4), Arrays.asList(getResources().getStringArray(R.array.dress)));
                listDataChild.put(listDataHeader.get(5), Arrays.asList(getResources().getStringArray(R.array.laundry)));
                listDataChild.put(listDataHeader.get(6), Arrays.asList(getResources().getStringArray(R.array.itch)));
                listDataChild.put(listDataHeader.get(7), Arrays.asList(getResources().getStringArray(R.array.lifestyleDam)));
            }
        }

        // Writes the chosen summary once, after the matching branch has run; this is why
        // solutionTotal has to be bound in onCreateView before this method is called.
        solutionTotal.setText(totalSolution);
    }
}

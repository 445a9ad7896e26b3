/*
 * Shows a moisture score as a number, a marker placed along a bar, and a text verdict. The
 * moisture and TEWL scores arrive as arguments from newInstance and are read in onCreate.
 * onCreateView turns the moisture score into a left margin through getPointerLocation, which
 * divides the usable width into three equal segments. setMoistComment then picks the title and
 * detail text from both scores and the marker image from the moisture band.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

public class MoistureFragment extends Fragment {

    TextView detailResultMoist,detailResultTitle,moistvalue;
    ImageView point;
    /**
     * Filled from the arguments only when the bundle holds exactly two entries; otherwise both
     * stay 0 and the screen shows a score of 0.
     */
    int moist, TEWL;

    @NonNull
    public static MoistureFragment newInstance(int tewl, int moist) {
        Bundle args = new Bundle();
        MoistureFragment frament = new MoistureFragment();
        args.putInt("TEWL", tewl);
        args.putInt("MOIST",moist);
        frament.setArguments(args);
        return frament;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().size() == 2) {
            TEWL = getArguments().getInt("TEWL");
            moist = getArguments().getInt("MOIST");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moisture, container, false);
        point = (ImageView) view.findViewById(R.id.moistbar);
        detailResultMoist = (TextView) view.findViewById(R.id.detailResultMoist);
        detailResultTitle = (TextView) view.findViewById(R.id.detailResultTitle);
        moistvalue = (TextView) view.findViewById(R.id.moistvalue);

        // The bar length is based on the full display width in pixels, not on the width of the
        // container.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Integer width = metrics.widthPixels;

        moistvalue.setText(Integer.toString(moist));
        float location = getPointerLocation(width.intValue(), moist);

        Log.d("location", Float.toString(location));

        // The marker is a 50 dp square placed by its left margin, which is the computed float
        // offset truncated to an int.
        RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(SMCclinic.dipToPx(getContext(), 50), SMCclinic.dipToPx(getContext(), 50));
        layoutParms.setMargins((int) location, 0, 0, 0);
        point.setLayoutParams(layoutParms);
        // Runs after point is bound, because it also sets the marker image.
        setMoistComment();
        return view;
    }

    /**
     * Maps the score to a pixel offset along three equal segments of the width minus 94 dp. Scores
     * up to 30 fill the first segment and scores up to 60 fill the second; above 60 the third
     * segment is covered over a span of 20, so it ends at 80. With a 300 px segment, a score of 45
     * gives 300 + 300*15/30 = 450, and 70 gives 600 + 300*10/20 = 750.
     */
    public float getPointerLocation (float width, float pointer_location){
        float internal = GetPixelFromDips(94);
        float barlength = (width - internal)/3.0f;
        float calvalue = 0;

        if (pointer_location <= 30) {
            //0~30
            calvalue = (barlength*pointer_location)/30.0f;
        } else if (pointer_location <= 60) {
            //30~60
            calvalue = barlength + (barlength * (pointer_location-30.f)) / 30.0f;
        } else {
            //60 ~ 100
            calvalue = barlength + barlength + (barlength * (pointer_location-60.f)) / 20.0f;
        }
        // A negative score gives a negative offset, which is clamped to 0 so the marker stays at
        // the bar's left edge.
        if (calvalue < 0) calvalue = 0;

        return calvalue;
    }

    /**
     * Converts dp to pixels with the display density and adds 0.5 while keeping a float result; at
     * density 2, 94 dp gives 188.5.
     */
    public float GetPixelFromDips(float pixels){
        final float SCALE = getResources().getDisplayMetrics().density;
        return pixels * SCALE + 0.5f;
    }

    /**
     * Moisture up to 20 and up to 30 each get one fixed detail text and title; above 30, the
     * detail text is taken from a three-entry array chosen by TEWL, and the title depends only on
     * the moisture band.
     */
    public void setMoistComment() {
        //Comment, result Contents
        if (moist <= 20) {
            //Very Dry Skin
            detailResultMoist.setText(getResources().getString(R.string.HydUnder20));
            detailResultTitle.setText(getResources().getString(R.string.veryDrySkin));

        } else if (moist <= 30) {
            //Dry Skin
            detailResultMoist.setText(getResources().getString(R.string.HydOver20));
            detailResultTitle.setText(getResources().getString(R.string.drySkin));
        }
        else if (moist <= 40) {
            // For moisture 35 and TEWL 22, the band up to 40 applies, 22 is not at most 20 but is
            // at most 25, so entry 1 of HydOver30 is shown with the moistSkin title.
            if (TEWL <= 20) {
                detailResultMoist.setText(getResources().getStringArray(R.array.HydOver30)[0]);
            }
            else if (TEWL <= 25) {
                detailResultMoist.setText(getResources().getStringArray(R.array.HydOver30)[1]);
            }
            else if (TEWL > 30) {
                detailResultMoist.setText(getResources().getStringArray(R.array.HydOver30)[2]);
            }
            detailResultTitle.setText(getResources().getString(R.string.moistSkin));
        } else {
            if (TEWL <= 20) {
                detailResultMoist.setText(getResources().getStringArray(R.array.HydOver40)[0]);
            }
            else if (TEWL <= 25) {
                detailResultMoist.setText(getResources().getStringArray(R.array.HydOver40)[1]);
            }
            else if (TEWL > 30) {
                detailResultMoist.setText(getResources().getStringArray(R.array.HydOver40)[2]);
            }
            detailResultTitle.setText(getResources().getString(R.string.enoughMoistSkin));
        }

        //Rating Marker.
        if (moist <= 30) {
            point.setImageResource(R.drawable.rating_marker_critical_and);
        } else if (moist <= 60){
            point.setImageResource(R.drawable.rating_marker_good_and);
        } else {
            point.setImageResource(R.drawable.rating_marker_strong_and);
        }
    }

}

/*
 * Shows a TEWL reading as a marker on a horizontal rating bar, with a title, a description and a
 * marker image chosen by value band. The reading travels from newInstance through the argument
 * bundle into onCreate, and onCreateView then positions the marker and fills the text.
 * getPointerLocation maps the value onto four screen sections, so higher values sit further left.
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

public class TEWLFragment extends Fragment {

	TextView tewlvalue;
	TextView detailResultTEWL,detailResultTitle;
	ImageView point;
	Integer TEWL,Moist;

	@NonNull
	public static TEWLFragment newInstance(int tewl,int moist) {
		Bundle args = new Bundle();
		TEWLFragment fragment = new TEWLFragment();
		args.putInt("TEWL", tewl);
		args.putInt("MOIST", moist);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments are read only when the bundle holds exactly the two keys newInstance puts
		// there; onCreateView depends on TEWL having been set at this point.
		if(getArguments().size() == 2) {
			TEWL = getArguments().getInt("TEWL");
			Moist = getArguments().getInt("MOIST");
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_tewl, container, false);
		detailResultTEWL = (TextView)view.findViewById(R.id.detailResultTEWL);
		point = (ImageView)view.findViewById(R.id.tewlbar);
		detailResultTitle = (TextView)view.findViewById(R.id.detailResultTitle);
		tewlvalue =(TextView)view.findViewById(R.id.tewlvalue);

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Integer width = metrics.widthPixels;

		tewlvalue.setText(TEWL.toString());
		float location = getPointerLocation(width, TEWL);
		Log.d("location", Float.toString(location));
		// The marker's left margin equals the computed location, so location is the pixel offset
		// of the marker's left edge from the layout's left edge.
		RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(SMCclinic.dipToPx(getContext(), 50), SMCclinic.dipToPx(getContext(), 50));
		layoutParms.setMargins((int)location,0,0,0);
		point.setLayoutParams(layoutParms);

		setTEWLComment();
		return view;
	}

	/**
	 * The usable width is the screen width minus 94 dips, split into four sections: 0–15 spans the
	 * rightmost section, 15–20 and 20–25 one section each, and 25–80 the leftmost. Example: at
	 * width 1080 and density 3, margin = 282.5 and section = 199.375; tewl 10 gives 797.5 − 132.92
	 * = 664.58, tewl 15 gives 598.125, tewl 25 gives 199.375, and above 80 the result would be
	 * negative, so it is clamped to 0.
	 */
	public float getPointerLocation(float width,float tewl){

		float margin = GetPixelFromDips(94);
		float section = ((float) width - margin) / (float)4;
		float location;

		if(tewl <= 15) {
			location = 3*section + section - section*tewl/15;
		} else if(tewl <= 20) {
			location = 2*section + section - (tewl-15)*section/5;
		} else if(tewl <= 25) {
			location = section + section - (tewl-20)*section/5;
		} else {
			location = section - (tewl-25)*section/55;
		}

		if(location < 0)
			location = 0;

		return location;
	}

	/**
	 * Multiplies dips by the display density and adds 0.5 but returns the float without truncating
	 * it, e.g. 94 at density 3 yields 282.5.
	 */
	public float GetPixelFromDips(float pixels) {
		final float SCALE = getResources().getDisplayMetrics().density;
		float dps = pixels * SCALE + 0.5f;
		return dps;
	}
	/**
	 * Bands are 15 or less (strong), 16–20 (good), 21–25 (weak), 26–30 and above 30 (both critical
	 * title and marker, but with different description text).
	 */
	public void setTEWLComment() {
		if (TEWL <= 15 ) {
			detailResultTEWL.setText(getResources().getString(R.string.TEWLUnder15));
			detailResultTitle.setText(getResources().getString(R.string.strongBarrier));
			point.setImageResource(R.drawable.rating_marker_strong_and);
		} else if (TEWL <= 20 ) {
			detailResultTEWL.setText(getResources().getString(R.string.TEWLOver15));
			detailResultTitle.setText(getResources().getString(R.string.goodBarrier));
			point.setImageResource(R.drawable.rating_marker_good_and);
		} else if (TEWL <= 25) {
			detailResultTEWL.setText(getResources().getString(R.string.TEWLOver20));
			detailResultTitle.setText(getResources().getString(R.string.weakBarrier));
			point.setImageResource(R.drawable.rating_marker_weak_and);
		}else if (TEWL <= 30 ) {
			detailResultTEWL.setText(getResources().getString(R.string.TEWLOver25));
			detailResultTitle.setText(getResources().getString(R.string.criticalBarrier));
			point.setImageResource(R.drawable.rating_marker_critical_and);
		} else if (TEWL > 30) {
			detailResultTEWL.setText(getResources().getString(R.string.TEWLOver30));
			detailResultTitle.setText(getResources().getString(R.string.criticalBarrier));
			point.setImageResource(R.drawable.rating_marker_critical_and); }
	}

}

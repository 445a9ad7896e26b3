/*
 * Shows a detail view for one pair of values, a TEWL reading and a moisture reading, passed in
 * through fragment arguments. onCreate copies the two integers into fields. onCreateView then
 * builds two custom tabs labelled with those values and hands the tab count and the values to a
 * DetailTabAdapter that drives the pager. It also picks a result picture and a highlighted marker
 * from the pair, and tab and pager listeners keep the selected tab and the visible page in step.
 */
package com.obtetro.smcclinical.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.utils.DetailTabAdapter;

public class PreciseResultDetailFragment extends Fragment {

	/*UI Widgets*/
	View view;
	ImageView preciseScanResultImg,selectedImg;

	TabLayout detailtabLayout;
	ViewPager detailPager;

	TextView tabOne;
	TextView tabTwo;

	/*Data params*/

	int TEWL,Moist;


	/*Method params*/


	Context mContext;


	@NonNull
	public static PreciseResultDetailFragment newInstance(Integer fragmentAction) {
		Bundle args = new Bundle();

		PreciseResultDetailFragment fragment = new PreciseResultDetailFragment();
		return fragment;
	}


	/**
	 * Stores the values under "TEWL" and "MOIST", which onCreate reads back, so the bundle holds
	 * exactly the two entries its size check requires.
	 */
	@NonNull
	public static PreciseResultDetailFragment newInstance(int tewl,int moist) {
		Bundle args = new Bundle();

		PreciseResultDetailFragment fragment = new PreciseResultDetailFragment();
		args.putInt("TEWL",tewl);
		args.putInt("MOIST",moist);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Values are read only when the bundle has exactly two entries; otherwise both stay 0,
		// which setUIImage maps to the dry branch (TEWL 0 is at most 20 and moisture 0 is below
		// 30).
		if(getArguments() != null && getArguments().size() == 2){
			TEWL = getArguments().getInt("TEWL");
			Moist = getArguments().getInt("MOIST");

		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/** Inflating the layout for this fragment **/
		view = inflater.inflate(R.layout.fragment_precise_result_detail, container, false);
		preciseScanResultImg = (ImageView) view.findViewById(R.id.preciseScanResultImg);

		detailtabLayout = (TabLayout) view.findViewById(R.id.detailtabLayout);
		detailPager     = (ViewPager) view.findViewById(R.id.detailPager);

		// Tabs must exist before the adapter is built, because the adapter receives getTabCount(),
		// which is 2 here and would be 0 if built earlier.
		setupTabIcons();
		/** Defining Adapters **/

		detailtabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		DetailTabAdapter pagerAdapter = new DetailTabAdapter(getFragmentManager(), detailtabLayout.getTabCount(),TEWL,Moist);
		detailPager.setAdapter(pagerAdapter);
		// Swipes move the tab indicator through this listener, while the tab listener below moves
		// the pager when a tab is tapped.
		detailPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(detailtabLayout));
		setUIImage();

		detailtabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(@NonNull TabLayout.Tab tab) {
				detailPager.setCurrentItem(tab.getPosition());
				switch (tab.getPosition()) {
					case 0 :
						break;
					case 1 :
						break;
				}

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		return view;
	}

	/**
	 * Tests the branches in order, so the first match wins, and every pair reaches some branch
	 * because each TEWL band has a branch for either moisture range. Example: TEWL 18 with
	 * moisture 35 fails the first test (18 > 15) and takes the normal branch, while TEWL 12 with
	 * moisture 20 skips the first two tests and lands on dry.
	 */
	private void setUIImage(){
		if (TEWL <= 15 && Moist >= 30) {
			preciseScanResultImg.setImageResource(R.drawable.qs_result_img_strong_and);
			selectedImg = (ImageView) view.findViewById(R.id.resultImgStrong);
		}
		else if (TEWL <= 20 && Moist >= 30) {
			selectedImg = (ImageView) view.findViewById(R.id.resultImgNormal);
			preciseScanResultImg.setImageResource(R.drawable.qs_result_img_normal_medium);
		}
		else if (TEWL <= 20 && Moist < 30) {
			preciseScanResultImg.setImageResource(R.drawable.qs_result_img_dry_and);
			selectedImg = (ImageView) view.findViewById(R.id.resultImgDry);
		}
		else if (TEWL <= 25 && Moist >= 30) {
			selectedImg = (ImageView) view.findViewById(R.id.resultImgWeak);
			preciseScanResultImg.setImageResource(R.drawable.qs_result_img_weak_and);
		}
		else if (TEWL <= 25 && Moist < 30) {
			preciseScanResultImg.setImageResource(R.drawable.qs_result_img_weak_and);
			selectedImg = (ImageView) view.findViewById(R.id.resultImgWeak);
		}
		else if (TEWL > 25 && Moist <= 40) {
			preciseScanResultImg.setImageResource(R.drawable.qs_result_img_damaged_and);
			selectedImg = (ImageView) view.findViewById(R.id.resultImgDamaged);
		}
		else if (TEWL > 25 && Moist > 40) {
			preciseScanResultImg.setImageResource(R.drawable.qs_result_img_inflamed_and);
			selectedImg = (ImageView) view.findViewById(R.id.resultImgInflamed);
		}

		// Setting alpha to 1 marks the chosen marker, and selectedImg is always assigned by this
		// point because the branches cover every pair.
		selectedImg.setAlpha(1f);


	}

	/**
	 * Each tab is a TextView inflated from custom_tab, showing its value with an icon in the
	 * bottom drawable slot; the order of the addTab calls puts TEWL at position 0 and moisture at
	 * position 1.
	 */
	private void setupTabIcons() {

		tabOne = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
		tabOne.setText("TEWL : " + TEWL);
		tabOne.setTextSize(26);
		tabOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.barrier_icon_selected);
		detailtabLayout.addTab(detailtabLayout.newTab().setCustomView(tabOne));

		tabTwo = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
		tabTwo.setText("Moisture : " + Moist);
		tabTwo.setTextSize(26);
		tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.moisture_icon_selected);
		detailtabLayout.addTab(detailtabLayout.newTab().setCustomView(tabTwo));



	}
}

/*
 * Shows one stored scan result across three tabs. onCreate takes a result key and a precise-scan
 * key from the arguments. onCreateView loads the RealmResult with that key, reads its TEWL,
 * moisture and name, logs a Google Analytics screen view, and builds a TabPagerAdapter from those
 * values. Selecting a tab changes both the page and the background. onNoteSave, called through the
 * NoteFragment listener interface, writes a note key onto the result, flags the scan as modified
 * and refreshes the pager, and the back button removes the fragment.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.utils.TabPagerAdapter;

import io.realm.Realm;

public class PreciseResultFragment extends Fragment implements View.OnClickListener , NoteFragment.OnNoteSaveListener {
	/*UI Widgets*/
	View view;
	@Nullable
	TabPagerAdapter pagerAdapter;
	private TabLayout tabLayout;
	ViewPager viewPager;

	TextView preciseScanNavigationTitleTv;
	TextView preciseScanNavigationBackBtn;
	RelativeLayout preciseScanLayout;

	/*Data params*/
	public static final String ARG_RESULT_PK = "ARG_RESULT_PK";
	/**
	 * These keys are written by newInstance and read back in onCreate.
	 */
	public static final String ARG_PRECISE_PK = "ARG_PRECISE_PK";

	String notePK;

	@Nullable
	String resultPK;
	@Nullable
	String precisePK;

	/**
	 * Copies of the loaded record's values, handed to the pager adapter.
	 */
	int tewl,moisture;


	/*Method params*/

	public static final String FRAGMENT_TAG = "PreciseResultFragment";

	@NonNull
	public static PreciseResultFragment newInstance(String resultpk, String precisePK) {
		Bundle args = new Bundle();
		PreciseResultFragment fragment = new PreciseResultFragment();
		args.putString(ARG_RESULT_PK, resultpk);
		args.putString(ARG_PRECISE_PK, precisePK);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys are read only when the bundle holds exactly the two entries that newInstance
		// supplies; otherwise both keys stay null.
		if (getArguments().size() == 2) {
			resultPK = getArguments().getString(ARG_RESULT_PK);
			precisePK = getArguments().getString(ARG_PRECISE_PK);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/** Inflating the layout for this fragment **/
		view = inflater.inflate(R.layout.fragment_precise_result, container, false);
		Realm realm = Realm.getDefaultInstance();
		// findFirst gives the first record whose resultPK equals the argument, and the title and
		// both values below are read straight from it.
		RealmResult result = realm.where(RealmResult.class).equalTo("resultPK", resultPK).findFirst();

		viewPager = (ViewPager) view.findViewById(R.id.pager);
		tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

		tewl = result.getTewl();
		moisture = result.getMoist();

		// get GA Tracker
		SMCclinic application = (SMCclinic) getActivity().getApplication();

		// Track precise scan result screen
		Tracker mTracker = application.getDefaultTracker();
		// Tags hits with the signed-in account's key as the user id before the screen view is
		// sent.
		mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
		mTracker.setScreenName("PS_Result_View");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		preciseScanNavigationTitleTv    = (TextView) view.findViewById(R.id.preciseScanNavigationTitleTv);
		preciseScanLayout = (RelativeLayout) view.findViewById(R.id.preciseScanLayout);
		preciseScanNavigationBackBtn    = (TextView) view.findViewById(R.id.preciseScanNavigationBackBtn);
		// The three tabs are added before the adapter is built so that getTabCount() passes 3, and
		// their positions 0, 1 and 2 match the background cases in the listener below.
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.overall)));
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.detail)));
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.solution)));


		preciseScanNavigationBackBtn.setOnClickListener(this);
		preciseScanNavigationTitleTv.setText(result.getName());

		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		pagerAdapter = new TabPagerAdapter(getFragmentManager(), tabLayout.getTabCount(),tewl,moisture,resultPK);
		viewPager.setAdapter(pagerAdapter);
		// Swipes move the tab indicator here, while the tab listener below moves the pager on
		// taps, so the two stay in step.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(@NonNull TabLayout.Tab tab) {
				// The page changes first, then the background drawable for that position is
				// applied, so each tab keeps its own background.
				viewPager.setCurrentItem(tab.getPosition());
				switch (tab.getPosition()) {
					case 0 :
						preciseScanLayout.setBackground(getResources().getDrawable(R.drawable.precise_overall_bg));
						break;
					case 1 :
						preciseScanLayout.setBackground(getResources().getDrawable(R.drawable.precise_detail_bg));
						break;
					case 2 :
						preciseScanLayout.setBackground(getResources().getDrawable(R.drawable.precise_solution_bg));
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

	public String getNotePK() {
		return notePK;
	}

	public void setNotePK(String notePK) {
		this.notePK = notePK;
	}

	/**
	 * Sends a back press down the same path as tapping the navigation back button.
	 */
	public void onBackPressed() {
		Log.d(FRAGMENT_TAG, "back pressed");
		onClick(preciseScanNavigationBackBtn);
	}

	@Override
	public void onClick(@NonNull View v) {
		// Removes only this fragment, then tells MainActivity by name which fragment is now
		// current.
		if(v.getId() == preciseScanNavigationBackBtn.getId()){
			getFragmentManager().beginTransaction().remove(this).commit();
			((MainActivity) getActivity()).setCurrentFragment("PreciseMeasureSelectFragment");
		}

	}

	/**
	 * Runs only when both the result and the precise-scan record are found; otherwise nothing
	 * changes. Inside a single Realm transaction it stores the note key on the result and marks
	 * the scan as modified, then calls notifyDataSetChanged so the pager can pick up the new note.
	 */
	@Override
	public void onNoteSave(String notePK) {
		Realm realm = Realm.getDefaultInstance();
		RealmResult result = realm.where(RealmResult.class).equalTo("resultPK", resultPK).findFirst();
		RealmPreciseScan realmPreciseScan = realm.where(RealmPreciseScan.class).equalTo("precisePK", precisePK).findFirst();
		if (result != null && realmPreciseScan != null) {
			Log.d(FRAGMENT_TAG, resultPK);
			realm.beginTransaction();
			result.setNotePK(notePK);
			realmPreciseScan.setIsModified(SMCclinic.TRUE);
			realm.commitTransaction();
			pagerAdapter.notifyDataSetChanged();
		}

	}
}

/*
 * Hosts a four-page introduction to the precise measurement flow, with dot indicators, a back
 * button and a skip button. onCreateView builds the pages, fills the pager adapter and the
 * indicator list, and wires a page listener that repaints the dots as pages change. It also
 * reports the "PS_Intro" screen view to the analytics tracker, with the account key as user ID.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

import java.util.ArrayList;

public class PreciseGuideFragment extends Fragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "PreciseGuideFragment";

    TextView preciseGuideNavigationBackBtn;
    TextView preciseGuideNavigationSkipBtn;

    ViewPager preciseIntroGuideViewPager;

    PreciseScanIntroGuideViewPagerAdapter adapter;

    ImageView preciseIntroContentNavigationIndicator1;
    ImageView preciseIntroContentNavigationIndicator2;
    ImageView preciseIntroContentNavigationIndicator3;
    ImageView preciseIntroContentNavigationIndicator4;

    @NonNull
    ArrayList<ImageView> indicators = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_precise_guide, container, false);

        //find view
        preciseGuideNavigationBackBtn = (TextView) view.findViewById(R.id.preciseIntroNavigationBackBtn);
        preciseIntroGuideViewPager = (ViewPager) view.findViewById(R.id.preciseIntroGuideViewPager);

        preciseIntroContentNavigationIndicator1 = (ImageView) view.findViewById(R.id.preciseIntroContentNavigationIndicator1);
        preciseIntroContentNavigationIndicator2 = (ImageView) view.findViewById(R.id.preciseIntroContentNavigationIndicator2);
        preciseIntroContentNavigationIndicator3 = (ImageView) view.findViewById(R.id.preciseIntroContentNavigationIndicator3);
        preciseIntroContentNavigationIndicator4 = (ImageView) view.findViewById(R.id.preciseIntroContentNavigationIndicator4);
        preciseGuideNavigationSkipBtn = (TextView) view.findViewById(R.id.preciseGuideNavigationSkipBtn);

        //set listener
        preciseGuideNavigationBackBtn.setOnClickListener(this);
        preciseGuideNavigationSkipBtn.setOnClickListener(this);

        // Uses the child fragment manager because the pages are nested inside this fragment's
        // pager.
        adapter = new PreciseScanIntroGuideViewPagerAdapter(getChildFragmentManager());

        PreciseGuideFirstFragment f1 = new PreciseGuideFirstFragment();
        PreciseGuideSecondFragment f2 = new PreciseGuideSecondFragment();
        PreciseGuideThirdFragment f3 = new PreciseGuideThirdFragment();
        PreciseGuideFourthFragment f4 = new PreciseGuideFourthFragment();
        indicators.add(preciseIntroContentNavigationIndicator1);
        indicators.add(preciseIntroContentNavigationIndicator2);
        indicators.add(preciseIntroContentNavigationIndicator3);
        indicators.add(preciseIntroContentNavigationIndicator4);
        // The first page is shown first, so its dot starts marked read; the other dots keep their
        // layout image until the page changes.
        indicators.get(0).setImageResource(R.drawable.indicator_read_and);
        // Page order is insertion order, so f1 is page 0 and f4 is page 3.
        adapter.addFragment(f1);
        adapter.addFragment(f2);
        adapter.addFragment(f3);
        adapter.addFragment(f4);


        preciseIntroGuideViewPager.setAdapter(adapter);

        preciseIntroGuideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    for (ImageView i : indicators) {
                        i.setImageResource(R.drawable.indicator_unread_and);
                    }
                    indicators.get(position).setImageResource(R.drawable.indicator_read_and);
                }
                if (position == 1) {
                    for (ImageView i : indicators) {
                        i.setImageResource(R.drawable.indicator_unread_and);
                    }
                    indicators.get(0).setImageResource(R.drawable.indicator_read_and);
                    indicators.get(position).setImageResource(R.drawable.indicator_read_and);
                }
                if (position == 2) {
                    for (ImageView i : indicators) {
                        i.setImageResource(R.drawable.indicator_unread_and);
                    }
                    indicators.get(0).setImageResource(R.drawable.indicator_read_and);
                    indicators.get(1).setImageResource(R.drawable.indicator_read_and);
                    indicators.get(position).setImageResource(R.drawable.indicator_read_and);
                }
                if (position == 3) {
                    for (ImageView i : indicators) {
                        i.setImageResource(R.drawable.indicator_unread_and);
                    }
                    indicators.get(0).setImageResource(R.drawable.indicator_read_and);
                    indicators.get(1).setImageResource(R.drawable.indicator_read_and);
                    indicators.get(2).setImageResource(R.drawable.indicator_read_and);
                    indicators.get(position).setImageResource(R.drawable.indicator_read_and);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        SMCclinic application = (SMCclinic) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        // Set Tracker User ID
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());

        mTracker.setScreenName("PS_Intro");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        return view;
    }

    @Override
    public void onClick(@NonNull View view) {
        // Back replaces the content with HomeFragment, which discards this guide. Skip adds the
        // body-selection fragment on top and leaves the guide beneath it. Both update
        // MainActivity's current-fragment name.
        if (view.getId() == preciseGuideNavigationBackBtn.getId()) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mainContentLayout, new HomeFragment(), "HomeFragment")
                    .commit();
            ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
        } else if (view.getId() == preciseGuideNavigationSkipBtn.getId()) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.mainContentLayout, new PreciseBodySelectFragment(), "PreciseBodySelectFragment")
                    .commit();
            ((MainActivity) getActivity()).setCurrentFragment("PreciseBodySelectFragment");
        }

    }
    /**
     * Handles back the same way as the on-screen back button.
     */
    public void onBackPressed(){
        Log.d(FRAGMENT_TAG, "back pressed");
        onClick(preciseGuideNavigationBackBtn);
    }

    /**
     * Pager adapter over a list of ready-made fragment instances: getItem returns the stored
     * instance for a position, and getCount is the list size.
     */
    class PreciseScanIntroGuideViewPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments = new ArrayList<>();

        public PreciseScanIntroGuideViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public ArrayList<Fragment> getFragments() {
            return fragments;
        }

        /**
         * Keeps the caller's list itself, not a copy, so the caller's later changes show through
         * getCount and getItem.
         */
        public void setFragments(@NonNull ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }

        /**
         * Appends a page after the existing ones.
         */
        public void addFragment(@NonNull Fragment fragment) {
            fragments.add(fragment);
        }
    }
}

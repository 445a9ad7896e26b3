/*
 * Supplies the fragments for a tabbed pager that shows one result. Position 0 gets the overall
 * fragment with tewl, moisture and the result key. Positions 1 and 2 get the detail and solution
 * fragments with tewl and moisture only. The page count is whatever tab count the caller passes
 * in.
 */
package com.obtetro.smcclinical.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obtetro.smcclinical.fragment.PreciseResultDetailFragment;
import com.obtetro.smcclinical.fragment.PreciseResultOverallFragment;
import com.obtetro.smcclinical.fragment.PreciseResultSolutionFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private int tabCount;
    int tewl;
    int moisture;
    String resultPK;

    public TabPagerAdapter(FragmentManager fragmentManager, int tabCount, int tewl, int moisture, String pk) {
        super(fragmentManager);
        this.tabCount = tabCount;
        this.tewl = tewl;
        this.moisture = moisture;
        this.resultPK = pk;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager discard and recreate every page whenever
        // notifyDataSetChanged is called, instead of keeping existing fragments.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {

        // This is the default for any position outside 0 to 2. With a tab count of 5, positions 3
        // and 4 also show the overall fragment.
        Fragment fragment = PreciseResultOverallFragment.newInstance(tewl, moisture , resultPK);

        switch (position) {

            case 0:
                fragment = PreciseResultOverallFragment.newInstance(tewl, moisture, resultPK);
                break;

            case 1:
                fragment = PreciseResultDetailFragment.newInstance(tewl, moisture);
                break;

            case 2:
                fragment = PreciseResultSolutionFragment.newInstance(tewl, moisture);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}

/*
 * Supplies the pages of a two-tab detail view, with the TEWL fragment at position 0 and the
 * moisture fragment at position 1. Both fragments are built from the same pair of values given to
 * the constructor.
 */
package com.obtetro.smcclinical.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obtetro.smcclinical.fragment.MoistureFragment;
import com.obtetro.smcclinical.fragment.TEWLFragment;

public class DetailTabAdapter extends FragmentStatePagerAdapter {

    private int tabCount;
    Integer TEWL;
    Integer Moist;

    /**
     * Leaves tabCount at 0, so getCount reports no pages.
     */
    public DetailTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public DetailTabAdapter(FragmentManager fm, int tabCount){
        super(fm);
        this.tabCount = tabCount;
    }

    public DetailTabAdapter(FragmentManager fm, int tabCount,Integer TEWL,Integer Moist){
        super(fm);
        this.tabCount = tabCount;
        this.TEWL = TEWL;
        this.Moist = Moist;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 fall through and return this TEWLFragment built without
        // arguments.
        Fragment fragment = new TEWLFragment();
        switch (position){
            case 0:
                // TEWL and Moist are null here when one of the constructors that does not take
                // them was used.
                fragment = TEWLFragment.newInstance(TEWL, Moist);
                break;
            case 1:
                fragment = MoistureFragment.newInstance(TEWL,Moist);

                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}

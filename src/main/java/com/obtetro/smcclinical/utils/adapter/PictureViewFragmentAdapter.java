package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of fragment instances; getItem returns the stored instance and
 * the page count is the list size. A page added after setAdapter shows once the adapter is set on
 * the pager again.
 */
public class PictureViewFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public PictureViewFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Throws for a position outside 0..getCount()-1, as ArrayList.get does; the pager only
        // asks within getCount().
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Pages keep the order they are added in, so a page's position is its index here.
     */
    public void addFragment(@NonNull Fragment fragment) {
        fragments.add(fragment);
    }
}

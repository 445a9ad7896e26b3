package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtetro.smcclinical.R;

/**
 * Third guide page: holding the sensor on the skin until the timer ends. Static; the guide is paged by swiping.
 */
public class PreciseGuideThirdFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; this page has no views to bind or listeners to set.
        return inflater.inflate(R.layout.fragment_precise_guide_third, container, false);
    }
}

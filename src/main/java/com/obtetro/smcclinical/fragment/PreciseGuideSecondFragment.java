package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtetro.smcclinical.R;

/**
 * Second guide page: choosing the body parts to measure. Static; the guide is paged by swiping.
 */
public class PreciseGuideSecondFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; this page has no views to bind or listeners to set.
        return inflater.inflate(R.layout.fragment_precise_guide_second, container, false);
    }
}

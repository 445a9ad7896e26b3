/*
 * Shows a help overlay for the quick-scan screen and registers its tag with MainActivity when the
 * view is built. A tap on the overlay background or its close icon sets the current fragment back
 * to QuickScanFragment and removes this fragment, and a back press goes through the same path.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;

public class MeasureHelpFragment extends Fragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "MeasureHelpFragment";
    ImageView measureHelpCloseBtn;
    RelativeLayout measureHelpLayout;
    public MeasureHelpFragment() {}
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_measure_help, container, false);
        ((MainActivity)getActivity()).setCurrentFragment(FRAGMENT_TAG);
        measureHelpLayout = (RelativeLayout) view.findViewById(R.id.measureHelpLayout);
        measureHelpCloseBtn = (ImageView) view.findViewById(R.id.measureHelpCloseBtn);
        measureHelpLayout.setOnClickListener(this);
        measureHelpCloseBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Both the background and the close icon close the help, so a tap anywhere on the overlay
        // dismisses it.
        if(v.getId() == measureHelpCloseBtn.getId() || v.getId() == measureHelpLayout.getId()){
            QuickScanFragment fragment = (QuickScanFragment) getFragmentManager().findFragmentByTag("QuickScanFragment");
            ((MainActivity)getActivity()).setCurrentFragment("QuickScanFragment");
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
    /**
     * Reuses onClick with the close icon so that back behaves exactly like tapping it.
     */
    public void onBackPressed(){
        Log.d(FRAGMENT_TAG, "back pressed");
        onClick(measureHelpCloseBtn);
    }
}

/*
 * Shows the last guide page, whose next button adds the body-selection fragment to the main
 * content area and records it as current in MainActivity.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;

public class PreciseGuideFourthFragment extends Fragment implements View.OnClickListener {

    TextView preciseIntroNextBtn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_precise_guide_fourth, container, false);

        //find view
        preciseIntroNextBtn = (TextView) view.findViewById(R.id.preciseIntroNextBtn);

        //set listener
        preciseIntroNextBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(@NonNull View view) {
        // Uses add rather than replace, so the guide stays in the container beneath the new
        // fragment. The activity's fragment manager is used because this page sits inside the
        // guide's pager.
        if (view.getId() == preciseIntroNextBtn.getId()) {
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.mainContentLayout, new PreciseBodySelectFragment(), "PreciseBodySelectFragment")
                    .commit();
            ((MainActivity) getActivity()).setCurrentFragment("PreciseBodySelectFragment");
        }
    }
}

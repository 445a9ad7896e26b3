/*
 * Shows the FAQ screen, whose only behavior is a back control; tapping it or pressing back
 * replaces the main content with a new SettingFragment and tells MainActivity that SettingFragment
 * is current.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;

public class FAQFragment extends Fragment{
    public static final String FRAGMENT_TAG = "FAQFragment";

    TextView faqViewNavigationBackBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);

        faqViewNavigationBackBtn = (TextView)view.findViewById(R.id.faqViewNavigationBackBtn);

        // Repeats the navigation in onBackPressed inline, so a change of target must be made in
        // both places.
        faqViewNavigationBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new SettingFragment(), "SettingFragment").commit();
                ((MainActivity)getActivity()).setCurrentFragment("SettingFragment");
            }
        });

        return view;
    }

    public void onBackPressed(){
        getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new SettingFragment(), "SettingFragment").commit();
        ((MainActivity)getActivity()).setCurrentFragment("SettingFragment");
    }
}

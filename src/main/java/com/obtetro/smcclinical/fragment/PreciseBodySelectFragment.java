/*
 * Presents the body-part choice for a setup flow as a list with four fixed parts, to which the
 * user can add custom ones. Back replaces the content with the home screen. Next adds the timer
 * setup screen on top, and the list footer opens PartAddFragment. Names entered there come back
 * through onPartAdded and are appended as "CUSTOM" items. The screen view is reported to analytics
 * as "PS_Position_Setup".
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.utils.adapter.PrecisePartSelectListViewAdapter;
import com.obtetro.smcclinical.utils.adapter.PrecisePartSelectListViewItem;

public class PreciseBodySelectFragment extends Fragment implements View.OnClickListener, PartAddFragment.PartAddListener{


    public final static String FRAGMENT_TAG="PreciseBodySelectFragment";
    TextView preciseBodySelectNavigationBackBtn,preciseBodySelectNavigationNextBtn, preciseBodySelectListFooter;
    RecyclerView preciseBodySelectList;
    PrecisePartSelectListViewAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view=inflater.inflate(R.layout.fragment_precise_body_select,container,false);

        preciseBodySelectNavigationBackBtn=view.findViewById(R.id.preciseBodySelectNavigationBackBtn);
        preciseBodySelectNavigationNextBtn=view.findViewById(R.id.preciseBodySelectNavigationNextBtn);
        preciseBodySelectList=view.findViewById(R.id.preciseBodySelectList);
        preciseBodySelectListFooter=view.findViewById(R.id.preciseBodySelectListFooter);

        adapter=new PrecisePartSelectListViewAdapter();
        // Each item pairs a fixed code with a localized label; FACE is the only one given true as
        // the third argument.
        adapter.addPart(new PrecisePartSelectListViewItem("FACE", getResources().getString(R.string.face),true));
        adapter.addPart(new PrecisePartSelectListViewItem("ARM", getResources().getString(R.string.arm),false));
        adapter.addPart(new PrecisePartSelectListViewItem("ELBOW", getResources().getString(R.string.elbow),false));
        adapter.addPart(new PrecisePartSelectListViewItem("HAND", getResources().getString(R.string.hand),false));

        // The RecyclerView shows nothing until it has both a layout manager and the adapter.
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(preciseBodySelectList.getContext());
        preciseBodySelectList.setLayoutManager(linearLayoutManager);
        preciseBodySelectList.setAdapter(adapter);

        preciseBodySelectNavigationBackBtn.setOnClickListener(this);
        preciseBodySelectNavigationNextBtn.setOnClickListener(this);
        preciseBodySelectListFooter.setOnClickListener(this);

        SMCclinic application=((SMCclinic)getActivity().getApplication());
        Tracker mTracker=application.getDefaultTracker();
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName("PS_Position_Setup");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return view;
    }

    @Override
    public void onClick(@NonNull View v) {

        if(v.getId()==preciseBodySelectNavigationBackBtn.getId()){

            // Replace discards this screen along with any custom parts added to its adapter.
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout,new HomeFragment(), "HomeFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("HomeFragment");

        }

        if(v.getId()==preciseBodySelectNavigationNextBtn.getId()){

            // Using add rather than replace keeps this fragment and its list in the container
            // beneath the timer screen.
            getFragmentManager().beginTransaction().add(R.id.mainContentLayout,new PreciseTimerSelectFragment(), "PreciseTimerSelectFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("PreciseTimerSelectFragment");

        }

        if(v.getId()==preciseBodySelectListFooter.getId()){
            // Added on top, so this fragment and its adapter stay alive to receive the name
            // through onPartAdded.
            getFragmentManager().beginTransaction().add(R.id.mainContentLayout, new PartAddFragment(), "PartAddFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("PartAddFragment");
        }
    }

    public void onBackPressed(){
        onClick(preciseBodySelectNavigationBackBtn);
    }

    @Override
    public void onPartAdded(String name) {
        adapter.addPart(new PrecisePartSelectListViewItem("CUSTOM",name));
        adapter.notifyDataSetChanged();
    }
}

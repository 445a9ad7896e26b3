/*
 * Shows a yes/no choice screen for the precise timer and turns each of its three buttons into a
 * fragment transaction in the host activity. Back removes this fragment. No and Yes add the
 * setting or pick fragment on top in the main content container, which leaves this fragment and
 * earlier ones in place. Each path reports the new tag to MainActivity through setCurrentFragment.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

public class PreciseTimerSelectFragment extends Fragment implements View.OnClickListener {

  public static final String FRAGMENT_TAG = "PreciseTimerSelectFragment";

  TextView preciseTimerSelectNavigationBackBtn;
  TextView preciseTimerSelectNoBtn;
  TextView preciseTimerSelectYesBtn;

  @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_precise_timer_select, container, false);

    preciseTimerSelectNavigationBackBtn =
        (TextView) view.findViewById(R.id.preciseTimerSelectNavigationBackBtn);
    preciseTimerSelectNoBtn = (TextView) view.findViewById(R.id.preciseTimerSelectNoBtn);
    preciseTimerSelectYesBtn = (TextView) view.findViewById(R.id.preciseTimerSelectYesBtn);

    preciseTimerSelectNavigationBackBtn.setOnClickListener(this);
    preciseTimerSelectNoBtn.setOnClickListener(this);
    preciseTimerSelectYesBtn.setOnClickListener(this);

    // Logs a screen view with the signed-in account's primary key attached as the user id, so the
    // application tracker and SMCclinic.realmAccount must already exist when this view is created.
    SMCclinic application = (SMCclinic) getActivity().getApplication();
    Tracker mTracker = application.getDefaultTracker();
    mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
    mTracker.setScreenName("PS_Position_Done");
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    return view;
  }

  @Override public void onClick(@NonNull View v) {
    if (v.getId() == preciseTimerSelectNavigationBackBtn.getId()) {
      // Back only removes this fragment and reports PreciseBodySelectFragment as current; nothing
      // new is added, so whatever lies beneath in the container shows again.
      getFragmentManager().beginTransaction().remove(this).commit();
      ((MainActivity) getActivity()).setCurrentFragment("PreciseBodySelectFragment");
    }
    if (v.getId() == preciseTimerSelectNoBtn.getId()) {
      // Uses add rather than replace, so the fragments underneath stay registered;
      // PreciseTimerSettingFragment later looks up PreciseBodySelectFragment by tag and needs it
      // still present.
      getFragmentManager().beginTransaction()
          .add(R.id.mainContentLayout, new PreciseTimerSettingFragment(),
              PreciseTimerSettingFragment.FRAGMENT_TAG).commit();
      ((MainActivity) getActivity()).setCurrentFragment(PreciseTimerSettingFragment.FRAGMENT_TAG);
    }
    if (v.getId() == preciseTimerSelectYesBtn.getId()) {
      getFragmentManager().beginTransaction()
          .add(R.id.mainContentLayout, new PreciseTimerPickFragment(),
              "PreciseTimerPick").commit();
      ((MainActivity) getActivity()).setCurrentFragment("PreciseTimerPick");
    }
  }

  /**
   * Sends the back key through the same branch as the on-screen back button, so both behave alike.
   */
  public void onBackPressed() {
    onClick(preciseTimerSelectNavigationBackBtn);
  }
}

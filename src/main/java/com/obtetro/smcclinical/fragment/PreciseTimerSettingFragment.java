/*
 * Lets the user confirm the precise-scan timer setup and, on confirmation, stores a new scan with
 * one result per body part selected on the body-select screen. Back removes this fragment and
 * hands control to the timer-select screen. Confirming first writes the scan to Realm, reading the
 * selection list from the PreciseBodySelectFragment still held by the fragment manager. It then
 * logs a timer-start screen view and replaces the main content with the home screen.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.utils.adapter.PrecisePartSelectListViewItem;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;

public class PreciseTimerSettingFragment extends Fragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "PreciseTimerSettingFragment";

    TextView preciseTimerSettingNavigationBackBtn;
    TextView preciseTimerSettingContentBtn;

    /**
     * Kept as fields because onClick reuses them to send a second screen view after saving.
     */
    SMCclinic application;
    Tracker mTracker;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_precise_timer_setting, container, false);

        preciseTimerSettingNavigationBackBtn =
            (TextView) view.findViewById(R.id.preciseTimerSettingNavigationBackBtn);
        preciseTimerSettingContentBtn = (TextView) view.findViewById(R.id.preciseTimerSettingContentBtn);

        preciseTimerSettingNavigationBackBtn.setOnClickListener(this);
        preciseTimerSettingContentBtn.setOnClickListener(this);

        application = (SMCclinic) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName("PS_Timer_Setup");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == preciseTimerSettingNavigationBackBtn.getId()) {
            getFragmentManager().beginTransaction().remove(this).commit();
            ((MainActivity) getActivity()).setCurrentFragment(PreciseTimerSelectFragment.FRAGMENT_TAG);

        }

        if (v.getId() == preciseTimerSettingContentBtn.getId()) {
            // Saving runs before the home screen replaces the container, while the body-select
            // fragment whose selections it reads is still registered.
            savePreciseSetting();

            application = (SMCclinic) getActivity().getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
            mTracker.setScreenName("PS_Timer_Start");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // Replace clears every fragment in mainContentLayout, including the stacked
            // body-select and timer screens, before adding HomeFragment.
            getFragmentManager().beginTransaction()
                .replace(R.id.mainContentLayout, new HomeFragment(), "HomeFragment")
                .commit();
            ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
        }
    }

    private String savePreciseSetting() {
        // Depends on a fragment tagged PreciseBodySelectFragment still being in the manager, which
        // holds while the timer screens were added on top of it rather than replacing it.
        PreciseBodySelectFragment fragment = (PreciseBodySelectFragment) getFragmentManager().
            findFragmentByTag("PreciseBodySelectFragment");
        ArrayList<PrecisePartSelectListViewItem> items = fragment.adapter.items;

        // Counts only selected items, starting at 1, and is appended to each result key so results
        // created in the same millisecond still differ; for example, time 1700 with index 2 gives
        // RST17002.
        int index = 0;

        Gson gson = new Gson();

        Realm realm = Realm.getDefaultInstance();
        // The scan and its results are created inside one transaction and committed together; if
        // no item is selected, the scan is still stored with an empty result list.
        realm.beginTransaction();

        RealmPreciseScan scan = realm.createObject(RealmPreciseScan.class);
        scan.setTimestamp(Calendar.getInstance().getTime());
        scan.setSkipTime("0");
        scan.setState("0");
        scan.setPrecisePK("PRS" + Long.toString(System.currentTimeMillis()));
        scan.setUserPK(SMCclinic.realmUser.getUserPK());

        for (PrecisePartSelectListViewItem item : items) {
            if (item.isSelected) {
                index++;
                RealmResult result = realm.createObject(RealmResult.class);
                result.setPart(item.part);
                result.setName(item.name);
                result.setType("2");
                result.setResultPK("RST" + Long.toString(System.currentTimeMillis()) + index);
                scan.getMeasureResults().add(result);
                // copyFromRealm makes an unmanaged copy that Gson can serialize.
                Log.d(FRAGMENT_TAG, "dummy_result : " + gson.toJson(realm.copyFromRealm(result)));
            }
        }

        realm.commitTransaction();

        Log.d(FRAGMENT_TAG, gson.toJson(realm.copyFromRealm(scan)));

        return scan.getPrecisePK();
    }

    public void onBackPressed() {
        onClick(preciseTimerSettingNavigationBackBtn);
    }
}

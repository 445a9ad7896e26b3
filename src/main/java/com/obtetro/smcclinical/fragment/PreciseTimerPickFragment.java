/*
 * Offers three time options for a precise scan, then records the chosen scan setup. Picking an
 * option highlights it, shows its message, enables the confirm button and stores a skip code of
 * "1", "2" or "3". Confirming reads the selected body parts from the PreciseBodySelectFragment
 * still held by the fragment manager. It stores a new scan with one placeholder result per
 * selected part in Realm and sends an analytics screen view named after the option. It then
 * replaces itself with PreciseMeasureSelectFragment for the new scan key. Back removes this
 * fragment and reports PreciseTimerSelectFragment as current.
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

public class PreciseTimerPickFragment extends Fragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "PreciseTimerPick";

    TextView preciseTimerPickNavigationBackBtn;
    TextView preciseTimerPickContentPicker0to30;
    TextView preciseTimerPickContentPicker30to60;
    TextView preciseTimerPickContentPicker60;
    TextView preciseTimerPickContentButton;
    TextView preciseTimerPickContentMessageTv;

    /**
     * Becomes true together with skipTime in each option branch; the confirm button does nothing
     * until then.
     */
    boolean isTimeSelected = false;
    /**
     * Holds the code of the chosen option and is saved on the scan as its skip time.
     */
    String skipTime;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_precise_timer_pick, container, false);

        preciseTimerPickNavigationBackBtn = (TextView) view.findViewById(R.id.preciseTimerPickNavigationBackBtn);
        preciseTimerPickContentPicker0to30 = (TextView) view.findViewById(R.id.preciseTimerPickContentPicker0to30);
        preciseTimerPickContentPicker30to60 = (TextView) view.findViewById(R.id.preciseTimerPickContentPicker30to60);
        preciseTimerPickContentPicker60 = (TextView) view.findViewById(R.id.preciseTimerPickContentPicker60);
        preciseTimerPickContentButton = (TextView) view.findViewById(R.id.preciseTimerPickContentButton);
        preciseTimerPickContentMessageTv = (TextView) view.findViewById(R.id.preciseTimerPickContentMessageTv);

        preciseTimerPickNavigationBackBtn.setOnClickListener(this);
        preciseTimerPickContentPicker0to30.setOnClickListener(this);
        preciseTimerPickContentPicker30to60.setOnClickListener(this);
        preciseTimerPickContentPicker60.setOnClickListener(this);
        preciseTimerPickContentButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(@NonNull View v) {

        if (v.getId() == preciseTimerPickNavigationBackBtn.getId()) {

            // Removes only this fragment; whatever fragment was beneath it in the container shows
            // again.
            getFragmentManager().beginTransaction().remove(this).commit();
            ((MainActivity) getActivity()).setCurrentFragment("PreciseTimerSelectFragment");
        }

        // These checks are separate ifs rather than else-ifs; a view matches one id, so one branch
        // runs per tap. Each option branch resets the other two options to transparent with white
        // text before marking its own.
        if (v.getId() == preciseTimerPickContentPicker0to30.getId()){

            preciseTimerPickContentPicker0to30.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            preciseTimerPickContentPicker0to30.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            preciseTimerPickContentPicker30to60.setBackgroundColor(getResources().getColor(R.color.transparent));
            preciseTimerPickContentPicker30to60.setTextColor(getResources().getColor(R.color.colorWhite));
            preciseTimerPickContentPicker60.setBackgroundColor(getResources().getColor(R.color.transparent));
            preciseTimerPickContentPicker60.setTextColor(getResources().getColor(R.color.colorWhite));
            preciseTimerPickContentButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_bg_border_default));
            preciseTimerPickContentButton.setTextColor(getResources().getColorStateList(R.color.precise_button_text_color));
            preciseTimerPickContentMessageTv.setText(getResources().getString(R.string.PsCommentOut30min));

            isTimeSelected = true;
            skipTime = "1";
        }

        if (v.getId() == preciseTimerPickContentPicker30to60.getId()){

            preciseTimerPickContentPicker0to30.setBackgroundColor(getResources().getColor(R.color.transparent));
            preciseTimerPickContentPicker0to30.setTextColor(getResources().getColor(R.color.colorWhite));
            preciseTimerPickContentPicker30to60.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            preciseTimerPickContentPicker30to60.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            preciseTimerPickContentPicker60.setBackgroundColor(getResources().getColor(R.color.transparent));
            preciseTimerPickContentPicker60.setTextColor(getResources().getColor(R.color.colorWhite));
            preciseTimerPickContentButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_bg_border_default));
            preciseTimerPickContentButton.setTextColor(getResources().getColorStateList(R.color.precise_button_text_color));
            preciseTimerPickContentMessageTv.setText(getResources().getString(R.string.PsCommentIn30min));

            isTimeSelected = true;
            skipTime = "2";
        }

        if (v.getId() == preciseTimerPickContentPicker60.getId()){

            preciseTimerPickContentPicker0to30.setBackgroundColor(getResources().getColor(R.color.transparent));
            preciseTimerPickContentPicker0to30.setTextColor(getResources().getColor(R.color.colorWhite));
            preciseTimerPickContentPicker30to60.setBackgroundColor(getResources().getColor(R.color.transparent));
            preciseTimerPickContentPicker30to60.setTextColor(getResources().getColor(R.color.colorWhite));
            preciseTimerPickContentPicker60.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            preciseTimerPickContentPicker60.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            preciseTimerPickContentButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_bg_border_default));
            preciseTimerPickContentButton.setTextColor(getResources().getColorStateList(R.color.precise_button_text_color));
            preciseTimerPickContentMessageTv.setText(getResources().getString(R.string.PsCommentOut30min));

            isTimeSelected = true;
            skipTime = "3";
        }

        // The confirm tap counts only after an option is picked, so skipTime is always set when
        // the scan is saved.
        if (v.getId() == preciseTimerPickContentButton.getId() && isTimeSelected){

            //RealmPreciseScan 생성
            String precisePK = savePreciseSetting();

            String logLabel = "PS_Timer_Skip";

            // The analytics screen name encodes the chosen option.
            if (skipTime.equals("1")) logLabel = "PS_Timer_Skip_00_30";
            else if (skipTime.equals("2")) logLabel = "PS_Timer_Skip_30_60";
            else if (skipTime.equals("3")) logLabel = "PS_Timer_Skip_60_00";

            // The account key is set as the tracker's user id before the screen view is sent.
            SMCclinic application = (SMCclinic) getActivity().getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.set("&uid",  SMCclinic.realmAccount.getAccountPK()  );
            mTracker.setScreenName(logLabel);
            mTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());

            //Select 화면으로 이동
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, PreciseMeasureSelectFragment.newInstance(precisePK), "PreciseMeasureSelectFragment").commit();
            ((MainActivity) getActivity()).setCurrentFragment("PreciseMeasureSelectFragment");
        }
    }

    /**
     * Creates the scan and its results in a single Realm transaction and returns the scan key
     * passed to the next screen. It requires PreciseBodySelectFragment to still be registered
     * under its tag with its adapter's items.
     */
    private String savePreciseSetting(){

        PreciseBodySelectFragment fragment = (PreciseBodySelectFragment) getFragmentManager().findFragmentByTag("PreciseBodySelectFragment");
        ArrayList<PrecisePartSelectListViewItem> items = fragment.adapter.items;

        int i = 0;
        Gson gson = new Gson();

        // Everything between begin and commit becomes visible to other Realm readers together,
        // including the scan and all its placeholder results.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmPreciseScan preciseScan = realm.createObject(RealmPreciseScan.class);
        // The measured date and the timestamp come from separate calendar reads, so they may
        // differ by a few milliseconds.
        preciseScan.setMeasuredDate(Calendar.getInstance().getTime());
        preciseScan.setTimestamp(Calendar.getInstance().getTime());
        preciseScan.setSkipTime(skipTime);
        preciseScan.setState("1");
        // The scan key is "PRS" plus the current epoch milliseconds.
        preciseScan.setPrecisePK("PRS" + Long.toString(Calendar.getInstance().getTimeInMillis()));
        preciseScan.setUserPK(SMCclinic.realmUser.getUserPK());

        // Only parts marked selected get a result. The counter i increases just for those, so
        // selected parts are numbered 0, 1, 2 in list order.
        for (PrecisePartSelectListViewItem p : items) {

            if (p.isSelected) {

                RealmResult dummy_result = realm.createObject(RealmResult.class);
                dummy_result.setPart(p.part);
                dummy_result.setName(p.name);
                dummy_result.setType("2"); //더미 데이터
                // The counter suffix keeps keys apart when results are created in the same
                // millisecond. For example, time M with two selected parts gives "RST" + M + "0"
                // and "RST" + M + "1".
                dummy_result.setResultPK("RST" + Long.toString(Calendar.getInstance().getTimeInMillis()) + i);
                preciseScan.getMeasureResults().add(dummy_result);
                // copyFromRealm gives Gson an unmanaged copy to serialize for the debug log.
                Log.d(FRAGMENT_TAG, "dummy_result : " + gson.toJson(realm.copyFromRealm(dummy_result)));
                i++;
            }
        }

        realm.commitTransaction();

        Log.d(FRAGMENT_TAG, gson.toJson(realm.copyFromRealm(preciseScan)));

        // The key is read after the commit from the managed object created in the transaction.
        return preciseScan.getPrecisePK();
    }

    /**
     * Hardware back runs the same path as the on-screen back button.
     */
    public void onBackPressed() {

        onClick(preciseTimerPickNavigationBackBtn);
    }
}

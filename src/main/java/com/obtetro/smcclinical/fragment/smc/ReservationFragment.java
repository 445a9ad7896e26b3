/*
 * Manages repeating reminder times for the logged-in user. It lists the stored
 * RealmReservationTime rows, lets the user add new ones through a day-and-time dialog, and
 * schedules or cancels exact AlarmManager broadcasts to AlarmReceiver. A master switch saves an
 * "aralmed" flag on SMCclinic.realmAccount: turning it on re-registers every checked time, and
 * turning it off cancels alarms for all of the user's times. The confirm button built in show()
 * saves a new row with the next free timePk, adds it to the adapter and calls onRegist. onRegist
 * and onUnregist both key each alarm by timePk, so they address the same PendingIntent for a row.
 */
package com.obtetro.smcclinical.fragment.smc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.fragment.SettingFragment;
import com.obtetro.smcclinical.realm.smc.RealmReservationTime;
import com.obtetro.smcclinical.utils.AlarmReceiver;
import com.obtetro.smcclinical.utils.adapter.ReservationTimeAdapter;
import com.obtetro.smcclinical.utils.adapter.ReservationTimeItem;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReservationFragment extends Fragment implements View.OnClickListener{
    public static final String FRAGMENT_TAG = "ReservationFragment";

    Switch timeReservationSwitch;
    TextView reservationViewNavigationBackBtn;
    RecyclerView reservationTimes;
    View createTime;
    ReservationTimeAdapter reservationListAdapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the last reservation built by the dialog's confirm button and is replaced on each
     * confirm.
     */
    RealmReservationTime tempData;
    /**
     * This section is visible only while the master switch is on.
     */
    RelativeLayout relativeLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation, container, false);

        timeReservationSwitch = (Switch) view.findViewById(R.id.timeReservationSwitch);
        reservationViewNavigationBackBtn = (TextView) view.findViewById(R.id.reservationViewNavigationBackBtn);
        reservationTimes = (RecyclerView) view.findViewById(R.id.reservationTimes);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        createTime = view.findViewById(R.id.createTime);

        //버튼에 온클릭 리스너를 지정.
        timeReservationSwitch.setOnClickListener(this);
        reservationViewNavigationBackBtn.setOnClickListener(this);

        reservationTimes.setOnClickListener(this);
        createTime.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(reservationTimes.getContext());
        Realm realm = Realm.getDefaultInstance();
        // Only rows whose userPk matches the logged-in user are loaded. Each is wrapped in a
        // ReservationTimeItem for the adapter, which also receives this fragment.
        RealmResults<RealmReservationTime> realmReservationTimeRealmList = realm.where(RealmReservationTime.class).equalTo("userPk",SMCclinic.realmUser.getUserPK()).findAll();
        ArrayList<ReservationTimeItem> itemArrayList = new ArrayList<ReservationTimeItem>();
        for(RealmReservationTime realmReservationTime : realmReservationTimeRealmList) {
            itemArrayList.add(new ReservationTimeItem(realmReservationTime));
        }
        reservationListAdapter = new ReservationTimeAdapter(itemArrayList, this);
        reservationTimes.setAdapter(reservationListAdapter);
        reservationTimes.setLayoutManager(layoutManager);
        timeReservationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When switched on, only rows flagged as checked get an alarm. When switched off,
                // every row of the user is cancelled, checked or not.
                if(isChecked) {
                    relativeLayout.setVisibility(View.VISIBLE);

                    RealmResults<RealmReservationTime> realmReservationTimeRealmList = realm.where(RealmReservationTime.class).equalTo("userPk",SMCclinic.realmUser.getUserPK()).findAll();
                    for(RealmReservationTime realmReservationTime : realmReservationTimeRealmList) {
                        if(realmReservationTime.isChecked()) {
                            onRegist(realmReservationTime);
                        }
                    }

                } else {
                    relativeLayout.setVisibility(View.GONE);

                    RealmResults<RealmReservationTime> realmReservationTimeRealmList = realm.where(RealmReservationTime.class).equalTo("userPk",SMCclinic.realmUser.getUserPK()).findAll();
                    for(RealmReservationTime realmReservationTime : realmReservationTimeRealmList) {
                        onUnregist(realmReservationTime);
                    }
                }

                // The flag is saved after the alarms change, in its own transaction on the Realm
                // instance opened in onCreateView.
                realm.beginTransaction();
                SMCclinic.realmAccount.setAralmed(isChecked);
                realm.commitTransaction();

                Log.d(FRAGMENT_TAG,isChecked+" is check");
            }
        });
        // The listener is already attached here, so setChecked fires it whenever the saved flag
        // differs from the switch's current state, and that re-registers or cancels alarms. When
        // the two match, nothing fires, and the explicit visibility below sets the layout.
        timeReservationSwitch.setChecked(SMCclinic.realmAccount.isAralmed());
        if(SMCclinic.realmAccount.isAralmed()) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        Log.d(FRAGMENT_TAG,SMCclinic.realmAccount.isAralmed()+" is aralmed");

        return view;
    }


    @Override
    public void onClick(View v) {

            if (v.getId() == R.id.timeReservationSwitch) {
                if (timeReservationSwitch.isChecked()) {

                }
            } else if (v.getId()==R.id.reservationViewNavigationBackBtn){

                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new SettingFragment(), "SettingFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("SettingFragment");
            } else if(v.getId() == R.id.createTime) {
                show();
            } else if(v.getId() == R.id.sunday || v.getId() == R.id.monday || v.getId() == R.id.tuesday ||
                    v.getId() == R.id.wednesday || v.getId() == R.id.thursday || v.getId() == R.id.friday || v.getId() == R.id.saturday) {
                // The dialog's day labels route here. Each tap toggles the label's selected state,
                // which the confirm button later reads as that weekday's flag.
                if(v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
            }

    }

    public void onBackPressed() {
        onClick(reservationViewNavigationBackBtn);
    }

    /**
     * Builds the add-time dialog. The day labels use the fragment as their click listener (toggled
     * in onClick), while the two buttons get their own listeners. Nothing is saved unless confirm
     * is pressed.
     */
    void show()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View content = getActivity().getLayoutInflater().inflate(
                R.layout.time_pick_layout, null);
        builder.setView(content);

        final TextView sunday = (TextView) content.findViewById(R.id.sunday);
        final TextView monday = (TextView) content.findViewById(R.id.monday);
        final TextView tuesday = (TextView) content.findViewById(R.id.tuesday);
        final TextView wednesday = (TextView) content.findViewById(R.id.wednesday);
        final TextView thursday = (TextView) content.findViewById(R.id.thursday);
        final TextView friday = (TextView) content.findViewById(R.id.friday);
        final TextView saturday = (TextView) content.findViewById(R.id.saturday);

        final TimePicker timePicker = (TimePicker) content.findViewById(R.id.timePicker);
        Button buttonCancel = (Button) content.findViewById(R.id.buttonCancel);
        Button buttonConfirm = (Button) content.findViewById(R.id.buttonConfirm);

        final AlertDialog dialog = builder.create();

        sunday.setOnClickListener(this);
        monday.setOnClickListener(this);
        tuesday.setOnClickListener(this);
        wednesday.setOnClickListener(this);
        thursday.setOnClickListener(this);
        friday.setOnClickListener(this);
        saturday.setOnClickListener(this);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempData = new RealmReservationTime();

                //금일 날짜 time 객체 생성
                Calendar c = Calendar.getInstance();
                Date today = new Date();

                //timePicker 현재 시간 반영
                c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                // c keeps today's date and the current seconds and milliseconds, and only the hour
                // and minute come from the picker. For example, picking 07:30 at 15:12:45 gives
                // today 07:30:45, which is already past, so onRegist rolls it to tomorrow.
                c.set(Calendar.MINUTE, timePicker.getMinute());
                System.out.println(timePicker.getHour() + "  " + timePicker.getMinute() + "  " + timePicker.getAccessibilityClassName());
                System.out.println(c);


                // 월화수목금토일체크~
                tempData.setSun(sunday.isSelected());
                tempData.setMon(monday.isSelected());
                tempData.setTue(tuesday.isSelected());
                tempData.setWed(wednesday.isSelected());
                tempData.setThu(thursday.isSelected());
                tempData.setFri(friday.isSelected());
                tempData.setSat(saturday.isSelected());

                tempData.setTime(c.getTime());
                // New rows start checked, so both the onRegist call below and the master switch's
                // re-registration schedule them.
                tempData.setChecked(true);
                tempData.setUserPk(SMCclinic.realmUser.getUserPK());
                Realm realm = Realm.getDefaultInstance();

                // 현재 아이템의 가장 큰 pk값을 빼서 +1을 함. 없으면 1
                Number currentIdNum = realm.where(RealmReservationTime.class).max("timePk");

                int nextId;
                if(currentIdNum == null) {
                    nextId = 1;
                } else {
                    nextId = currentIdNum.intValue() + 1;
                }

                tempData.setTimePk(nextId);


                realm.beginTransaction();
                realm.copyToRealmOrUpdate(tempData);
                realm.commitTransaction();

                // The adapter receives the unmanaged tempData object, so the list is updated in
                // memory instead of being queried again.
                reservationListAdapter.addItem(new ReservationTimeItem(tempData));
                reservationListAdapter.notifyDataSetChanged();
                // The alarm is scheduled right away, whatever the master switch's state.
                onRegist(tempData);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onRegist(RealmReservationTime realmReservationTime) {

        // Index 0 is unused so that indices 1 to 7 line up with the Calendar.DAY_OF_WEEK values
        // SUNDAY (1) through SATURDAY (7). The array is sent under "weekday" together with the
        // row's pk.
        boolean[] week = {false,realmReservationTime.isSun(),realmReservationTime.isMon(),realmReservationTime.isTue(),realmReservationTime.isWed(),
                realmReservationTime.isThu(),realmReservationTime.isFri(),realmReservationTime.isSat()};

        Intent intent = new Intent(getActivity(),AlarmReceiver.class);
        intent.putExtra("weekday",week);
        intent.putExtra("pk",realmReservationTime.getTimePk());
        // Using timePk as the request code keeps each row's PendingIntent distinct.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code, so
        // re-registering refreshes the weekday set.
        PendingIntent pIntent = PendingIntent.getBroadcast(getActivity(),realmReservationTime.getTimePk(),intent,PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar cal = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // The stored time keeps the date it was created on. For example, 08:00 three days ago with
        // the clock now at 10:00 makes the loop add 4 days, which gives tomorrow at 08:00.
        cal.setTime(realmReservationTime.getTime());
        Log.d(FRAGMENT_TAG,cal.compareTo(today)+" compare to");
        // move the alarm forward a day at a time until it lies in the future
        while(cal.compareTo(today)<0) {
            cal.add(Calendar.DAY_OF_MONTH,1);
        }

        // setExact is one-shot and fires at the next occurrence of the time on any weekday. This
        // code does not filter by weekday and leaves the weekday array to the broadcast's handler.
        SMCclinic.mAlarmMgr.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent);
    }

    public void onUnregist(RealmReservationTime realmReservationTime) {
        Intent intent = new Intent(getActivity(),AlarmReceiver.class);
        // The intent carries no extras. PendingIntent matching ignores extras and compares the
        // target component and request code, so this finds the one that onRegist made for the same
        // timePk.
        PendingIntent pIntent = PendingIntent.getBroadcast(getActivity(),realmReservationTime.getTimePk(),intent,0);
        SMCclinic.mAlarmMgr.cancel(pIntent);
    }

}

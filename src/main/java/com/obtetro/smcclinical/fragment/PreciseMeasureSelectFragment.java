/*
 * Shows the measurements of one precise scan, found in Realm by the key passed in, and runs the
 * scan's 30-minute countdowns. setReminder reads the scan's state string and moves it forward.
 * State "0" counts down from the scan timestamp and, once expired, becomes "1". State "1" counts a
 * second window and, once expired, becomes "2", which drops unfinished type "2" results.
 * setListData rebuilds the list from the same scan and, after a finished measurement, compares
 * each part's new TEWL with its one-month average and may raise a warning popup. Button handlers
 * and server delete callbacks change the same Realm records and then return to the home screen.
 */
package com.obtetro.smcclinical.fragment;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.fragment.smc.TEWLWarningPopupFragment;
import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.MyService;
import com.obtetro.smcclinical.utils.adapter.PreciseMeasureSelectListViewAdapter;
import com.obtetro.smcclinical.utils.adapter.PreciseMeasureSelectListViewItem;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * Both countdowns share the mHandler tick loop and the timestamp field, and the Realm scan record
 * is re-read on each refresh rather than cached.
 */
public class PreciseMeasureSelectFragment extends Fragment implements View.OnClickListener, PreciseMeasureFragment.onCancle, HttpConnectionHelper.OnConnectionBehavior {
    public static final String FRAGMENT_TAG = "PreciseMeasureSelectFragment";
    /**
     * Bundle key under which newInstance stores the scan primary key and onCreate reads it back.
     */
    public static final String KEY_PRECISE_SCAN_PK = "KEY_PRECISE_SCAN_PK";
    TextView preciseMeasureSelectNavigationBackBtn;
    TextView preciseMeasureSelectNavigationAbortBtn;
    TextView timer;
    TextView remindertitle;
    TextView reminderComment;
    TextView reminderCancle;
    TextView reminderContinue;
    Handler mHandler;
    /**
     * Start of the countdown now running; each tick reads this field, so reassigning it moves the
     * deadline to timestamp plus 30 minutes.
     */
    Date timestamp;
    long remainTime;

    PreciseMeasureSelectListViewAdapter adapter;
    /**
     * Set only from the fragment arguments in onCreate, and used as the precisePK filter by every
     * Realm query here.
     */
    @Nullable
    String preciseScanPk;

    RecyclerView preciseMeasureSelectList;
    RelativeLayout reminder, reminderLayout;

    Tracker mTracker;
    SMCclinic application;


    /**
     * Passes the key through arguments rather than a constructor so the framework can rebuild the
     * fragment with the same scan.
     */
    @NonNull
    public static PreciseMeasureSelectFragment newInstance(String preciseScanPk) {
        Bundle args = new Bundle();
        PreciseMeasureSelectFragment fragment = new PreciseMeasureSelectFragment();
        args.putString(KEY_PRECISE_SCAN_PK, preciseScanPk);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            preciseScanPk = getArguments().getString(KEY_PRECISE_SCAN_PK);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_precise_measure_select, viewGroup, false);
        preciseMeasureSelectNavigationAbortBtn = view.findViewById(R.id.preciseMeasureSelectNavigationAbortBtn);
        preciseMeasureSelectNavigationBackBtn = view.findViewById(R.id.preciseMeasureSelectNavigationBackBtn);
        // Placeholder until setReminder loads the scan's own timestamp; the tick code reads this
        // field.
        timestamp = new Date();

        preciseMeasureSelectList = view.findViewById(R.id.preciseMeasureSelectList);
        timer = view.findViewById(R.id.timer);
        remindertitle = view.findViewById(R.id.remindertitle);
        reminderComment = view.findViewById(R.id.reminderComment);
        reminder = view.findViewById(R.id.reminder);

        adapter = new PreciseMeasureSelectListViewAdapter(this);
        reminderCancle = view.findViewById(R.id.reminderCancle);
        reminderContinue = view.findViewById(R.id.reminderContinue);
        reminderLayout = view.findViewById(R.id.reminderLayout);

        // Fills adapter items before the adapter is attached below, so the first layout pass
        // already has the rows.
        setListData(false);

        LinearLayoutManager manager = new LinearLayoutManager(preciseMeasureSelectList.getContext());
        preciseMeasureSelectList.setLayoutManager(manager);
        preciseMeasureSelectList.setAdapter(adapter);

        preciseMeasureSelectNavigationAbortBtn.setOnClickListener(this);
        preciseMeasureSelectNavigationBackBtn.setOnClickListener(this);

        reminderCancle.setOnClickListener(this);
        reminderContinue.setOnClickListener(this);

        setReminder();

        return view;
    }

    /**
     * May call itself after writing a new state, so one call can go from "0" through "1" to "2"
     * when both windows have already passed. It returns early, with the views untouched, when no
     * scan matches the key.
     */
    public void setReminder() {
        // Clears any pending tick so repeated calls, from onResume, onCancleButton or expiry, keep
        // only one once-a-second loop running.
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        Realm realm = Realm.getDefaultInstance();
        RealmPreciseScan realmPreciseScan = realm.where(RealmPreciseScan.class).equalTo("precisePK", preciseScanPk).findFirst();
        if (realmPreciseScan == null) {
            return;
        }

        // State "0" is the first 30-minute window, timed from the scan's creation timestamp.
        if (realmPreciseScan.getState().equals("0")) {
            timestamp = realmPreciseScan.getTimestamp();
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only minutes and seconds of the remaining milliseconds are shown, which is
                    // enough for a window of at most 30 minutes.
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    Date d = new Date();
                    //30분
                    d.setTime(timestamp.getTime() + (30 * 60000) - SMCclinic.getCurrentTime().getTime());
                    String str = sdf.format(d);
                    timer.setText(str);
                    // Re-posts itself every 1000 ms while time remains. At zero it calls
                    // setReminder to apply the state change, but only when MainActivity reports
                    // this fragment as current.
                    if (timestamp.getTime() + (30 * 60000) - SMCclinic.getCurrentTime().getTime() > 0) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        if (((MainActivity) getActivity()).getCurrentFragment().equals(FRAGMENT_TAG)) {
                            setReminder();
                        }
                    }
                }
            };

            // The window already ran out, for example while the app was closed. A scan started at
            // 10:00 becomes state "1" with measuredDate 10:30, and the recursive call then handles
            // state "1".
            if ((timestamp.getTime() + (30 * 60000) - SMCclinic.getCurrentTime().getTime()) < 0) {
                realm.beginTransaction();
                realmPreciseScan.setState("1");
                realmPreciseScan.setMeasuredDate(new Date(timestamp.getTime() + (30 * 60000)));
                realm.commitTransaction();
                setReminder();
                return;
            } else {
                reminder.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(0);
            }

            // Screen view is sent with the account key as the user id.
            application = (SMCclinic) getActivity().getApplication();
            mTracker = application.getDefaultTracker();

            mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
            mTracker.setScreenName("PS_Measuring_List");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        } else if (realmPreciseScan.getState().equals("1")) {
            // The handler reads the timestamp field at each tick, so the assignment below takes
            // effect before the first message is handled.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    Date d = new Date();
                    //30분
                    d.setTime(timestamp.getTime() + (30 * 60000) - SMCclinic.getCurrentTime().getTime());
                    String str = sdf.format(d);
                    timer.setText(str);
                    if (timestamp.getTime() + (30 * 60000) - SMCclinic.getCurrentTime().getTime() > 0) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        if (((MainActivity) getActivity()).getCurrentFragment().equals(FRAGMENT_TAG)) {
                            setReminder();
                        }
                    }
                }
            };

            // With skipTime "0" the second window runs from measuredDate; a scan measured at 10:30
            // counts down to 11:00. Otherwise it runs from the original timestamp.
            if (realmPreciseScan.getSkipTime().equals("0")) {
                timestamp = realmPreciseScan.getMeasuredDate();
            } else {
                timestamp = realmPreciseScan.getTimestamp();
            }
            // The second window is still open, so the reminder switches to its after-measurement
            // background, text and title color.
            if ((timestamp.getTime() + (30 * 60000) - SMCclinic.getCurrentTime().getTime()) > 0) {
                mHandler.sendEmptyMessage(0);
                reminder.setVisibility(View.VISIBLE);
                reminder.setBackground(getResources().getDrawable(R.drawable.reminder_after));
                reminderComment.setText(getResources().getString(R.string.remainTime));
                remindertitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                // The second window is over. The scan becomes state "2", is marked not uploaded,
                // and loses its unfinished type "2" results, all in one transaction.
                reminderLayout.setVisibility(View.GONE);
                realm.beginTransaction();
                realmPreciseScan.setState("2");
                realmPreciseScan.setIsUploaded(SMCclinic.FALSE);
                // A scan with no results at all is deleted outright.
                if (realmPreciseScan.getMeasureResults().size() == 0) {
                    realmPreciseScan.deleteFromRealm();
                } else {
                    // Targets are collected first so the deletes do not change the result list
                    // while it is being walked.
                    ArrayList<RealmResult> realmResultArrayList = new ArrayList<>();
                    for (int i = 0; i < realmPreciseScan.getMeasureResults().size(); i++) {
                        RealmResult r = realmPreciseScan.getMeasureResults().get(i);
                        if (r.getType().equals("2")) {
                            realmResultArrayList.add(r);
                        }
                    }
                    for (RealmResult r : realmResultArrayList) {
                        r.deleteFromRealm();
                    }
                }
                // isValid guards against the delete above. A scan whose results were all type "2"
                // is empty now and is removed as well.
                if (realmPreciseScan.isValid() && realmPreciseScan.getMeasureResults().size() == 0) {
                    realmPreciseScan.deleteFromRealm();
                }
                realm.commitTransaction();
            }

            application = (SMCclinic) getActivity().getApplication();
            mTracker = application.getDefaultTracker();

            mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
            mTracker.setScreenName("PS_Measuring_List");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        } else if (realmPreciseScan.getState().equals("2")) {
            reminderLayout.setVisibility(View.GONE);
            application = (SMCclinic) getActivity().getApplication();
            mTracker = application.getDefaultTracker();

            mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
            mTracker.setScreenName("PS_Result_List");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());


            preciseMeasureSelectNavigationAbortBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Rows come only from the last scan matching the key. The warning check runs only when
     * isMeasureFinish is true.
     */
    public void setListData(boolean isMeasureFinish) {
        // Clears first so repeated calls from onResume and onCancleButton do not duplicate rows.
        adapter.items.clear();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmPreciseScan> results = realm.where(RealmPreciseScan.class).equalTo("precisePK", preciseScanPk).findAll();
        if (results.isEmpty()) {
            adapter.notifyDataSetChanged();
            return;
        }
        RealmPreciseScan preciseScan = results.last();
        Gson gson = new Gson();
        // Type "2" becomes an unfinished row without values, type "3" a finished row carrying TEWL
        // and moisture, and other types are skipped.
        for (RealmResult r : preciseScan.getMeasureResults()) {
            if (r.getType().equals("2")) {
                adapter.addMeasure(new PreciseMeasureSelectListViewItem(
                        preciseScan.getPrecisePK(),
                        r.getResultPK(),
                        r.getPart(),
                        r.getName(),
                        false
                ));
            } else if (r.getType().equals("3")) {
                adapter.addMeasure(new PreciseMeasureSelectListViewItem(
                        preciseScan.getPrecisePK(),
                        r.getResultPK(),
                        r.getPart(),
                        r.getName(),
                        true,
                        r.getTewl(),
                        r.getMoist()
                ));
            }
        }

        adapter.notifyDataSetChanged();

        //측정결과 레이어로 리스트를 띄웠을때만 Alert 를 띄운다.
        if (isMeasureFinish) {
            Log.d("setListData", "setList() from measurement");
            // Compares against scans whose measuredDate falls within one calendar month before
            // now, which can include the scan just measured.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            Date from = c.getTime();
            Date to = Calendar.getInstance().getTime();

            HashMap<String, Integer> partAndMeasure = new HashMap<String, Integer>();
            HashMap<String, ArrayList<RealmResult>> partAndResult = new HashMap<String, ArrayList<RealmResult>>();

            RealmResults<RealmPreciseScan> tewls = realm.where(RealmPreciseScan.class).between("measuredDate", from, to).findAll();
            Log.d("setListData", "Size of precise measuremets from " + gson.toJson(from) + " to " + gson.toJson(to) + " size : " + Integer.toString(tewls.size()));
            // Sums TEWL per part over every result of those scans and keeps the results per part.
            // For example, readings of 10 and 14 for one part give a sum of 24 over 2 results.
            for (RealmPreciseScan rp : tewls) {
                for (RealmResult r : rp.getMeasureResults()) {
                    if (!partAndMeasure.containsKey(r.getPart())) {
                        partAndMeasure.put(r.getPart(), r.getTewl());
                        partAndResult.put(r.getPart(), new ArrayList<RealmResult>());
                        partAndResult.get(r.getPart()).add(r);
                    } else {
                        int tewlTemp = partAndMeasure.get(r.getPart());
                        tewlTemp += r.getTewl();
                        partAndMeasure.remove(r.getPart());
                        partAndMeasure.put(r.getPart(), tewlTemp);
                        partAndResult.get(r.getPart()).add(r);
                    }
                }
            }

            Log.d("setListData", "[part, measure] : " + gson.toJson(partAndMeasure));

            ArrayList<String> measuredPart = new ArrayList<>();
            for (RealmResult r : preciseScan.getMeasureResults()) {
                measuredPart.add(r.getPart());
            }

            //측정 위험선 int 건수별로 알림이 다르게 ONLY 한달 기록과 비교해서 제공
            boolean isLayout1Visible = false;
            boolean isLayout2Visible = false;
            boolean isLayout3Visible = false;

            String partDispalyName1 = new String();
            String partDispalyName2 = new String();
            String partDisplayName3 = new String();

            // Every key was added together with a one-element list, so the divisor is at least 1.
            // The average uses integer division, so 24 / 2 = 12 and 25 / 2 = 12.
            Set<String> parts = partAndMeasure.keySet();
            for (String s : parts) {
                int avg = partAndMeasure.get(s) / partAndResult.get(s).size();
                Log.d("setListData", "part : " + s + " average : " + Integer.toString(avg) + " size : " + Integer.toString(partAndResult.get(s).size()));

                if (measuredPart.contains(s)) {
                    int tewl = 0;

                    // If the current scan has several results for the part, the last one's TEWL is
                    // used.
                    for (RealmResult r : preciseScan.getMeasureResults()) {
                        if (r.getPart().equals(s)) {
                            tewl = r.getTewl();
                        }
                    }


                    //한달기록 평균량 1.3배 초과 15~20g, 20~25g, 25g 이상
                    if (avg * 1.3 < tewl) {
                        // Values under 15 never warn. Bands are 15 to under 20, 20 to under 25,
                        // and 25 or more, each setting its own flag and display name.
                        if (tewl < 15) {
                            continue;
                        } else if (tewl >= 15 && tewl < 20) {
                            // Every result in this list already has part s, so the name kept is
                            // that of the part's last result. A later part in the same band
                            // overwrites it.
                            for (RealmResult rr : partAndResult.get(s)) {
                                if (rr.getPart().equals(s)) {
                                    partDispalyName1 = rr.getName();
                                }
                            }
                            isLayout1Visible = true;
                        } else if (tewl >= 20 && tewl < 25) {
                            for (RealmResult rr : partAndResult.get(s)) {
                                if (rr.getPart().equals(s)) {
                                    partDispalyName2 = rr.getName();
                                }
                            }
                            isLayout2Visible = true;
                        } else if (tewl >= 25) {
                            for (RealmResult rr : partAndResult.get(s)) {
                                if (rr.getPart().equals(s)) {
                                    partDisplayName3 = rr.getName();
                                }
                            }
                            isLayout3Visible = true;
                        }
                    }
                }
            }

            // The popup is added on top of this fragment instead of replacing it, and MainActivity
            // is told it is now current.
            if (isLayout1Visible || isLayout2Visible || isLayout3Visible) {
                TEWLWarningPopupFragment fragment = TEWLWarningPopupFragment.newInstance(partDispalyName1, partDispalyName2, partDisplayName3, isLayout1Visible, isLayout2Visible, isLayout3Visible);
                getFragmentManager().beginTransaction().add(
                        R.id.mainContentLayout,
                        fragment,
                        "TEWLWarningPopupFragment"
                ).commit();

                ((MainActivity)getActivity()).setCurrentFragment("TEWLWarningPopupFragment");
            }
        } else {
            Log.d("setListData", "setList() from somewhere");
        }
    }

    /**
     * Stops the tick loop while hidden. onResume restarts it through setReminder.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    /**
     * Re-reads the state and rows, since Realm may have changed while this fragment was paused or
     * covered.
     */
    @Override
    public void onResume() {
        super.onResume();
        setReminder();
        setListData(false);
    }

    /**
     * Routes the navigation buttons and both reminder buttons by view id. toHome and onBackPressed
     * also come through here.
     */
    @Override
    public void onClick(@NonNull View view) {
        if (view.getId() == preciseMeasureSelectNavigationBackBtn.getId()) {
            // Replaces this fragment with the home screen.
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new HomeFragment(), "HomeFragment").commit();
            ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
        } else if (view.getId() == reminderContinue.getId()) {
            Realm realm = Realm.getDefaultInstance();
            RealmPreciseScan results = realm.where(RealmPreciseScan.class).equalTo("precisePK", preciseScanPk).findFirst();

            String resultpk = null;

            // Continues with the last unfinished type "2" result. If there is none, the click does
            // nothing.
            for (RealmResult r : results.getMeasureResults()) {
                if (r.getType().equals("2")) {
                    resultpk = r.getResultPK();
                }
            }


            if (resultpk != null) {
                // The measuring screen is added over this one, and onCancleButton refreshes this
                // list when it returns.
                getFragmentManager().beginTransaction().add(
                        R.id.mainContentLayout,
                        PreciseMeasureFragment.newInstance(preciseScanPk, resultpk),
                        "PreciseMeasureFragment"
                ).commit();
                ((MainActivity) getActivity()).setCurrentFragment("PreciseMeasureFragment");
            }
        } else if (view.getId() == reminderCancle.getId()) {
            // After confirmation, cancelling deletes the whole scan locally, along with its
            // results' link.
            SMCclinic.showAlert(getActivity(), getString(R.string.GPSkinNotification), getResources().getString(R.string.canclePs), getResources().getString(R.string.buttonSayYes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmPreciseScan results = realm.where(RealmPreciseScan.class).equalTo("precisePK", preciseScanPk).findFirst();
                    realm.beginTransaction();
                    results.deleteFromRealm();
                    realm.commitTransaction();
                    // The scan's start notice goes with it, as on abort and timeout.
                    PendingIntent pIntent = PendingIntent.getService(getContext(), 0, new Intent(getContext(), MyService.class), 0);
                    // AlarmManager.cancel drops alarms whose intent matches this one (MyService,
                    // request code 0); pIntent.cancel then invalidates the PendingIntent itself.
                    SMCclinic.mAlarmMgr.cancel(pIntent);
                    pIntent.cancel();
                    application = (SMCclinic) getActivity().getApplication();
                    mTracker = application.getDefaultTracker();

                    mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
                    mTracker.setScreenName("PS_Measuring_Cancle");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    toHome();
                }
            }, getResources().getString(R.string.buttonSayNo), null);


        } else if (view.getId() == preciseMeasureSelectNavigationAbortBtn.getId()) {
            // After confirmation, aborting keeps finished results but drops unfinished type "2"
            // ones and closes the scan as state "2", to be uploaded.
            SMCclinic.showAlert(getActivity(), getString(R.string.GPSkinNotification), getResources().getString(R.string.stopPs), getResources().getString(R.string.buttonSayYes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Collected outside the transaction and deleted inside it, so deletes do not
                    // disturb the list being iterated.
                    ArrayList<RealmResult> realmResultArrayList = new ArrayList<>();
                    Realm realm = Realm.getDefaultInstance();
                    RealmPreciseScan results = realm.where(RealmPreciseScan.class).equalTo("precisePK", preciseScanPk).findFirst();
                    for (RealmResult r : results.getMeasureResults()) {
                        if (r.getType().equals("2")) {
                            realmResultArrayList.add(r);
                        }
                    }
                    realm.beginTransaction();
                    for (RealmResult r : realmResultArrayList) {
                        r.deleteFromRealm();
                    }

                    // Marked not uploaded so the closed scan is sent again.
                    results.setState("2");
                    results.setIsUploaded(SMCclinic.FALSE);
                    realm.commitTransaction();
                    application = (SMCclinic) getActivity().getApplication();
                    mTracker = application.getDefaultTracker();

                    mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
                    mTracker.setScreenName("PS_Measuring_Abort");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    toHome();
                }
            }, getResources().getString(R.string.buttonSayNo), null);
        }
    }

    /**
     * Leaves by simulating a back-button click, so every exit path shares the same home
     * navigation.
     */
    public void toHome() {
        onClick(preciseMeasureSelectNavigationBackBtn);
    }

    /**
     * Same as the back button.
     */
    public void onBackPressed() {

        onClick(preciseMeasureSelectNavigationBackBtn);

    }

    /**
     * Called from PreciseMeasureFragment when it closes; rebuilds rows and restarts the countdown.
     */
    @Override
    public void onCancleButton() {
        setListData(false);
        setReminder();
    }

    /**
     * No work is needed when a request starts.
     */
    @Override
    public void onConnectionStart(Intent intent) {

    }

    /**
     * Only successful deletes are handled. A server delete of a result ("MRR") can trigger a
     * delete of its scan ("MRM"), whose completion comes back to this method.
     */
    @Override
    public void onConnectionFinish(Intent intent) {
        Realm realm = Realm.getDefaultInstance();
        String action = intent.getAction();
        String type = intent.getStringExtra("type");
        String pk = intent.getStringExtra("pk");

        if (action.equals("CONNECTION_STATE_DELETE_DONE_SUCCESS")) {
            // Removes the local result matching the pk for the current user, then checks whether
            // the shown scan still has results.
            if (type.equals("MRR")) {
                RealmResult r = realm.where(RealmResult.class).equalTo("resultPK", pk).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();
                RealmPreciseScan p = realm.where(RealmPreciseScan.class).equalTo("precisePK", preciseScanPk).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();
                // Logs the count before the local delete below.
                Log.d("preciseScan size", "size " + (p != null ? p.getMeasureResults().size() : 0));
                if (r != null) {
                    realm.beginTransaction();
                    r.deleteFromRealm();
                    realm.commitTransaction();
                    // Only notifies the adapter; its items are not rebuilt here.
                    adapter.notifyDataSetChanged();
                }
                // Checked after the local delete. When the last result is gone, the server is
                // asked to delete the scan, with this fragment as listener.
                if (p != null) {
                    if (p.getMeasureResults().size() == 0) {
                        SMCclinic.httpConnectionHelper.delete(this, p.getPrecisePK(), "MRM");
                    }

                }
            } else if (type.equals("MRM")) {
                // Deletes the local scan matching the returned pk, then leaves for home because
                // nothing remains to show.
                RealmPreciseScan p = realm.where(RealmPreciseScan.class).equalTo("precisePK", pk).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();
                realm.beginTransaction();
                p.deleteFromRealm();
                realm.commitTransaction();

                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new HomeFragment(), "HomeFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
            }
        }
    }
}

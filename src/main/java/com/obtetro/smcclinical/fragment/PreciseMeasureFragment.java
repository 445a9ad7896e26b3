/*
 * Runs the measurement screen for one stored precise scan. It loads the scan from Realm and builds
 * one progress page for each result still of type "2", keeping those results in pendingResults in
 * the same order as the pager's pages. Device notifications move the flow along: 1101 starts the
 * current page's progress, 1108 plays a sound and requests the TEWL characteristic, and 1110
 * requests the hydration characteristic. A TEWL read stores the computed values into the current
 * page's result and marks it type "3", then moves to the next page; when no result is pending, it
 * marks the scan state "2" and leaves the screen. The broadcast receiver is registered only
 * between onResume and onPause.
 */
package com.obtetro.smcclinical.fragment;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.utils.DeviceManagerBroadcastReceiver;
import com.obtetro.smcclinical.utils.MyService;
import com.obtetro.smcclinical.utils.SwipeDisabledViewPager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class PreciseMeasureFragment extends Fragment implements View.OnClickListener, DeviceManagerBroadcastReceiver.BroadcastReceiverListener, PreciseDeviceConnectFragment.OnBtConnect {
    public static final String FRAGMENT_TAG = "PreciseMeasureFragment";

    /**
     * Argument keys for the scan's precisePK and for the result whose page opens first.
     */
    public static final String KEY_PRECISE_SCAN_PK = "KEY_PRECISE_SCAN_PK";
    public static final String KEY_SELECTED_MEASURE_PK = "KEY_SELECTED_MEASURE_PK";

    @Nullable
    String preciseScanPk;
    @Nullable
    String selectedMeasurePk;

    TextView preciseMeasureNavigationBackBtn;
    TextView preciseMeasureContentPartTv;
    TextView preciseMeasureContentMessageTv;

    /**
     * Starts false, so the first onStart shows the connect screen; onBtConnect, onBtDisconnect and
     * disconnectedReceived keep it current.
     */
    boolean isDeviceConnected = false;

    SwipeDisabledViewPager preciseMeasureGuideViewPager;
    DeviceManagerBroadcastReceiver receiver;
    PreciseScanMeasureViewPagerAdapter adapter;
    RealmPreciseScan preciseScan;
    // The pending results that the pages were built from, in page order.
    ArrayList<RealmResult> pendingResults = new ArrayList<>();

    SMCclinic application;
    Tracker mTracker;

    /**
     * Latest decoded sensor values. moist and sebum come from a hydration read and wait in these
     * fields until a TEWL read stores them, so they keep the previous read's values, or 0 if there
     * was none.
     */
    int moist;
    int sebum;
    int tewl;
    int temperature;
    int humidity;

    @NonNull
    public static PreciseMeasureFragment newInstance(String preciseScanPk, String selectedMeasurePk) {

        Bundle args = new Bundle();

        PreciseMeasureFragment fragment = new PreciseMeasureFragment();
        args.putString(KEY_PRECISE_SCAN_PK, preciseScanPk);
        args.putString(KEY_SELECTED_MEASURE_PK, selectedMeasurePk);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both keys stay null.
        if (getArguments() != null) {
            preciseScanPk = getArguments().getString(KEY_PRECISE_SCAN_PK);
            selectedMeasurePk = getArguments().getString(KEY_SELECTED_MEASURE_PK);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_precise_measure, container, false);

        receiver = new DeviceManagerBroadcastReceiver(this);

        preciseMeasureNavigationBackBtn = view.findViewById(R.id.preciseMeasureNavigationBackBtn);
        preciseMeasureContentPartTv = view.findViewById(R.id.preciseMeasureContentPartTv);
        preciseMeasureContentMessageTv = view.findViewById(R.id.preciseMeasureContentMessageTv);
        preciseMeasureGuideViewPager = view.findViewById(R.id.preciseMeasureGuideViewPager);
        preciseMeasureGuideViewPager.setSwipeEnable(false);

        adapter = new PreciseScanMeasureViewPagerAdapter(getChildFragmentManager());
        // If several scans share the precisePK, the last match is used.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmPreciseScan> results = realm.where(RealmPreciseScan.class).equalTo("precisePK", preciseScanPk).findAll();
        preciseScan = results.last();

        // cnt counts only type "2" results, so it equals the page index of each added page. For
        // example, with result types [3, 2, 2] and the third result selected, pages 0 and 1 are
        // built and currentPage becomes 1. If no pending result matches selectedMeasurePk,
        // currentPage stays 0.
        int cnt = 0;
        int currentPage = 0;
        for (RealmResult r : preciseScan.getMeasureResults()) {
            if (r.getType().equals("2")) {
                adapter.addFragment(PreciseMeasureProgressFragment.newInstance(r.getPart()));
                pendingResults.add(r);

                if (r.getResultPK().equals(selectedMeasurePk)) {
                    currentPage = cnt;
                }

                cnt += 1;
            }
        }

        // The scan needs at least one type "2" result, because the label below reads
        // pendingResults at currentPage.
        preciseMeasureGuideViewPager.setAdapter(adapter);
        preciseMeasureGuideViewPager.setCurrentItem(currentPage);
        // The label reads the pending result of the page.
        preciseMeasureContentPartTv.setText(pendingResults.get(currentPage).getName());

        // The page index is also an index into pendingResults, so the label follows the page the
        // user is on.
        preciseMeasureGuideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                preciseMeasureContentPartTv.setText(pendingResults.get(position).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        preciseMeasureContentMessageTv.setText(getResources().getString(R.string.measurementReadyPs));

        preciseMeasureNavigationBackBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start: while no device is connected, the connect screen is laid over
        // mainContentLayout.
        checkMeasureState();
        // The screen stays on only between onStart and onStop, and onStop clears the flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so device callbacks only arrive while the
        // fragment is resumed.
        getActivity().registerReceiver(receiver, DeviceManagerBroadcastReceiver.intentFilter());
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(@NonNull View v) {
        // This path is also used by onBackPressed and by the end of a completed scan. It removes
        // this fragment and, if a Bluetooth device is held, disconnects it, resets the device
        // manager and notifies the selection fragment. The selection fragment tagged
        // "PreciseMeasureSelectFragment" must implement onCancle, or the cast fails.
        if (v.getId() == preciseMeasureNavigationBackBtn.getId()) {
            getFragmentManager().beginTransaction().remove(this).commit();

            ((MainActivity) getActivity()).setCurrentFragment("PreciseMeasureSelectFragment");

            if (SMCclinic.deviceManager.getBluetoothDevice() != null) {
                Log.d(FRAGMENT_TAG, "disconnect ble");
                SMCclinic.deviceManager.disconnect(SMCclinic.deviceManager.getBluetoothDevice().getAddress());
                SMCclinic.deviceManager.setConnecting(false);

                SMCclinic.deviceManager.initialize();

                onCancle lisner = (onCancle) getFragmentManager().findFragmentByTag("PreciseMeasureSelectFragment");
                lisner.onCancleButton();
            }
        }
    }

    /**
     * Back is handled exactly like a tap on the navigation back button.
     */
    public void onBackPressed() {
        Log.d(FRAGMENT_TAG, "back pressed");
        onClick(preciseMeasureNavigationBackBtn);
    }

    @Override
    public void notifyReceived(String address, String uuidStr, byte[] data) {
        Log.d(FRAGMENT_TAG, "notify : " + uuidStr + " " + SMCclinic.ByteToHexString(data, false));

        // The bytes become space-separated hex pairs, and the first two pairs form the command;
        // for example, bytes 0x11 0x01 give "1101". The data must hold at least two bytes.
        String[] dataStrArr = SMCclinic.ByteToHexString(data, false).split(" ");
        String cmd = dataStrArr[0] + dataStrArr[1];

        if (cmd.equals("1000")) {

        } else if (cmd.equals("1001")) {

        } else if (cmd.equals("1008")) {

        } else if (cmd.equals("1000")) {

        }

        // Sends the same analytics screen view that onBtConnect sends.
        if (cmd.equals("1100")) {

            application = (SMCclinic) getActivity().getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
            mTracker.setScreenName("PS_Measurement");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } else if (cmd.equals("1101")) {
            // start measure
            adapter.getFragments().get(preciseMeasureGuideViewPager.getCurrentItem()).startProgress();
            // The progress page shown at this moment is the one animated, and the message switches
            // to the waiting text.
            preciseMeasureContentMessageTv.setText(getResources().getString(R.string.measurementWatingPs));
        } else if (cmd.equals("1108")) {

            // The value comes back through readReceived, where the TEWL branch stores the
            // measurement.
            play();

            SMCclinic.deviceManager.readCharacteristic(SMCclinic.gpw_tewl);
        } else if (cmd.equals("1110")) {

            // The reply arrives in readReceived and updates moist and sebum only.
            SMCclinic.deviceManager.readCharacteristic(SMCclinic.gpw_hydration);

        } else if (cmd.equals("F800")) {
            // F800 and F900 are only logged; the screen does not change.
            Log.d(FRAGMENT_TAG, "device turn off by f800 (long press)");
        } else if (cmd.equals("F900")) {
            Log.d(FRAGMENT_TAG, "device turn off f900 (timeout)");
        }

    }

    @Override
    public void writeReceived(String address, String uuidStr, byte[] data) {
        Log.d(FRAGMENT_TAG, "write : " + uuidStr + " " + SMCclinic.ByteToHexString(data, false));
    }

    @Override
    public void readReceived(String address, @NonNull String uuidStr, byte[] data) {
        Log.d(FRAGMENT_TAG, "read : " + uuidStr + " " + SMCclinic.ByteToHexString(data, false));

        // Both device types decode the same way: the first two bytes are moist and the next two
        // are sebum, as unsigned big-endian values. For example, "01 2C 00 50" gives moist 300 and
        // sebum 80. Other device types leave both fields unchanged.
        if (uuidStr.equals(SMCclinic.gpw_hydration.getUuid().toString())) {
            if (SMCclinic.DEVICE_TYPE.equals("TSNU")) {
                Log.d(FRAGMENT_TAG, "barrier sensor hydration read : " + SMCclinic.ByteToHexString(data, false));

                String[] moistStr = SMCclinic.ByteToHexString(data, false).split(" ");

                moist = Integer.valueOf(moistStr[0] + moistStr[1], 16);
                sebum = Integer.valueOf(moistStr[2] + moistStr[3], 16);

            } else if (SMCclinic.DEVICE_TYPE.equals("SKNI")) {
                Log.d(FRAGMENT_TAG, "moist sensor hydration read : " + SMCclinic.ByteToHexString(data, false));

                String[] moistStr = SMCclinic.ByteToHexString(data, false).split(" ");

                moist = Integer.valueOf(moistStr[0] + moistStr[1], 16);
                sebum = Integer.valueOf(moistStr[2] + moistStr[3], 16);

            }

        } else if (uuidStr.equals(SMCclinic.gpw_tewl.getUuid().toString())) {
            Log.d(FRAGMENT_TAG, "tewl read : " + SMCclinic.ByteToHexString(data, false));

            String[] tewlStr = SMCclinic.ByteToHexString(data, false).split(" ");

            // shortValue turns each 16-bit pair into a signed value; for example, "FF 9C" is
            // 65436, which becomes -100.
            int temperature_0 = Integer.valueOf(tewlStr[0] + tewlStr[1], 16).shortValue();
            int humidity_0 = Integer.valueOf(tewlStr[2] + tewlStr[3], 16).shortValue();
            int delta_humidity_max = Integer.valueOf(tewlStr[4] + tewlStr[5], 16).shortValue();
            int ave_humidity = Integer.valueOf(tewlStr[6] + tewlStr[7], 16).shortValue();

            // Integer division by 100 truncates, so 2537 becomes 25.
            temperature = temperature_0 / 100;
            humidity =  humidity_0 / 100;

            // caltewl1 is used when the average humidity is zero or negative, and caltewl2
            // otherwise; the result is then clamped to the range 0 to 80.
            if (ave_humidity <= 0) {
                tewl = SMCclinic.caltewl1(delta_humidity_max);
            } else {
                tewl = SMCclinic.caltewl2(delta_humidity_max, ave_humidity);
            }

            if (tewl < 0)
                tewl = 0;
            else if (tewl > 80)
                tewl = 80;

            // A single transaction covers both the scan state change and the write of the measured
            // result.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();

            // Only the first measurement of a scan in state "0" moves it to "1". When its skip
            // time is "0", that measurement also sets the scan date and cancels the MyService
            // alarm. AlarmManager.cancel removes any alarm whose PendingIntent matches this
            // service intent with request code 0.
            if (preciseScan.getState().equals("0")) {
                preciseScan.setState("1");

                if (preciseScan.getSkipTime().equals("0")) {
                    preciseScan.setMeasuredDate(SMCclinic.getCurrentTime());

                    Intent intent = new Intent(getContext(), MyService.class);

                    PendingIntent pIntent = PendingIntent.getService(getContext(), 0, intent, 0);

                    if (pIntent != null) {
                        SMCclinic.mAlarmMgr.cancel(pIntent);
                        pIntent.cancel();
                    }
                }
            }

            // The result is the pending one of the page, as for the page label. Type "3" marks it
            // measured, so it gets no page next time.
            RealmResult measured = pendingResults.get(preciseMeasureGuideViewPager.getCurrentItem());
            measured.setMoist(moist);
            measured.setTewl(tewl);
            measured.setTemperature(temperature);
            measured.setSebum(sebum);
            measured.setHumidity(humidity);
            measured.setType("3");
            measured.setMeasuredDate(SMCclinic.getCurrentTime());
            measured.setUserPK(SMCclinic.realmUser.getUserPK());

            realm.commitTransaction();

            // The scan is checked after the commit, so the result just marked "3" no longer counts
            // as pending.
            boolean isMeasureRemain = false;

            for (RealmResult r : preciseScan.getMeasureResults()) {
                if (r.getType().equals("2")) {
                    isMeasureRemain = true;
                }
            }

            if (isMeasureRemain) {
                preciseMeasureContentMessageTv.setText(getResources().getString(R.string.measurementReadyPs));

                // Moves forward one page, wrapping from the last page to page 0; for example, with
                // 3 pages, page 2 goes to page 0. Measured pages stay in the pager.
                if (adapter.getFragments().size() == preciseMeasureGuideViewPager.getCurrentItem() + 1) {
                    preciseMeasureGuideViewPager.setCurrentItem(0);
                } else {
                    preciseMeasureGuideViewPager.setCurrentItem(preciseMeasureGuideViewPager.getCurrentItem() + 1);
                }
            } else {
                // Every result is now measured. The scan becomes state "2" and is flagged not
                // uploaded, the selection list is refreshed, "50" is written to the device, and
                // the screen exits through the back-button path.
                realm.beginTransaction();
                preciseScan.setState("2");
                preciseScan.setIsUploaded(SMCclinic.FALSE);
                realm.commitTransaction();

                PreciseMeasureSelectFragment measureSelectFragment = (PreciseMeasureSelectFragment) getFragmentManager().findFragmentByTag("PreciseMeasureSelectFragment");
                measureSelectFragment.setListData(true);

                SMCclinic.deviceManager.writeCharacteristic(SMCclinic.gpw_write, "50");

                onClick(preciseMeasureNavigationBackBtn);

                SMCclinic.position = 0;
            }
        }
    }

    @Override
    public void disconnectedReceived(String address) {
        // Clearing the flag first makes checkMeasureState show the connect screen again.
        Log.d(FRAGMENT_TAG, "disconnected");
        isDeviceConnected = false;
        checkMeasureState();
    }

    /**
     * Callback to the selection fragment, which onClick looks up by tag after disconnecting a
     * device.
     */
    interface onCancle {
        void onCancleButton();
    }



    /**
     * Holds the progress pages in a list. A page's position, its list index and its index in
     * pendingResults are the same, and notifyReceived relies on this when it starts a page's
     * progress.
     */
    class PreciseScanMeasureViewPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<PreciseMeasureProgressFragment> fragments;

        public PreciseScanMeasureViewPagerAdapter(FragmentManager fm) {
            super(fm);

            fragments = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public ArrayList<PreciseMeasureProgressFragment> getFragments() {
            return fragments;
        }

        public void setFragments(ArrayList<PreciseMeasureProgressFragment> fragments) {
            this.fragments = fragments;
        }

        /**
         * Pages are added before setAdapter in onCreateView; nothing here notifies the pager of
         * later additions.
         */
        public void addFragment(PreciseMeasureProgressFragment fragment) {
            fragments.add(fragment);
        }
    }

    @Override
    public void onBtConnect() {
        isDeviceConnected = true;

        application = (SMCclinic) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName("PS_Measurement");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onBtDisconnect() {
        isDeviceConnected = false;
    }



    /**
     * Does nothing while a device is connected; otherwise it stacks a new connect fragment each
     * time it is called.
     */
    public void checkMeasureState() {
        if (!isDeviceConnected) {
            getFragmentManager().beginTransaction().add(R.id.mainContentLayout, new PreciseDeviceConnectFragment(), "PreciseDeviceConnect").commit();

            ((MainActivity) getActivity()).setCurrentFragment("PreciseDeviceConnect");
        }
    }

    /**
     * TEWL is 1.15 times the 0.75 power of a temperature cubic multiplied by 0.028 × delta_hum,
     * truncated toward zero. For example, tem 30 gives a cubic of 8.1 + 6.3 + 10.506 + 4.841 =
     * 29.747; with delta_hum 100 the product is 83.29, and 1.15 × 83.29^0.75 ≈ 31.7, which returns
     * 31.
     */
    public Integer calcTewl(Double tem, Double hum, Integer delta_hum) {
        Double rvv1 = 0.0003 * Math.pow(tem, 3);
        Double rvv2 = 0.0070 * Math.pow(tem, 2);
        Double rvv3 = 0.3502 * Math.pow(tem, 1);
        Double rvvConstant1 = 4.841;
        Double rvvConstant2 = 0.028;
        Double rvvConstant3 = rvvConstant2 * delta_hum;
        Double tewl = 1.15 * Math.pow(((rvv1 + rvv2 + rvv3 + rvvConstant1) * rvvConstant3), 0.75);

        return tewl.intValue();
    }

    /**
     * Builds a new SoundPool on each call, using the AudioAttributes builder on API 21 and later
     * and the older constructor below that. Playback starts in onLoadComplete because a sample can
     * only play once it has loaded.
     */
    public void play() {
        SoundPool soundPool;
        if(Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(8).build();
        } else {
            soundPool = new SoundPool(8, AudioManager.STREAM_NOTIFICATION, 0);
        }

        soundPool.load(getContext(), R.raw.sound, 1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1f, 1f, 0, 0, 1f);
            }
        });
    }

}

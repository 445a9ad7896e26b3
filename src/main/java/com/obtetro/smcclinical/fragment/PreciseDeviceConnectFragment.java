/*
 * Drives the screen that finds a measuring device over Bluetooth Low Energy and connects to it.
 * onStart calls init, which gets the adapter, asks the user to turn Bluetooth on if needed and
 * builds the scan callback. onResume then starts a scan and registers the broadcast receiver, and
 * onPause undoes both. The first accepted scan result is posted to the main thread and calls
 * Connect, which hands the address to the shared DeviceManager and arms a 10-second timeout.
 * Notifications and disconnects from the receiver, coordinated through the tryConnecting flag,
 * decide whether the screen shows success, hands over to the measurement fragment or offers a
 * retry.
 */
package com.obtetro.smcclinical.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.utils.DeviceManager;
import com.obtetro.smcclinical.utils.DeviceManagerBroadcastReceiver;

import java.util.List;

import static android.os.Build.VERSION.SDK_INT;

public class PreciseDeviceConnectFragment extends Fragment implements View.OnClickListener, DeviceManagerBroadcastReceiver.BroadcastReceiverListener {

    public static final String FRAGMENT_TAG = "PreciseDeviceConnect";

    /**
     * Its view also serves as the posting target: scan results and both delayed tasks are posted
     * through it, and onDestroyView removes the timeout from it.
     */
    TextView preciseDeviceConnectNavigationBackBtn;

    ImageView preciseDeviceConnectBtIcon;

    TextView preciseDeviceConnectMessageTv;

    TextView preciseDeviceConnectRetryBtn;
    SMCclinic application;
    Tracker mTracker;
    DeviceManagerBroadcastReceiver receiver;
    BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    BluetoothLeScanner mBLEScanner;
    private ScanCallback scanCallback;
    /**
     * Set when a connection attempt starts and cleared only by the timeout; while true, onResume
     * does not start a new scan.
     */
    boolean isDeviceConnected = false;
    /**
     * True between a started scan and the next stop, so onResume neither starts a second scan nor
     * does onPause stop one that is not running.
     */
    boolean scanning = false;
    boolean isBtReady = false;
    /**
     * Blocks a second connection while one is pending. The scan callbacks and Connect set it; a
     * success notification, a disconnect or the timeout clears it. The timeout checks it to see
     * whether the attempt is still open.
     */
    boolean tryConnecting = false;
    /**
     * Ties the enable-Bluetooth intent started in init to its result in onActivityResult.
     */
    public static final Integer BLUETOOTH_ENABLE_REQUEST_CODE = 1000;

    /**
     * Latest timeout task from Connect, kept so onDestroyView can cancel it; a later Connect
     * replaces it.
     */
    Runnable runnable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_precise_device_connect, container, false);

        // Android 12 and later ask for the Bluetooth permissions, older versions for location.
        String[] permissions = SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        // Only the first permission of the array is checked, so on Android 12 and later both are
        // requested whenever scan permission is missing; the answer goes to the activity under
        // request code 2.
        if (ActivityCompat.checkSelfPermission(this.getContext(), permissions[0]) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this.getActivity(), permissions, 2);
        }

        // The receiver calls back into this fragment's listener methods; it is registered in
        // onResume and unregistered in onPause.
        receiver = new DeviceManagerBroadcastReceiver(this);

        //find view
        preciseDeviceConnectNavigationBackBtn = (TextView) view.findViewById(R.id.preciseDeviceConnectNavigationBackBtn);
        preciseDeviceConnectBtIcon = (ImageView) view.findViewById(R.id.preciseDeviceConnectBtIcon);
        preciseDeviceConnectMessageTv = (TextView) view.findViewById(R.id.preciseDeviceConnectMessageTv);
        preciseDeviceConnectRetryBtn = (TextView) view.findViewById(R.id.preciseDeviceConnectRetryBtn);

        //set listener
        preciseDeviceConnectNavigationBackBtn.setOnClickListener(this);
        preciseDeviceConnectRetryBtn.setOnClickListener(this);

        // Obtain the shared Tracker instance

        application = (SMCclinic) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        // Set Tracker User ID
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());

        mTracker.setScreenName("PS_Scan");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Starting state: Bluetooth icon, a prompt to turn the device on and no retry button;
        // Connect, the timeout and the notification handlers switch between this and the waiting,
        // failure and success states.
        preciseDeviceConnectBtIcon.setImageResource(R.drawable.bluetooth_icon_and);
        preciseDeviceConnectMessageTv.setText(getResources().getString(R.string.connectionTurnOnDevicePS));
        preciseDeviceConnectRetryBtn.setVisibility(TextView.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onStart having run init first, which sets bluetoothAdapter; while Bluetooth is
        // still off, the scan is started from onActivityResult instead.
        if (!scanning && !isDeviceConnected && bluetoothAdapter.isEnabled()) {
            scanLeDevice(true);
        }
        getActivity().registerReceiver(
                receiver,
                DeviceManagerBroadcastReceiver.intentFilter1()
        );

    }

    @Override
    public void onPause() {
        super.onPause();
        if (scanning) {
            scanLeDevice(false);
        }
        getActivity().unregisterReceiver(receiver);

    }


    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending timeout so it cannot touch views or DeviceManager after the view is
        // gone.
        preciseDeviceConnectNavigationBackBtn.removeCallbacks(runnable);
    }

    private void init() {
        Log.d(FRAGMENT_TAG, "bt initialize");
        bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // The enable request is asynchronous; its outcome arrives in onActivityResult.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, BLUETOOTH_ENABLE_REQUEST_CODE);
        }
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBLEScanner = bluetoothAdapter.getBluetoothLeScanner();
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    processResult(result);
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }

                // Scan results arrive off the main thread, so handling is posted to the view. Only
                // a result seen while tryConnecting is false starts a connection; later ones are
                // ignored. The device type is set to "TSNU" for every result, before that check.
                private void processResult(final ScanResult result) {
                    preciseDeviceConnectNavigationBackBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(FRAGMENT_TAG, "DEVICE_FOUND - lolipop");
                            Log.d(FRAGMENT_TAG, "TRY_CONNECT_TO_DEVICE - lolipop  " + result.getScanRecord().getDeviceName());
                            SMCclinic.DEVICE_TYPE = "TSNU";
                            if (!tryConnecting) {
                                tryConnecting = true;
                                Connect(result.getDevice());
                            }
                        }
                    });
                }
            };
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a granted enable request starts scanning; a refusal leaves the prompt shown with no
        // scan running.
        if (requestCode == BLUETOOTH_ENABLE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                isBtReady = true;
                if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Fetched again because a scanner read in init while Bluetooth was off may be
                    // null.
                    mBLEScanner = bluetoothAdapter.getBluetoothLeScanner();
                }
                scanLeDevice(true);
            }
        }
    }


    /**
     * Starts or stops discovery with the API for the platform level: the BluetoothLeScanner with
     * the shared filters and settings from Android 5.0 on, the adapter's older LE scan with
     * mLeScanCallback before that. Stopping clears scanning and calls the stop method whatever the
     * current state.
     */
    void scanLeDevice(boolean enable) {
        if (enable) {
            // Without the scan permission the scan waits; onResume starts it once the request is answered.
            if (SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            scanning = true;
            if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.d(FRAGMENT_TAG, " - lolipop");
                // On this path only SMCclinic.scanFilters narrows which devices are reported; the
                // older path checks each advertisement in mLeScanCallback instead.
                mBLEScanner.startScan(SMCclinic.scanFilters, SMCclinic.scanSettings, scanCallback);
                new ScanFilter.Builder();
            } else if (SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Log.d(FRAGMENT_TAG, "under lolipop");
                bluetoothAdapter.startLeScan(mLeScanCallback);
            }
        } else {
            scanning = false;
            if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.d(FRAGMENT_TAG, " - lolipop");
                mBLEScanner.stopScan(scanCallback);
            } else if (SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Log.d(FRAGMENT_TAG, "under lolipop");
                bluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }

    /**
     * Starts a connection to a found device and arms a timeout. If no success notification or
     * disconnect clears tryConnecting within 10 * 1000 = 10,000 ms, the task disconnects the
     * address, resets the flags, stops scanning and shows the failure message with the retry
     * button.
     */
    public void Connect(@NonNull final BluetoothDevice device) {
        Log.d(FRAGMENT_TAG, "Connect");

        SMCclinic.deviceManager.connect(device.getAddress());
        SMCclinic.deviceManager.setBluetoothDevice(device);
        preciseDeviceConnectBtIcon.setImageResource(R.drawable.bluetooth_icon_and);
        preciseDeviceConnectMessageTv.setText(getResources().getString(R.string.connectionWaitForDevicePs));

        runnable = new Runnable() {
            @Override
            public void run() {
                if (tryConnecting) {
                    SMCclinic.deviceManager.disconnect(device.getAddress());
                    SMCclinic.deviceManager.setConnecting(false);
                    tryConnecting = false;
                    isDeviceConnected = false;
                    preciseDeviceConnectBtIcon.setImageResource(R.drawable.bluetooth_icon_and);
                    preciseDeviceConnectMessageTv.setText(getResources().getString(R.string.connectionFail));
                    preciseDeviceConnectRetryBtn.setVisibility(TextView.VISIBLE);
                    scanLeDevice(false);
                }
            }
        };
        // Posted through the back button's view so the timeout runs on the main thread and
        // onDestroyView can remove it.
        preciseDeviceConnectNavigationBackBtn.postDelayed(runnable, 10 * 1000);
        scanLeDevice(false);
        // Marked connected as soon as the attempt starts, so onResume will not scan again unless
        // the attempt times out.
        isDeviceConnected = true;
        tryConnecting = true;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Back removes this fragment and the measurement fragment in two separate transactions,
        // then tells MainActivity the selection screen is current.
        if (v.getId() == preciseDeviceConnectNavigationBackBtn.getId()) {
            getFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commit();
            getFragmentManager()
                    .beginTransaction()
                    .remove(getFragmentManager().findFragmentByTag("PreciseMeasureFragment"))
                    .commit();
            ((MainActivity) getActivity()).setCurrentFragment("PreciseMeasureSelectFragment");
        }

        // Retry restarts scanning and resets the screen to its starting prompt; tryConnecting is
        // already false after a timeout or disconnect, so the next result may connect.
        if (v.getId() == preciseDeviceConnectRetryBtn.getId()) {
            scanLeDevice(true);
            preciseDeviceConnectBtIcon.setImageResource(R.drawable.bluetooth_icon_and);
            preciseDeviceConnectMessageTv.setText(getResources().getString(R.string.connectionTurnOnDevicePS));
            preciseDeviceConnectRetryBtn.setVisibility(TextView.GONE);
        }
    }

    public void onBackPressed() {
        Log.d(FRAGMENT_TAG, "back pressed");
        onClick(preciseDeviceConnectNavigationBackBtn);
    }

    /**
     * Scan callback for platforms before Android 5.0, where no filter is passed. The raw
     * advertisement is checked against SMCclinic.deviceCodes on the main thread, and only a
     * recognised device found while no attempt is open is connected.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(@NonNull final BluetoothDevice device, int rssi, @NonNull final byte[] scanRecord) {
                    preciseDeviceConnectNavigationBackBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            if (DeviceManager.isRecognisableDevice(scanRecord, SMCclinic.deviceCodes)) {
                                Log.d(FRAGMENT_TAG, "DEVICE_FOUND");
                                Log.d(FRAGMENT_TAG, "TRY_CONNECT_TO_DEVICE");
                                if (!tryConnecting) {
                                    tryConnecting = true;
                                    Connect(device);
                                }
                            }
                        }
                    });
                }
            };


    //BroadcastReceiverListener
    @Override
    public void notifyReceived(String address, String uuidStr, byte[] data) {
        Log.d(FRAGMENT_TAG, "notify : " + uuidStr + " " + SMCclinic.ByteToHexString(data, false));
        String[] dataStrArr = SMCclinic.ByteToHexString(data, false).split(" ");
        // The first two space-separated hex tokens joined form the command, e.g. hex text "11 00
        // 05" gives "1100". Data that yields fewer than two tokens throws
        // ArrayIndexOutOfBoundsException.
        String cmd = dataStrArr[0] + dataStrArr[1];
        // "1100" makes the measurement fragment current and calls its onBtConnect, then removes
        // this fragment. This needs a fragment tagged "PreciseMeasureFragment" that implements
        // OnBtConnect.
        if (cmd.equals("1100")) {
            // Obtain the shared Tracker instance
            application = (SMCclinic) getActivity().getApplication();
            mTracker = application.getDefaultTracker();

            // Set Tracker User ID
            mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());

            mTracker.setScreenName("PS_Connect");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            tryConnecting = false;
            preciseDeviceConnectBtIcon.setImageResource(R.drawable.bt_check_icon_and);
            preciseDeviceConnectMessageTv.setText(getResources().getString(R.string.connectionSuccess));
            preciseDeviceConnectRetryBtn.setVisibility(TextView.GONE);


            ((MainActivity) getActivity()).setCurrentFragment("PreciseMeasureFragment");
            OnBtConnect listener = ((OnBtConnect) getFragmentManager().findFragmentByTag("PreciseMeasureFragment"));
            listener.onBtConnect();
            removeFragment();

        } else if (cmd.equals("1000")) {
            // For "1000" the success state is shown and the fragment removes itself after 500 ms,
            // without notifying the measurement fragment.
            tryConnecting = false;
            preciseDeviceConnectBtIcon.setImageResource(R.drawable.bt_check_icon_and);
            preciseDeviceConnectMessageTv.setText(getResources().getString(R.string.connectionSuccess));
            preciseDeviceConnectRetryBtn.setVisibility(TextView.GONE);

            preciseDeviceConnectNavigationBackBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeFragment();
                }
            }, 500);

        }
    }

    /**
     * Removes only this fragment; the measurement fragment stays.
     */
    public void removeFragment() {
        getFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }

    @Override
    public void writeReceived(String address, String uuidStr, byte[] data) {
        Log.d(FRAGMENT_TAG, "write : " + uuidStr + " " + SMCclinic.ByteToHexString(data, false));

    }

    @Override
    public void readReceived(String address, String uuidStr, byte[] data) {
        Log.d(FRAGMENT_TAG, "read : " + uuidStr + " " + SMCclinic.ByteToHexString(data, false));
    }

    @Override
    public void disconnectedReceived(String address) {
        Log.d(FRAGMENT_TAG, "disconnected");

        // A dropped link ends any attempt: the screen returns to failure with retry, DeviceManager
        // is told to disconnect and stop connecting, and the measurement fragment is told through
        // onBtDisconnect.
        tryConnecting = false;
        preciseDeviceConnectBtIcon.setImageResource(R.drawable.bluetooth_icon_and);
        preciseDeviceConnectMessageTv.setText(getResources().getString(R.string.connectionFail));
        preciseDeviceConnectRetryBtn.setVisibility(TextView.VISIBLE);
        SMCclinic.deviceManager.disconnect(address);
        SMCclinic.deviceManager.setConnecting(false);
        OnBtConnect listener = ((OnBtConnect) getFragmentManager().findFragmentByTag("PreciseMeasureFragment"));
        listener.onBtDisconnect();
    }

    /**
     * Contract for the fragment tagged "PreciseMeasureFragment": onBtConnect is called on the
     * "1100" notification and onBtDisconnect on a disconnect broadcast.
     */
    interface OnBtConnect {
        void onBtConnect();

        void onBtDisconnect();
    }
}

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
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.utils.DeviceManager;
import com.obtetro.smcclinical.utils.DeviceManagerBroadcastReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import static android.os.Build.VERSION.SDK_INT;

/**
 * Quick scan's connect screen, added over QuickScanFragment: scans for a TSNU (barrier) or SKNI
 * (moisture) sensor, connects to the first one found, runs one measurement and hands the numbers
 * to QuickScanFragment. It steps aside once the sensor answers but stays attached until the
 * measurement is done, since it receives the sensor's broadcasts.
 */
public class DeviceConnectFragment extends Fragment implements View.OnClickListener, DeviceConnectPopupFragment.OnPopupButtonListener, DeviceManagerBroadcastReceiver.BroadcastReceiverListener {

    public static final String FRAGMENT_TAG = "DeviceConnectFragment";

    View deviceConnectLayout;

    TextView deviceConnectNavigationBackBtn;

    ImageView deviceConnectBtIcon;

    TextView deviceConnectMessageTv;

    DeviceManagerBroadcastReceiver receiver;
    BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    BluetoothLeScanner mBLEScanner;
    private ScanCallback scanCallback;
    /**
     * SMCclinic's filter finds TSNU only; quick scan also takes SKNI.
     */
    ArrayList<ScanFilter> scanFilters;
    /**
     * Set once Connect runs, so onResume does not restart the scan after a connect attempt.
     */
    boolean isDeviceConnected = false;
    boolean scanning = false;
    /**
     * True from Connect until the sensor acknowledges the start command (1100 / 1000).
     */
    boolean tryConnecting = false;
    public static final Integer BLUETOOTH_ENABLE_REQUEST_CODE = 1000;

    Runnable runnable;

    int moist;
    int sebum;
    int tewl;
    int temperature;
    int humidity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_connect, container, false);

        ((MainActivity) getActivity()).setCurrentFragment(FRAGMENT_TAG);

        // Android 12 and later ask for the Bluetooth permissions, older versions for location.
        String[] permissions = SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        // Only the first permission of the group is checked; the whole group is requested together
        // when it is denied.
        if (ActivityCompat.checkSelfPermission(this.getContext(), permissions[0]) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this.getActivity(), permissions, 2);
        }

        // Created with each view but registered only between onResume and onPause, so broadcasts
        // sent while paused are not seen here.
        receiver = new DeviceManagerBroadcastReceiver(this);

        //find view
        deviceConnectLayout = view.findViewById(R.id.deviceConnectLayout);
        deviceConnectNavigationBackBtn = (TextView) view.findViewById(R.id.deviceConnectNavigationBackBtn);
        deviceConnectBtIcon = (ImageView) view.findViewById(R.id.deviceConnectBtIcon);
        deviceConnectMessageTv = (TextView) view.findViewById(R.id.deviceConnectMessageTv);

        //set listener
        deviceConnectNavigationBackBtn.setOnClickListener(this);

        deviceConnectBtIcon.setImageResource(R.drawable.bluetooth_icon_and);
        deviceConnectMessageTv.setText(getResources().getString(R.string.connectionTurnOnDevicePS));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // bluetoothAdapter is assigned in init(), called from onStart.
        if (!scanning && !isDeviceConnected && bluetoothAdapter.isEnabled()) {
            scanLeDevice(true);
        }
        // This screen has no partner receiver, so it takes every action and runs the connection
        // steps itself.
        getActivity().registerReceiver(receiver, DeviceManagerBroadcastReceiver.intentFilter());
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
        // init runs on every start, so the adapter, scanner, filters and scan callback are rebuilt
        // each time; onResume depends on it having run first.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Otherwise a pending connect timeout could still fire after the views are gone.
        deviceConnectNavigationBackBtn.removeCallbacks(runnable);
    }

    private void init() {
        Log.d(FRAGMENT_TAG, "bt initialize");
        bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // When Bluetooth is off, onResume skips the scan as well; it starts from onActivityResult
        // once the user turns Bluetooth on.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, BLUETOOTH_ENABLE_REQUEST_CODE);
        }

        // A copy, so adding the SKNI filter leaves the shared SMCclinic list unchanged.
        scanFilters = new ArrayList<ScanFilter>(SMCclinic.scanFilters);
        // The manufacturer ID is parsed from hex: "ffff" gives 65535.
        scanFilters.add(new ScanFilter.Builder()
                .setManufacturerData(Integer.parseInt("ffff", 16), SMCclinic.SKIN_MOIST_SENSOR.getBytes())
                .build());

        // This can be null while Bluetooth is off, which is why onActivityResult fetches it again.
        mBLEScanner = bluetoothAdapter.getBluetoothLeScanner();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                processResult(result);
            }

            private void processResult(final ScanResult result) {
                // Scan callbacks arrive off the main thread.
                deviceConnectNavigationBackBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        // The advertised code tells the sensor type, which decides the
                        // characteristics and commands used from here on.
                        String deviceCode = null;
                        // Codes are tried in the order of deviceCodes, and the first match decides
                        // the type.
                        for (String code : SMCclinic.deviceCodes) {
                            if (DeviceManager.isRecognisableDevice(result.getScanRecord().getBytes(), Collections.singletonList(code))) {
                                deviceCode = code;
                                break;
                            }
                        }
                        Log.d(FRAGMENT_TAG, "DEVICE_FOUND " + deviceCode + " " + result.getDevice().getAddress());
                        // Only the first recognised sensor starts a connection; later results
                        // while connecting or connected are ignored.
                        if (deviceCode != null && !tryConnecting && !isDeviceConnected) {
                            // readReceived reads this global type to decide how a read is handled.
                            SMCclinic.DEVICE_TYPE = deviceCode;
                            tryConnecting = true;
                            Connect(result.getDevice());
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BLUETOOTH_ENABLE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The LE scanner is only available while Bluetooth is on.
                mBLEScanner = bluetoothAdapter.getBluetoothLeScanner();
                scanLeDevice(true);
            }
        }
    }

    /**
     * The flag follows every start and stop, so onPause and Back stop only a running scan and
     * onResume never starts a second one.
     */
    void scanLeDevice(boolean enable) {
        if (enable) {
            // Without the scan permission the scan waits; onResume starts it once the request is answered.
            if (SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            scanning = true;
            mBLEScanner.startScan(scanFilters, SMCclinic.scanSettings, scanCallback);
        } else {
            scanning = false;
            mBLEScanner.stopScan(scanCallback);
        }
    }

    /**
     * Starts a connection to the device and arms a 10-second timeout that ends in the failure
     * popup unless the sensor has answered by then.
     */
    public void Connect(@NonNull final BluetoothDevice device) {
        Log.d(FRAGMENT_TAG, "Connect");

        SMCclinic.deviceManager.connect(device.getAddress());
        // Back uses this device to decide whether there is a link to close.
        SMCclinic.deviceManager.setBluetoothDevice(device);
        deviceConnectBtIcon.setImageResource(R.drawable.bluetooth_icon_and);
        deviceConnectMessageTv.setText(getResources().getString(R.string.connectionWaitForDevicePs));

        runnable = new Runnable() {
            @Override
            public void run() {
                // The acknowledgement clears tryConnecting, so a timeout that fires after the
                // answer does nothing.
                if (tryConnecting) {
                    Log.d(FRAGMENT_TAG, "connect timeout");
                    SMCclinic.deviceManager.disconnect(device.getAddress());
                    connectionLost(DeviceConnectPopupFragment.TYPE_FAILURE);
                }
            }
        };
        // 10 * 1000 = 10000 ms. Posted on a view so it runs on the UI thread, and removeCallbacks
        // with the same runnable cancels it.
        deviceConnectNavigationBackBtn.postDelayed(runnable, 10 * 1000);
        // Stops the scan so no further results can start a second connection.
        scanLeDevice(false);
        // Set on the attempt, not on success: it stops onResume and processResult from scanning or
        // connecting again.
        isDeviceConnected = true;
    }

    /**
     * Brings this screen back with the failure message and asks through the popup whether to try
     * again.
     */
    void connectionLost(Integer type) {
        // Both flags are reset so that a retry from the popup can scan and connect again.
        tryConnecting = false;
        isDeviceConnected = false;
        // Cancels the timeout, so a failure is not reported twice.
        deviceConnectNavigationBackBtn.removeCallbacks(runnable);
        SMCclinic.deviceManager.setConnecting(false);

        // A measurement in progress is dropped.
        QuickScanFragment quickScanFragment = (QuickScanFragment) getFragmentManager().findFragmentByTag("QuickScanFragment");
        quickScanFragment.setProgress(0);

        deviceConnectLayout.setVisibility(View.VISIBLE);
        deviceConnectBtIcon.setImageResource(R.drawable.bluetooth_icon_and);
        deviceConnectMessageTv.setText(getResources().getString(R.string.connectionFail));

        // The popup is added on top rather than replacing this screen, which stays to receive the
        // popup's button callbacks.
        getFragmentManager().beginTransaction()
                .add(R.id.mainContentLayout, DeviceConnectPopupFragment.newInstance(type), DeviceConnectPopupFragment.FRAGMENT_TAG)
                .commit();
        ((MainActivity) getActivity()).setCurrentFragment(DeviceConnectPopupFragment.FRAGMENT_TAG);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Leaving before a result goes home: QuickScanFragment's own back would save an empty
        // result.
        if (v.getId() == deviceConnectNavigationBackBtn.getId()) {
            if (scanning) {
                scanLeDevice(false);
            }
            tryConnecting = false;
            deviceConnectNavigationBackBtn.removeCallbacks(runnable);
            ((QuickScanFragment) getFragmentManager().findFragmentByTag("QuickScanFragment")).setProgress(0);

            // The link is closed only if a device was handed to the manager.
            if (SMCclinic.deviceManager.getBluetoothDevice() != null) {
                Log.d(FRAGMENT_TAG, "disconnect ble");
                SMCclinic.deviceManager.disconnect(SMCclinic.deviceManager.getBluetoothDevice().getAddress());
                SMCclinic.deviceManager.setConnecting(false);
                SMCclinic.deviceManager.initialize();
            }

            getFragmentManager().beginTransaction()
                    .replace(R.id.mainContentLayout, new HomeFragment(), "HomeFragment")
                    .commit();
            ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
        }
    }

    public void onBackPressed() {
        Log.d(FRAGMENT_TAG, "back pressed");
        // Back takes the same path as the on-screen back button.
        onClick(deviceConnectNavigationBackBtn);
    }

    //OnPopupButtonListener
    @Override
    public void onCancelButtonPressed(int type) {
        // The popup sets the current fragment back to this one after this call, so leaving runs
        // once the popup is done.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onConfirmButtonPressed(int type) {
        deviceConnectBtIcon.setImageResource(R.drawable.bluetooth_icon_and);
        deviceConnectMessageTv.setText(getResources().getString(R.string.connectionTurnOnDevicePS));
        // Retry scans at once when Bluetooth is on; otherwise it asks for Bluetooth first, and
        // onActivityResult starts the scan.
        if (bluetoothAdapter.isEnabled()) {
            scanLeDevice(true);
        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, BLUETOOTH_ENABLE_REQUEST_CODE);
        }
    }

    //BroadcastReceiverListener
    @Override
    public void notifyReceived(String address, String uuidStr, byte[] data) {
        Log.d(FRAGMENT_TAG, "notify : " + uuidStr + " " + SMCclinic.ByteToHexString(data, false));
        String[] dataStrArr = SMCclinic.ByteToHexString(data, false).split(" ");
        // The command is the first two bytes in hex, for example 0x11 0x00 gives "1100". The data
        // must hold at least two bytes.
        String cmd = dataStrArr[0] + dataStrArr[1];

        // 1100 / 1000: the sensor took the start command. The screen steps aside for the quick
        // scan screen and waits for the measurement.
        if (cmd.equals("1100") || cmd.equals("1000")) {
            tryConnecting = false;
            deviceConnectNavigationBackBtn.removeCallbacks(runnable);
            deviceConnectBtIcon.setImageResource(R.drawable.bt_check_icon_and);
            deviceConnectMessageTv.setText(getResources().getString(R.string.connectionSuccess));

            deviceConnectNavigationBackBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the link was lost within the 500 ms, isDeviceConnected is false and the
                    // layout stays visible.
                    if (isDeviceConnected) {
                        deviceConnectLayout.setVisibility(View.GONE);
                    }
                }
            }, 500);
        } else if (cmd.equals("1101") || cmd.equals("1001")) {
            // start measure
            startProgress();
        } else if (cmd.equals("1110")) {
            // For TSNU this read only stores moist and sebum; the result waits for the TEWL read
            // that follows.
            SMCclinic.deviceManager.readCharacteristic(SMCclinic.gpw_hydration);
        } else if (cmd.equals("1108")) {
            // Reading TEWL leads to readReceived, which finishes the barrier measurement.
            SMCclinic.deviceManager.readCharacteristic(SMCclinic.gpw_tewl);
        } else if (cmd.equals("1008")) {
            // The moisture sensor has hydration only.
            SMCclinic.deviceManager.readCharacteristic(SMCclinic.gpw_hydration);
        } else if (cmd.equals("F800")) {
            Log.d(FRAGMENT_TAG, "device turn off by f800 (long press)");
        } else if (cmd.equals("F900")) {
            Log.d(FRAGMENT_TAG, "device turn off f900 (timeout)");
        }
    }

    /**
     * Runs QuickScanFragment's progress ring from 0, one step every 100 ms; its setProgress stops
     * the timer.
     */
    void startProgress() {
        final QuickScanFragment quickScanFragment = (QuickScanFragment) getFragmentManager().findFragmentByTag("QuickScanFragment");
        // Cancels the previous timer, so a repeated start command never runs two timers at once.
        if (quickScanFragment.timer != null) {
            quickScanFragment.timer.cancel();
        }
        quickScanFragment.quickScanProgress.setProgress(0);
        quickScanFragment.timer = new Timer();
        quickScanFragment.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Views may only be changed on the UI thread, not on the timer thread.
                quickScanFragment.quickScanProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        int i = quickScanFragment.quickScanProgress.getProgress();
                        if (i < 100) {
                            quickScanFragment.quickScanProgress.setProgress(i + 1);
                        }
                    }
                });
            }
        }, 200, 100);
    }

    @Override
    public void writeReceived(String address, String uuidStr, byte[] data) {
        Log.d(FRAGMENT_TAG, "write : " + uuidStr + " " + SMCclinic.ByteToHexString(data, false));
    }

    @Override
    public void readReceived(String address, @NonNull String uuidStr, byte[] data) {
        Log.d(FRAGMENT_TAG, "read : " + uuidStr + " " + SMCclinic.ByteToHexString(data, false));

        if (uuidStr.equals(SMCclinic.gpw_hydration.getUuid().toString())) {
            // moist and sebum: two big-endian 16-bit unsigned values.
            String[] moistStr = SMCclinic.ByteToHexString(data, false).split(" ");
            // Example: "01 2C" gives 0x012C = 300.
            moist = Integer.valueOf(moistStr[0] + moistStr[1], 16);
            sebum = Integer.valueOf(moistStr[2] + moistStr[3], 16);

            if (SMCclinic.DEVICE_TYPE.equals("SKNI")) {
                measurementDone(address, "MOIST");
            }
        } else if (SMCclinic.DEVICE_TYPE.equals("TSNU") && uuidStr.equals(SMCclinic.gpw_tewl.getUuid().toString())) {
            String[] tewlStr = SMCclinic.ByteToHexString(data, false).split(" ");

            // shortValue() makes each 16-bit field signed.
            int temperature_0 = Integer.valueOf(tewlStr[0] + tewlStr[1], 16).shortValue();
            int humidity_0 = Integer.valueOf(tewlStr[2] + tewlStr[3], 16).shortValue();
            int delta_humidity_max = Integer.valueOf(tewlStr[4] + tewlStr[5], 16).shortValue();
            int ave_humidity = Integer.valueOf(tewlStr[6] + tewlStr[7], 16).shortValue();

            // Integer division truncates toward zero: 2567 becomes 25 and -150 becomes -1.
            temperature = temperature_0 / 100;
            humidity = humidity_0 / 100;

            // A non-positive average humidity selects the single-argument formula.
            if (ave_humidity <= 0) {
                tewl = SMCclinic.caltewl1(delta_humidity_max);
            } else {
                tewl = SMCclinic.caltewl2(delta_humidity_max, ave_humidity);
            }

            // TEWL is clamped to the range 0 to 80.
            if (tewl < 0)
                tewl = 0;
            else if (tewl > 80)
                tewl = 80;

            measurementDone(address, "BARRIER");
        }
    }

    /**
     * Hands the result to QuickScanFragment, ends the session with the sensor ("50") and closes
     * this screen.
     */
    void measurementDone(String address, @NonNull String type) {
        // The QuickScanFragment under this tag must implement the listener, or the cast fails.
        OnMeasurementDoneListener listener = (OnMeasurementDoneListener) getFragmentManager().findFragmentByTag("QuickScanFragment");
        if (type.equals("MOIST")) {
            // A moisture result sends zero for tewl, temperature and humidity.
            listener.onMeasurementDone(0, moist, sebum, type, 0, 0);
        } else {
            listener.onMeasurementDone(tewl, moist, sebum, type, temperature, humidity);
        }

        // The end command is written before the link is closed.
        SMCclinic.deviceManager.writeCharacteristic(SMCclinic.gpw_write, "50");
        SMCclinic.deviceManager.disconnect(address);
        SMCclinic.deviceManager.setConnecting(false);
        SMCclinic.deviceManager.initialize();
        // Cleared so that the disconnect broadcast which follows is ignored by
        // disconnectedReceived.
        isDeviceConnected = false;

        getFragmentManager().beginTransaction().remove(this).commit();
        ((MainActivity) getActivity()).setCurrentFragment("QuickScanFragment");
    }

    /**
     * A lost link or a failed connection: retry or leave through the popup.
     */
    @Override
    public void disconnectedReceived(String address) {
        Log.d(FRAGMENT_TAG, "disconnected");
        // Nothing to do once this screen has already given up on the link.
        if (!isDeviceConnected) {
            return;
        }
        // A link lost before the start command was acknowledged counts as a failed connection;
        // after that, it counts as a disconnection.
        Integer type = tryConnecting ? DeviceConnectPopupFragment.TYPE_FAILURE : DeviceConnectPopupFragment.TYPE_DISCONNECTED;
        SMCclinic.deviceManager.disconnect(address);
        connectionLost(type);
    }

    /**
     * Implemented by QuickScanFragment, which shows and saves the result. type is "BARRIER" (TSNU:
     * all values) or "MOIST" (SKNI: moisture and sebum only).
     */
    public interface OnMeasurementDoneListener {
        void onMeasurementDone(int tewl, int moist, int sebum, String type, int temperature, int humidity);
    }
}

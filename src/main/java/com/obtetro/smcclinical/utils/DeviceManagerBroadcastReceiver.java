/*
 * Receives Bluetooth GATT broadcasts and turns them into connection steps and callbacks on the
 * hosting fragment. On a connect action it marks the shared DeviceManager as connecting and starts
 * service discovery. When discovery finishes it checks the service count, matches the known
 * characteristics by UUID, stores them in static fields on SMCclinic, and enables notifications on
 * the write characteristic. When the notification-enable write is reported, it writes a command
 * that depends on the device type. Read, write, notify and disconnect actions are passed to the
 * fragment, which must implement BroadcastReceiverListener.
 */
package com.obtetro.smcclinical.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.obtetro.smcclinical.SMCclinic;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerBroadcastReceiver extends BroadcastReceiver {
    @NonNull
    String LOG_TAG = "DMBReceiver";
    /**
     * Host fragment. Every data and disconnect branch casts it to BroadcastReceiverListener, so a
     * fragment that doesn't implement that interface throws ClassCastException on the first such
     * action.
     */
    Fragment fragment;
    /**
     * Copied from the static SMCclinic.deviceManager at construction, so a later reassignment of
     * that static is not seen by this receiver.
     */
    DeviceManager deviceManager;

    /**
     * Reset to a new empty list on each service discovery, before the characteristic scan checks
     * it with contains.
     */
    private List<BluetoothGattCharacteristic> gattCharacteristics;
    @Nullable
    private List<BluetoothGattService> gattServices;
    /**
     * Set on the connect action from DeviceManager.getBtGatt(). The discovery branch reuses it to
     * disconnect and close a device whose service count doesn't match.
     */
    @Nullable
    private BluetoothGatt bluetoothGatt;

    public DeviceManagerBroadcastReceiver(Fragment fragment) {
        this.fragment = fragment;
        this.deviceManager = SMCclinic.deviceManager;
    }

    /**
     * Matches every action that onReceive handles; registering with this filter gives the full
     * connect, discover and data flow.
     */
    @NonNull
    public static IntentFilter intentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_DATA_READ");
        intentFilter.addAction("ACTION_DATA_NOTIFY");
        intentFilter.addAction("ACTION_DATA_WRITE");
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_NOTIFICATION_ENABLE_WRITTEN");
        return intentFilter;
    }

    /**
     * Matches only data notifications, for a host that wants incoming values without any of the
     * connection handling.
     */
    @NonNull
    public static IntentFilter intentFilter1() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DATA_NOTIFY");
        return intentFilter;
    }


    /**
     * An intent carries one action, so only one of the separate if blocks runs. EXTRA_STATUS
     * defaults to 0, so an intent without it takes the success path. A nonzero status is handled
     * only for disconnects and is otherwise ignored.
     */
    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        String action = intent.getAction();

        Log.d(LOG_TAG, "action = " + action);

        final int status = intent.getIntExtra("EXTRA_STATUS", 0);
        Log.d(LOG_TAG, "status = " + status);

        if (status == 0) {
            // Value and UUID are read for every action and are null for actions that don't carry
            // them. They are passed to the listener unchanged.
            final byte[] value = intent.getByteArrayExtra("EXTRA_DATA");
            String uuid = intent.getStringExtra("EXTRA_UUID");

            String address;

            if ("ACTION_GATT_CONNECTED".equals(action)) {
                // Stops a repeated connect broadcast from starting a second discovery while the
                // first is pending. The flag is cleared only after a discovery that reports the
                // expected service count.
                if (deviceManager.isConnecting()) {
                    Log.d(LOG_TAG, "ACTION_GATT_CONNECTED, already gatt Conneting");
                    return;
                }

                address = intent.getStringExtra("EXTRA_ADDRESS");
                deviceManager.setConnecting(true);
                Log.d(LOG_TAG, "ACTION_GATT_CONNECTED. Address : " + address);
                bluetoothGatt = DeviceManager.getBtGatt();
                Log.d(LOG_TAG, "ACTION_GATT_CONNECTED. discover start");
                // Discovery runs asynchronously; its completion comes back to this receiver as
                // ACTION_GATT_SERVICES_DISCOVERED.
                bluetoothGatt.discoverServices();
            }

            if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                address = intent.getStringExtra("EXTRA_ADDRESS");
                // A device reporting any service count other than 6 is dropped: it is disconnected
                // now and its GATT handle is closed later, and no characteristics are stored.
                if (deviceManager.getNumServices() != 6) {
                    bluetoothGatt.disconnect();
                    // The close is posted 1000 ms later on this thread's looper, so it runs after
                    // the disconnect request instead of in the same call.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bluetoothGatt.close();
                        }
                    }, 1000);
                    return;
                }
                Log.d(LOG_TAG, "ACTION_GATT_SERVICES_DISCOVERED : " + fragment.getClass().toString() + Integer.toString(deviceManager.getNumServices()) + " Address : " + address);
                // Connection setup is complete here, so the next connect broadcast is accepted
                // again.
                deviceManager.setConnecting(false);
                // connected & discovered. now nofitify.

                gattServices = new ArrayList<BluetoothGattService>();
                gattCharacteristics = new ArrayList<BluetoothGattCharacteristic>();

                // Replaces the list created just above with the services DeviceManager reports.
                gattServices = deviceManager.getSupportedGattServices();


                // Each characteristic is matched by comparing the string form of its UUID, which
                // UUID.toString() gives in lowercase. A UUID that matches nothing is only logged.
                // If the same UUID appears in two services, the later one overwrites the SMCclinic
                // field.
                for (BluetoothGattService gattService : gattServices) {
                    // This local shadows the field, which is why the contains check below uses
                    // this.gattCharacteristics.
                    List<BluetoothGattCharacteristic> gattCharacteristics =
                            gattService.getCharacteristics();
                    for (BluetoothGattCharacteristic gattCharacteristic :
                            gattCharacteristics) {
                        if (!this.gattCharacteristics.contains(gattCharacteristic)) {
                            Log.d(LOG_TAG, "characteristic uuid : " + gattCharacteristic.getUuid().toString());
                            // These characteristics are stored for every device type.
                            if (gattCharacteristic.getUuid().toString().equals("00002a01-0000-1000-8000-00805f9b34fb")) {
                                SMCclinic.gap_appearance = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().toString().equals("00002a00-0000-1000-8000-00805f9b34fb")) {
                                SMCclinic.gap_device_name = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().toString().equals("00002a04-0000-1000-8000-00805f9b34fb")) {
                                SMCclinic.gap_ppcp = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().toString().equals("00002a05-0000-1000-8000-00805f9b34fb")) {
                                SMCclinic.gat_service_changed = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().toString().equals("00002a29-0000-1000-8000-00805f9b34fb")) {
                                SMCclinic.dis_manuf_name = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().toString().equals("00002a24-0000-1000-8000-00805f9b34fb")) {
                                SMCclinic.dis_model_no = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
                                SMCclinic.dis_ser_no = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().toString().equals("00002a19-0000-1000-8000-00805f9b34fb")) {
                                SMCclinic.bas_battery_lv = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().toString().equals("00001532-1212-efde-1523-785feabcd123")) {
                                SMCclinic.dfu_pkt_char = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().toString().equals("00001531-1212-efde-1523-785feabcd123")) {
                                SMCclinic.dfu_ctrl_pt = gattCharacteristic;
                            } else if (gattCharacteristic.getUuid().toString().equals("00001534-1212-efde-1523-785feabcd123")) {
                                SMCclinic.dfu_rev_char = gattCharacteristic;
                            }

                            // TSNU maps three UUIDs and SKNI maps two, using different hydration
                            // and write UUIDs, so gpw_tewl is set only for TSNU. For any other
                            // DEVICE_TYPE, none of the gpw fields are set in this pass.
                            if (SMCclinic.DEVICE_TYPE.equals("TSNU")) {
                                if (gattCharacteristic.getUuid().toString().equals("925f28f1-c3be-11e4-8830-0800200c9a66")) {
                                    SMCclinic.gpw_tewl = gattCharacteristic;
                                } else if (gattCharacteristic.getUuid().toString().equals("925f28f2-c3be-11e4-8830-0800200c9a66")) {
                                    SMCclinic.gpw_hydration = gattCharacteristic;
                                } else if (gattCharacteristic.getUuid().toString().equals("925f28f3-c3be-11e4-8830-0800200c9a66")) {
                                    SMCclinic.gpw_write = gattCharacteristic;
                                }
                            } else if (SMCclinic.DEVICE_TYPE.equals("SKNI")) {
                                if (gattCharacteristic.getUuid().toString().equals("925f28f6-c3be-11e4-8830-0800200c9a66")) {
                                    SMCclinic.gpw_hydration = gattCharacteristic;
                                } else if (gattCharacteristic.getUuid().toString().equals("925f28f7-c3be-11e4-8830-0800200c9a66")) {
                                    SMCclinic.gpw_write = gattCharacteristic;
                                }
                            }
                        }
                    }
                }
                // Runs after the scan so it uses the write characteristic found in it. Completion
                // arrives as ACTION_NOTIFICATION_ENABLE_WRITTEN, which triggers the first command
                // write.
                SMCclinic.deviceManager.setCharacteristicNotification(SMCclinic.gpw_write, true);

            }

            // The data actions hand the address, UUID and raw bytes to the fragment without
            // decoding them.
            if ("ACTION_DATA_NOTIFY".equals(action)) {
                address = intent.getStringExtra("EXTRA_ADDRESS");
                Log.d(LOG_TAG, "ACTION_DATA_NOTIFY");
                BroadcastReceiverListener listener = (BroadcastReceiverListener) fragment;
                listener.notifyReceived(address, uuid, value);

            }
            if ("ACTION_DATA_READ".equals(action)) {
                address = intent.getStringExtra("EXTRA_ADDRESS");
                Log.d(LOG_TAG, "ACTION_DATA_READ");
                BroadcastReceiverListener listener = (BroadcastReceiverListener) fragment;
                listener.readReceived(address, uuid, value);
            }
            if ("ACTION_DATA_WRITE".equals(action)) {
                address = intent.getStringExtra("EXTRA_ADDRESS");
                Log.d(LOG_TAG, "ACTION_DATA_WRITE");
                BroadcastReceiverListener listener = (BroadcastReceiverListener) fragment;
                listener.writeReceived(address, uuid, value);
            }

            if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                address = intent.getStringExtra("EXTRA_ADDRESS");
                Log.d(LOG_TAG, "ACTION_GATT_DISCONNECTED");

                BroadcastReceiverListener listener = (BroadcastReceiverListener) fragment;
                listener.disconnectedReceived(address);
            }

            if ("ACTION_NOTIFICATION_ENABLE_WRITTEN".equals(action)) {
                Log.d(LOG_TAG, "ACTION_NOTIFICATION_ENABLE_WRITTEN");

                // The command depends on DEVICE_TYPE: TSNU gets "11", SKNI gets "10", and any
                // other type gets no write.
                if (SMCclinic.DEVICE_TYPE.equals("TSNU"))
                    deviceManager.writeCharacteristic(SMCclinic.gpw_write, "11");
                else if (SMCclinic.DEVICE_TYPE.equals("SKNI"))
                    deviceManager.writeCharacteristic(SMCclinic.gpw_write, "10");


            }


        } else {
            // With a nonzero status only a disconnect is forwarded, so a disconnect reported with
            // an error status still reaches the fragment.
            if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                String address = intent.getStringExtra("EXTRA_ADDRESS");
                Log.d(LOG_TAG, "ACTION_GATT_DISCONNECTED");

                BroadcastReceiverListener listener = (BroadcastReceiverListener) fragment;
                listener.disconnectedReceived(address);
            }
        }
    }

    /**
     * Callbacks the host fragment must implement. Arguments come straight from the intent extras
     * and can be null when an extra is absent.
     */
    public static interface BroadcastReceiverListener {
        public void notifyReceived(String address, String uuid, byte[] value);

        public void readReceived(String address, String uuid, byte[] value);

        public void disconnectedReceived(String address);

        public void writeReceived(String address, String uuid, byte[] value);
    }
}

package com.obtetro.smcclinical.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.obtetro.smcclinical.SMCclinic;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The one BLE link of the app to a TSNU or SKNI sensor. It connects over GATT and turns every GATT
 * event into a global broadcast (ACTION_GATT_CONNECTED, ACTION_GATT_SERVICES_DISCOVERED,
 * ACTION_NOTIFICATION_ENABLE_WRITTEN, ACTION_DATA_WRITE, ACTION_DATA_READ, ACTION_DATA_NOTIFY,
 * ACTION_GATT_DISCONNECTED with EXTRA_STATUS, EXTRA_ADDRESS, EXTRA_UUID and EXTRA_DATA), which the
 * screens receive through DeviceManagerBroadcastReceiver.
 */
public class DeviceManager {
    public static final String LOG_TAG = "DeviceManager";

    public static final String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_READ = "ACTION_DATA_READ";
    public static final String ACTION_DATA_NOTIFY = "ACTION_DATA_NOTIFY";
    public static final String ACTION_DATA_WRITE = "ACTION_DATA_WRITE";
    public static final String ACTION_NOTIFICATION_ENABLE_WRITTEN = "ACTION_NOTIFICATION_ENABLE_WRITTEN";

    public static final String EXTRA_STATUS = "EXTRA_STATUS";
    public static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";
    public static final String EXTRA_UUID = "EXTRA_UUID";
    public static final String EXTRA_DATA = "EXTRA_DATA";

    /**
     * Client Characteristic Configuration descriptor; writing 01 00 to it turns notifications on.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Manufacturer specific data AD type; the sensor puts its device code ("TSNU", "SKNI") there,
     * after the two bytes of the company id.
     */
    static final int AD_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    /**
     * The current link. Events of any other gatt (one the app closed itself) are not broadcast.
     */
    static BluetoothGatt btGatt;

    Context context;
    BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    BluetoothDevice bluetoothDevice;
    /**
     * True between a handled ACTION_GATT_CONNECTED and the end of service discovery, so a repeated
     * connected event does not start a second discovery.
     */
    boolean connecting = false;

    public DeviceManager(@NonNull Context context) {
        // The application context outlives every screen, so holding it here keeps no activity
        // alive.
        this.context = context.getApplicationContext();
        // btGatt is static and shared by all instances; a new manager forgets the current link
        // without closing it, so that link's events are no longer broadcast.
        btGatt = null;
        connecting = false;
    }

    /**
     * Gets the adapter and drops whatever link and device were held before. Returns false when
     * the phone has no Bluetooth.
     */
    public boolean initialize() {
        // Closing releases the old link; after that it gives no further events.
        if (btGatt != null) {
            btGatt.close();
            btGatt = null;
        }
        bluetoothDevice = null;
        connecting = false;

        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.e(LOG_TAG, "Unable to initialize BluetoothManager.");
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(LOG_TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Opens a new link to the device with this address. The result comes as
     * ACTION_GATT_CONNECTED (or ACTION_GATT_DISCONNECTED with the error status).
     */
    public boolean connect(@Nullable String address) {
        // initialize must have returned true first; until then bluetoothAdapter is null.
        if (bluetoothAdapter == null || address == null) {
            Log.w(LOG_TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // getRemoteDevice throws IllegalArgumentException unless the address has the form
        // "00:11:22:AA:BB:CC" with upper-case hex.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

        // A new gatt for every attempt; the old one is closed, so its late events are dropped.
        if (btGatt != null) {
            BluetoothGatt oldGatt = btGatt;
            // Cleared before close, so a late callback of the old gatt already fails the gatt !=
            // btGatt check.
            btGatt = null;
            oldGatt.close();
        }
        Log.d(LOG_TAG, "connect " + address);
        // TRANSPORT_LE, from API 23, makes a dual-mode device connect over BLE; older releases
        // only have the three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // autoConnect false: one direct attempt that ends with a status instead of waiting for
            // the device to appear.
            btGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            btGatt = device.connectGatt(context, false, gattCallback);
        }
        // True only means the attempt started; the outcome comes later as a broadcast.
        return btGatt != null;
    }

    /**
     * Drops the link that the app itself no longer wants. No ACTION_GATT_DISCONNECTED follows:
     * the screens call this from their own disconnect handlers.
     */
    public void disconnect(@Nullable String address) {
        // A null or different address, or no link, leaves everything as it is.
        if (btGatt == null || !btGatt.getDevice().getAddress().equals(address)) {
            Log.d(LOG_TAG, "disconnect " + address + " : not connected");
            return;
        }
        Log.d(LOG_TAG, "disconnect " + address);
        BluetoothGatt gatt = btGatt;
        // Cleared first so this gatt's own disconnect callback is filtered out; that is why no
        // ACTION_GATT_DISCONNECTED is sent.
        btGatt = null;
        gatt.disconnect();
        gatt.close();
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isConnecting() {
        return connecting;
    }

    @Nullable
    public static BluetoothGatt getBtGatt() {
        return btGatt;
    }

    /**
     * The value comes as ACTION_DATA_READ.
     */
    public boolean readCharacteristic(@Nullable BluetoothGattCharacteristic characteristic) {
        if (btGatt == null || characteristic == null) {
            Log.w(LOG_TAG, "readCharacteristic : no link or no characteristic");
            return false;
        }
        // False when the stack refuses the request, for example while another GATT operation is
        // still pending, since Android runs one at a time.
        return btGatt.readCharacteristic(characteristic);
    }

    /**
     * Writes the bytes that the hex string names: "11" is the one byte 0x11.
     */
    public boolean writeCharacteristic(@Nullable BluetoothGattCharacteristic characteristic, @NonNull String hex) {
        if (btGatt == null || characteristic == null) {
            Log.w(LOG_TAG, "writeCharacteristic : no link or no characteristic");
            return false;
        }
        // Spaces are removed first, so "01 00" and "0100" give the same two bytes.
        String digits = hex.replace(" ", "");
        // An odd number of digits drops the last one: "123" writes only 0x12.
        byte[] value = new byte[digits.length() / 2];
        for (int i = 0; i < value.length; i++) {
            // A non-hex digit throws NumberFormatException; "FF" parses to 255 and the cast stores
            // it as the byte -1.
            value[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        characteristic.setValue(value);
        return btGatt.writeCharacteristic(characteristic);
    }

    /**
     * Turns notifications of the characteristic on or off, locally and on the device (its CCCD).
     * The device's answer comes as ACTION_NOTIFICATION_ENABLE_WRITTEN.
     */
    public boolean setCharacteristicNotification(@Nullable BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (btGatt == null || characteristic == null) {
            Log.w(LOG_TAG, "setCharacteristicNotification : no link or no characteristic");
            return false;
        }
        // A local refusal is only logged; the descriptor is still written so the device side is
        // set.
        if (!btGatt.setCharacteristicNotification(characteristic, enabled)) {
            Log.w(LOG_TAG, "setCharacteristicNotification refused for " + characteristic.getUuid().toString());
        }
        // Without this descriptor the device cannot be told to notify, so false is returned even
        // when the local flag changed.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            Log.w(LOG_TAG, "no notification descriptor on " + characteristic.getUuid().toString());
            return false;
        }
        descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // Like reads and writes, this fails while another GATT operation is pending; wait for the
        // previous broadcast.
        return btGatt.writeDescriptor(descriptor);
    }

    /**
     * The services found by the last discovery; empty without a link.
     */
    @NonNull
    public List<BluetoothGattService> getSupportedGattServices() {
        if (btGatt == null) {
            return new ArrayList<>();
        }
        // Empty until ACTION_GATT_SERVICES_DISCOVERED has been received for this link.
        return btGatt.getServices();
    }

    public int getNumServices() {
        return getSupportedGattServices().size();
    }

    /**
     * True when the advertising data hold manufacturer specific data whose payload, after the
     * company id, starts with one of the codes, e.g. 07 FF FF FF 54 53 4E 55 for "TSNU".
     */
    public static boolean isRecognisableDevice(@Nullable byte[] scanRecord, @NonNull List<String> codes) {
        if (scanRecord == null) {
            return false;
        }
        // The record is a run of AD structures: a length byte, then that many bytes of type and
        // data.
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            // A zero length ends the used part of the record; a structure reaching past the end
            // stops the scan rather than reading out of bounds.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            // The payload runs from i + 4 (after length, type and the 2-byte company id) to i + length.
            if (type == AD_TYPE_MANUFACTURER_SPECIFIC_DATA && length >= 3) {
                for (String code : codes) {
                    // The codes are ASCII, so each character is one byte in Android's default
                    // UTF-8.
                    byte[] codeBytes = code.getBytes();
                    // length - 3 is the payload size: length 7 leaves 4 bytes, just enough for
                    // "TSNU".
                    if (length - 3 < codeBytes.length) {
                        continue;
                    }
                    boolean same = true;
                    for (int j = 0; j < codeBytes.length; j++) {
                        // Stays inside the record: 4 + j is at most length, and i + length was
                        // checked above.
                        if (scanRecord[i + 4 + j] != codeBytes[j]) {
                            same = false;
                            break;
                        }
                    }
                    // Only a prefix is compared, so payload bytes after the code are allowed.
                    if (same) {
                        return true;
                    }
                }
            }
            i += length + 1;
        }
        return false;
    }

    void broadcastUpdate(String action, @NonNull BluetoothGatt gatt, int status,
                         @Nullable BluetoothGattCharacteristic characteristic, @Nullable byte[] data) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_ADDRESS, gatt.getDevice().getAddress());
        if (characteristic != null) {
            intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
        }
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        Log.d(LOG_TAG, action + " status " + status + " " + SMCclinic.ByteToHexString(data, false));
        context.sendBroadcast(intent);
    }

    /**
     * The stack calls these methods on a binder thread, not the main thread; receivers run on the
     * thread they registered with, by default the main one.
     */
    final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(@NonNull BluetoothGatt gatt, int status, int newState) {
            Log.d(LOG_TAG, "onConnectionStateChange status " + status + " newState " + newState);
            if (gatt != btGatt) {
                Log.d(LOG_TAG, "closed gatt, not broadcast");
                return;
            }
            // Connected with an error status counts as disconnected; connecting and disconnecting
            // states with success broadcast nothing.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_CONNECTED, gatt, status, null, null);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED, gatt, status, null, null);
            }
        }

        @Override
        public void onServicesDiscovered(@NonNull BluetoothGatt gatt, int status) {
            if (gatt != btGatt) {
                return;
            }
            // Sent for any status; receivers must check EXTRA_STATUS before reading the services.
            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, gatt, status, null, null);
        }

        @Override
        public void onDescriptorWrite(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattDescriptor descriptor, int status) {
            if (gatt != btGatt) {
                return;
            }
            // Writes to other descriptors give no broadcast.
            if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                broadcastUpdate(ACTION_NOTIFICATION_ENABLE_WRITTEN, gatt, status, descriptor.getCharacteristic(), descriptor.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, int status) {
            if (gatt != btGatt) {
                return;
            }
            broadcastUpdate(ACTION_DATA_WRITE, gatt, status, characteristic, characteristic.getValue());
        }

        // Before API 33
        @Override
        public void onCharacteristicRead(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, int status) {
            if (gatt != btGatt) {
                return;
            }
            broadcastUpdate(ACTION_DATA_READ, gatt, status, characteristic, characteristic.getValue());
        }

        // API 33 and later
        @Override
        public void onCharacteristicRead(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value, int status) {
            if (gatt != btGatt) {
                return;
            }
            broadcastUpdate(ACTION_DATA_READ, gatt, status, characteristic, value);
        }

        // Before API 33
        @Override
        public void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic) {
            if (gatt != btGatt) {
                return;
            }
            // A notification has no status; GATT_SUCCESS is sent so receivers can treat it like a
            // read.
            broadcastUpdate(ACTION_DATA_NOTIFY, gatt, BluetoothGatt.GATT_SUCCESS, characteristic, characteristic.getValue());
        }

        // API 33 and later
        @Override
        public void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
            if (gatt != btGatt) {
                return;
            }
            broadcastUpdate(ACTION_DATA_NOTIFY, gatt, BluetoothGatt.GATT_SUCCESS, characteristic, value);
        }
    };
}

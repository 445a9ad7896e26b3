// Stand-in for the app's Bluetooth LE skin sensor (a TSNU barrier/TEWL sensor or an SKNI moisture
// sensor), a device that cannot be had here. It lives in the Robolectric test on Robolectric's
// Bluetooth shadows: it advertises its device code as manufacturer data of company 0xFFFF, offers
// the sensor's six GATT services when the app connects, answers the app's commands with the
// notifications of the sensor protocol and gives the hydration and TEWL readings it was set up
// with (shared notes/bluetooth.md, sections 2.2 to 2.6).
package com.obtetro.smcclinical.host;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Use in a Robolectric test, after the application was created and before the app scans:
 * <pre>
 *   FakeSensor sensor = new FakeSensor(FakeSensor.TSNU)
 *           .setHydration(45, 10)                 // moist 45, sebum 10
 *           .setTewl(3150, 4200, 40, 0)           // 31 °C, 42 %, TEWL caltewl1(40) = 15
 *           .install();                           // Bluetooth on, sensor advertising
 *   ... start the screens; idle the main looper: the app scans, connects and starts the sensor ...
 *   sensor.measure();                             // the user presses the sensor on the skin
 *   shadowOf(Looper.getMainLooper()).idle();      // the app reads and computes the results
 * </pre>
 * Every answer of the sensor is posted to the main looper, like radio traffic.
 */
public class FakeSensor {
    public static final String TSNU = "TSNU";
    public static final String SKNI = "SKNI";

    static final String BT_BASE = "-0000-1000-8000-00805f9b34fb";
    static final UUID CCCD = UUID.fromString("00002902" + BT_BASE);
    static final String GPW = "-c3be-11e4-8830-0800200c9a66";
    static final String DFU = "-1212-efde-1523-785feabcd123";

    final String code;
    final String address;
    final Handler main = new Handler(Looper.getMainLooper());

    int moist, sebum;
    int temperature, humidity, deltaHumidityMax, aveHumidity;

    final List<String> commands = new ArrayList<>();
    int connections = 0;
    /** The connection the app opened last. */
    Link link;

    /** One GATT connection of the app, with the sensor's own GATT database. */
    class Link {
        BluetoothGatt gatt;
        BluetoothGattCallback app;
        BluetoothGattCharacteristic tewl, hydration, write;
        boolean notifying, started, waitingForHydrationRead;
    }

    /** A sensor with the given code, TSNU or SKNI, at a fixed address per code. */
    public FakeSensor(String code) {
        this(code, TSNU.equals(code) ? "0C:F3:EE:00:54:01" : "0C:F3:EE:00:53:02");
    }

    public FakeSensor(String code, String address) {
        if (!TSNU.equals(code) && !SKNI.equals(code)) {
            throw new IllegalArgumentException("device code " + code);
        }
        this.code = code;
        this.address = address;
    }

    /** Hydration reading: moisture and sebum, as the sensor sends them (uint16 each). */
    public FakeSensor setHydration(int moist, int sebum) {
        this.moist = moist;
        this.sebum = sebum;
        return this;
    }

    /**
     * TEWL reading of a TSNU sensor (int16 each): temperature in 1/100 °C, humidity in 1/100 %RH,
     * the largest humidity rise and the average humidity. The app shows temperature / 100 and
     * humidity / 100; TEWL is SMCclinic.caltewl1(delta) when ave &lt;= 0, else caltewl2(delta, ave).
     */
    public FakeSensor setTewl(int temperature, int humidity, int deltaHumidityMax, int aveHumidity) {
        this.temperature = temperature;
        this.humidity = humidity;
        this.deltaHumidityMax = deltaHumidityMax;
        this.aveHumidity = aveHumidity;
        return this;
    }

    /**
     * Switches the phone's Bluetooth on and the sensor on: it advertises (scans started later find
     * it, and so do scans already running) and accepts connections. The user has granted the
     * Bluetooth permissions.
     */
    public FakeSensor install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);

        ScanRecord record = ScanRecord.parseFromBytes(advertisement());
        ScanResult result = new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
                ScanCallback callback = scan.scanCallback();
                main.post(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
            }
        }
        return this;
    }

    static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /** Flags, then manufacturer data: company 0xFFFF (little-endian) and the ASCII device code. */
    byte[] advertisement() {
        byte[] c = code.getBytes();
        byte[] ad = new byte[3 + 2 + 2 + c.length];
        ad[0] = 2;
        ad[1] = 0x01;
        ad[2] = 0x06;
        ad[3] = (byte) (3 + c.length);
        ad[4] = (byte) 0xFF;
        ad[5] = (byte) 0xFF;
        ad[6] = (byte) 0xFF;
        System.arraycopy(c, 0, ad, 7, c.length);
        return ad;
    }

    /**
     * One measurement, as when the user presses the sensor on the skin: TSNU notifies 11 01
     * (started) and 11 10 (hydration ready), and 11 08 (TEWL ready) once the app has read the
     * hydration; SKNI notifies 10 01 and 10 08. The app must be connected and have sent its start
     * command. The readings set up now are the ones the app reads.
     */
    public void measure() {
        Link l = link;
        if (l == null || !l.started || !shadowOf(l.gatt).isConnected()) {
            throw new IllegalStateException(code + " sensor: no app connected and started");
        }
        l.hydration.setValue(new byte[]{
                (byte) (moist >> 8), (byte) moist, (byte) (sebum >> 8), (byte) sebum});
        if (TSNU.equals(code)) {
            l.tewl.setValue(new byte[]{
                    (byte) (temperature >> 8), (byte) temperature,
                    (byte) (humidity >> 8), (byte) humidity,
                    (byte) (deltaHumidityMax >> 8), (byte) deltaHumidityMax,
                    (byte) (aveHumidity >> 8), (byte) aveHumidity});
            l.waitingForHydrationRead = true;
            notifyApp(l, 0x11, 0x01);
            notifyApp(l, 0x11, 0x10);
        } else {
            notifyApp(l, 0x10, 0x01);
            notifyApp(l, 0x10, 0x08);
        }
    }

    /** The link drops on the sensor's side (out of range, switched off). */
    public void loseLink() {
        Link l = link;
        if (l != null && shadowOf(l.gatt).isConnected()) {
            shadowOf(l.gatt).notifyDisconnection(address);
        }
    }

    /** True while the app holds an open link to the sensor. */
    public boolean isConnected() {
        return link != null && shadowOf(link.gatt).isConnected();
    }

    /** Every command the app wrote to the sensor, in hex: "11" (TSNU start), "10" (SKNI start), "50" (end). */
    public List<String> getCommands() {
        return commands;
    }

    /** How many GATT connections the app opened to the sensor. */
    public int getConnectionCount() {
        return connections;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    /** Runs inside the app's connectGatt, with the app's callback already set on the gatt. */
    void onNewGattConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt sg = shadowOf(gatt);
        Link l = new Link();
        l.gatt = gatt;
        l.app = sg.getGattCallback();
        for (BluetoothGattService service : services(l)) {
            sg.addDiscoverableService(service);
        }
        sg.allowCharacteristicNotification(l.write);
        sg.setGattCallback(new Tap(l));
        link = l;
        connections++;
        main.post(() -> {
            if (!sg.isClosed()) {
                sg.notifyConnection(address);
            }
        });
    }

    /** GAP, GATT, device information, battery, DFU and the sensor's own service: six in all. */
    List<BluetoothGattService> services(Link l) {
        List<BluetoothGattService> services = new ArrayList<>();

        BluetoothGattService gap = service("00001800" + BT_BASE);
        readable(gap, "00002a00" + BT_BASE, ("GPSkin " + code).getBytes());
        readable(gap, "00002a01" + BT_BASE, new byte[]{0, 0});
        readable(gap, "00002a04" + BT_BASE, new byte[]{0x10, 0, 0x20, 0, 0, 0, (byte) 0x90, 0x01});
        services.add(gap);

        BluetoothGattService gattService = service("00001801" + BT_BASE);
        BluetoothGattCharacteristic changed = new BluetoothGattCharacteristic(UUID.fromString("00002a05" + BT_BASE),
                BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        changed.addDescriptor(cccd());
        gattService.addCharacteristic(changed);
        services.add(gattService);

        BluetoothGattService dis = service("0000180a" + BT_BASE);
        readable(dis, "00002a29" + BT_BASE, "GPSkin".getBytes());
        readable(dis, "00002a24" + BT_BASE, code.getBytes());
        readable(dis, "00002a25" + BT_BASE, address.replace(":", "").getBytes());
        services.add(dis);

        BluetoothGattService bas = service("0000180f" + BT_BASE);
        readable(bas, "00002a19" + BT_BASE, new byte[]{100});
        services.add(bas);

        BluetoothGattService dfu = service("00001530" + DFU);
        BluetoothGattCharacteristic controlPoint = new BluetoothGattCharacteristic(UUID.fromString("00001531" + DFU),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        controlPoint.addDescriptor(cccd());
        dfu.addCharacteristic(controlPoint);
        dfu.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00001532" + DFU),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        readable(dfu, "00001534" + DFU, new byte[]{1, 0});
        services.add(dfu);

        BluetoothGattService gpw = service("925f28f0" + GPW);
        if (TSNU.equals(code)) {
            l.tewl = readable(gpw, "925f28f1" + GPW, null);
            l.hydration = readable(gpw, "925f28f2" + GPW, null);
            l.write = writeNotify(gpw, "925f28f3" + GPW);
        } else {
            l.hydration = readable(gpw, "925f28f6" + GPW, null);
            l.write = writeNotify(gpw, "925f28f7" + GPW);
        }
        services.add(gpw);
        return services;
    }

    static BluetoothGattService service(String uuid) {
        return new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    static BluetoothGattCharacteristic readable(BluetoothGattService service, String uuid, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        if (value != null) {
            c.setValue(value);
        }
        service.addCharacteristic(c);
        return c;
    }

    static BluetoothGattCharacteristic writeNotify(BluetoothGattService service, String uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(cccd());
        service.addCharacteristic(c);
        return c;
    }

    static BluetoothGattDescriptor cccd() {
        return new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
    }

    /** Sends a notification on the write characteristic, if the link is up and notifying. */
    void notifyApp(Link l, int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        main.post(() -> {
            if (!shadowOf(l.gatt).isConnected() || !l.notifying) {
                return;
            }
            l.write.setValue(value);
            l.app.onCharacteristicChanged(l.gatt, l.write, value);
        });
    }

    static String hex(byte[] value) {
        StringBuilder sb = new StringBuilder();
        for (byte b : value) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * Sits between the gatt and the app's callback: passes every event on to the app and lets the
     * sensor see what the app did (CCCD written, command written, characteristic read).
     */
    class Tap extends BluetoothGattCallback {
        final Link l;

        Tap(Link l) {
            this.l = l;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            l.app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            l.app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getCharacteristic() == l.write && CCCD.equals(descriptor.getUuid())) {
                l.notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            l.app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            l.app.onCharacteristicWrite(gatt, characteristic, status);
            byte[] value = characteristic.getValue();
            if (characteristic != l.write || value == null || value.length == 0) {
                return;
            }
            commands.add(hex(value));
            int command = value[0] & 0xFF;
            if (TSNU.equals(code) && command == 0x11) {
                l.started = true;
                notifyApp(l, 0x11, 0x00);
            } else if (SKNI.equals(code) && command == 0x10) {
                l.started = true;
                notifyApp(l, 0x10, 0x00);
            } else if (command == 0x50) {
                l.started = false;
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            l.app.onCharacteristicRead(gatt, characteristic, value, status);
            afterRead(characteristic);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            l.app.onCharacteristicRead(gatt, characteristic, status);
            afterRead(characteristic);
        }

        void afterRead(BluetoothGattCharacteristic characteristic) {
            // TSNU gives the TEWL only after the app has fetched the hydration: one GATT operation
            // at a time.
            if (characteristic == l.hydration && l.waitingForHydrationRead) {
                l.waitingForHydrationRead = false;
                notifyApp(l, 0x11, 0x08);
            }
        }
    }
}

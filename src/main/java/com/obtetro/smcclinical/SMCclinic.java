/*
 * Sets up process-wide state when the app starts and exposes it through public static fields,
 * alongside stateless helpers for hex formatting, dialogs, image import, notifications, unit
 * conversion and sensor math. onCreate builds the device manager, alarm manager, typefaces,
 * version string, low-energy scan settings and filter, default Realm configuration, credentials
 * provider, device profile and HTTP helper; the statics it assigns hold null before it runs. Image
 * import flows from convertImageToByte through calculateInSampleSize and imgRotate to JPEG bytes.
 * The two caltewl methods turn humidity readings into integer values, and the last two methods
 * convert between Realm string lists and plain lists.
 */
package com.obtetro.smcclinical;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.model.AndroidDeviceProfile;
import com.obtetro.smcclinical.model.smc.DailyCheckMoisturizer;
import com.obtetro.smcclinical.realm.RealmAccount;
import com.obtetro.smcclinical.realm.RealmUser;
import com.obtetro.smcclinical.realm.smc.RealmString;
import com.obtetro.smcclinical.utils.DeviceManager;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;

/**
 * Application class.
 */
public class SMCclinic extends Application {

    public static final boolean isTest = true;

    /**
     * Sensor codes filled by onCreate, barrier code first and moist code second; being static, the
     * list is shared by every component in the process.
     */
    @NonNull
    public static ArrayList<String> deviceCodes = new ArrayList<>();

    /**
     * Created and initialized in onCreate with this Application as its context, so it is null
     * before onCreate runs.
     */
    public static DeviceManager deviceManager;
    public static AlarmManager mAlarmMgr;
    /**
     * SimpleDateFormat-style pattern; Z appends a numeric zone offset such as +0900.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
    /**
     * Custom service UUID; the characteristic UUIDs below differ from it only in the last hex
     * digit of the first group.
     */
    public final static String UUID_OBTETRO_SERVICE =
            "925f28f0-c3be-11e4-8830-0800200c9a66";
    // Characteristic
    public static final String UUID_BARRIER_SENSOR_OBTETRO_TEWL_CHAR =
            "925f28f1-c3be-11e4-8830-0800200c9a66";
    public static final String UUID_BARRIER_SENSOR_OBTETRO_WRITE_CHAR =
            "925f28f3-c3be-11e4-8830-0800200c9a66";
    public static final String UUID_BARRIER_SENSOR_OBTETRO_HYDRATION_CHAR =
            "925f28f2-c3be-11e4-8830-0800200c9a66";
    public static final String UUID_MOIST_SENSOR_OBTETRO_HYDRATION_CHAR =
            "925f28f6-c3be-11e4-8830-0800200c9a66";
    public static final String UUID_MOIST_SENSOR_OBTETRO_WRITE_CHAR =
            "925f28f7-c3be-11e4-8830-0800200c9a66";

    public final static String UUID_DFU_SERVICE = "00001530-1212-efde-1523-785feabcd123";
    public final static String UUID_DFU_CTRL_PT = "00001531-1212-efde-1523-785feabcd123";
    public final static String UUID_DFU_PKT_CHAR = "00001532-1212-efde-1523-785feabcd123";
    public final static String UUID_DFU_REV_CHAR = "00001534-1212-efde-1523-785feabcd123";

    /**
     * Standard Bluetooth assigned numbers expanded onto the base UUID: 0x1800 Generic Access,
     * 0x1801 Generic Attribute, 0x180A Device Information and 0x180F Battery Service, each
     * followed by its characteristics.
     */
    public final static String UUID_GAP_SERVICE = "00001800-0000-1000-8000-00805f9b34fb";
    public final static String UUID_GAP_DEVICE_NAME = "00002a00-0000-1000-8000-00805f9b34fb";
    public final static String UUID_GAP_APPEARANCE = "00002a01-0000-1000-8000-00805f9b34fb";
    public final static String UUID_GAP_PPCP = "00002a04-0000-1000-8000-00805f9b34fb";

    public final static String UUID_GAT_SERVICE = "00001801-0000-1000-8000-00805f9b34fb";
    public final static String UUID_GAT_SERVICE_CHANGED = "00002a05-0000-1000-8000-00805f9b34fb";

    public final static String UUID_DIS_SERVICE = "0000180a-0000-1000-8000-00805f9b34fb";
    public final static String UUID_DIS_MODEL_NO = "00002a24-0000-1000-8000-00805f9b34fb";
    public final static String UUID_DIS_MANUF_NAME = "00002a29-0000-1000-8000-00805f9b34fb";
    public final static String UUID_DIS_SER_NO = "00002a25-0000-1000-8000-00805f9b34fb";

    public final static String UUID_BAS_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb";
    public final static String UUID_BAS_BATTERY_LV = "00002a19-0000-1000-8000-00805f9b34fb";

    /**
     * Shared characteristic handles for the services above; each is null until some code assigns
     * it, so readers must check before use.
     */
    public static BluetoothGattCharacteristic dfu_ctrl_pt;
    public static BluetoothGattCharacteristic dfu_pkt_char;
    public static BluetoothGattCharacteristic dfu_rev_char;
    public static BluetoothGattCharacteristic gap_device_name;
    public static BluetoothGattCharacteristic gap_appearance;
    public static BluetoothGattCharacteristic gap_ppcp;
    public static BluetoothGattCharacteristic gat_service_changed;
    public static BluetoothGattCharacteristic dis_model_no;
    public static BluetoothGattCharacteristic dis_manuf_name;
    public static BluetoothGattCharacteristic dis_ser_no;
    public static BluetoothGattCharacteristic bas_battery_lv;
    public static BluetoothGattCharacteristic gpw_write;
    public static BluetoothGattCharacteristic gpw_tewl;
    public static BluetoothGattCharacteristic gpw_hydration;

    /**
     * The barrier code is also the manufacturer-data payload of the scan filter built in onCreate.
     */
    public static final String SKIN_BARRIER_SENSOR = "TSNU";
    public static final String SKIN_MOIST_SENSOR = "SKNI";

    public static Date START_DATE;
    public static Typeface typefaceMedium;
    public static Typeface typefaceExtraBold;
    public static Typeface typefaceRegular;
    public static Typeface typefaceBold;
    public static Typeface typefacelight;

    public static CognitoCachingCredentialsProvider credentialsProvider;
    public static HttpConnectionHelper httpConnectionHelper;
    public static RealmUser realmUser;
    public static RealmAccount realmAccount;

    public static AndroidDeviceProfile androidDeviceProfile;

    /**
     * Boxed 1 and 0; compare values with equals rather than ==, which compares Integer references.
     */
    public static final Integer TRUE = 1;
    public static final Integer FALSE = 0;

    public static String DEVICE_TYPE;
    public static String BIRTH_FORMAT;
    public static String VERSION;

    public static final String CREATE_USER = "CREATE_USER";
    public static final String MODIFY = "MODIFY";

    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    public static final long MIN30 = 30 * 60 * 1000; // 30MIN

    public static final String BARRIER = "BARRIER";
    public static final String MOIST = "MOIST";
    public static final int TIMELINE = 2;
    public static final int NOTE = 1;
    public static final int MEASURE = 0;

    /**
     * Built in onCreate only on API 21 and above, where these scanner classes exist; on older
     * releases both stay null.
     */
    public static ScanSettings scanSettings;
    public static ArrayList<ScanFilter> scanFilters;
    public static final String black = "#000000";
    public static final String btnColor = "#00c5ef";
    public static int position = 0;
    public static int doneToday = 0;
    public static boolean todayCheck = false;

    /**
     * Created lazily by getDefaultTracker and reused for the life of this Application instance.
     */
    private Tracker mTracker;

    /**
     * Formats each byte as two uppercase hex digits separated by single spaces, walking the array
     * backwards when inverse is true: {0x01, 0xAB} gives 01 AB, or AB 01 when inversed. Negative
     * bytes print as their unsigned value, so -1 gives FF. A null array returns null and an empty
     * array returns an empty string.
     */
    @Nullable
    public static String ByteToHexString( @Nullable byte[] b, boolean inverse ) {
        if( b == null ) {
            return null;
        }

        // Three characters per byte covers two digits plus a separator.
        StringBuilder sb = new StringBuilder( b.length * 3 );
        Formatter formatter = new Formatter( sb );

        if( !inverse ) {
            for( int i = 0; i < b.length; i++ ) {
                // Only the last byte printed omits the trailing space, so the output never ends
                // with a blank.
                if( i < b.length - 1 ) {
                    formatter.format( "%02X ", b[ i ] );
                } else {
                    formatter.format( "%02X", b[ i ] );
                }
            }
        } else {
            for( int i = b.length - 1; i >= 0; i-- ) {
                if( i > 0 ) {
                    formatter.format( "%02X ", b[ i ] );
                } else {
                    formatter.format( "%02X", b[ i ] );
                }
            }
        }

        formatter.close();

        return sb.toString();
    }

    /**
     * Joins bytes as lowercase two-digit hex with colons between them, as in a Bluetooth address:
     * {0x0A, 0xFF} gives 0a:ff. The counter i detects the last byte, which gets no colon; an empty
     * array gives an empty string.
     */
    public static String ByteArrayToString( @NonNull byte[] pAddress ) {
        StringBuilder sb = new StringBuilder( pAddress.length * 2 );
        int i = 0;
        for( byte b : pAddress ) {
            i++;
            if( pAddress.length == i ) {
                sb.append( String.format( "%02x", b ) );
            } else {
                sb.append( String.format( "%02x:", b ) );
            }
        }
        return sb.toString();
    }

    /**
     * Converts density-independent pixels using the display density and truncates toward zero: at
     * density 2.0, 10.6 dp becomes 21.2 and returns 21.
     */
    public static int dipToPx( @NonNull Context c, float dipValue ) {
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        return ( int ) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics );
    }

    /**
     * Equivalent to new Date(): the current wall-clock milliseconds wrapped in a Date.
     */
    @NonNull
    public static Date getCurrentTime() {
        long time = System.currentTimeMillis();
        Date date = new Date( time );
        return date;
    }

    /**
     * Builds and shows a one-button dialog at once. Because it is cancelable, back or an outside
     * tap dismisses it without calling clickListener, so callers can't rely on the listener
     * running.
     */
    public static void showAlert(@NonNull Activity activity, String title, String content, String button, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder( activity );
        alertDialog
                .setTitle( title )
                .setMessage( content )
                .setCancelable( true )
                .setPositiveButton(button, clickListener);
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Two-button variant; cancle labels the negative button and negativeclickListener handles it.
     * Dismissing by back or an outside tap calls neither listener.
     */
    public static void showAlert(@NonNull Activity activity, String title, String content, String button, DialogInterface.OnClickListener positiveClickListener, String cancle, DialogInterface.OnClickListener negativeclickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder( activity );
        alertDialog
                .setTitle( title )
                .setMessage( content )
                .setCancelable( true )
                .setPositiveButton(button, positiveClickListener)
                .setNegativeButton(cancle, negativeclickListener);
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Reads the image at uri, decodes it downsampled toward about 500 px per side, turns landscape
     * images upright with a 90-degree rotation, and returns JPEG bytes at quality 100. Any
     * exception, including a stream that can't be opened or an undecodable image whose bitmap
     * comes back null, is printed and the method returns null.
     */
    @Nullable
    public static byte[] convertImageToByte(@NonNull Uri uri, @NonNull Activity activity) {
        byte[] data = null;
        try {
            ContentResolver cr = activity.getBaseContext().getContentResolver();
            InputStream inputStream = cr.openInputStream(uri);

            BitmapFactory.Options options = new BitmapFactory.Options();

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = true;
            // This pass fills only the dimensions in options; no pixels are allocated.
            BitmapFactory.decodeStream( inputStream, null, options );
            options.inSampleSize = calculateInSampleSize( options, 500, 500 );
            options.inJustDecodeBounds = false;
            // The first stream was consumed by the bounds pass, so a fresh stream is opened for
            // the real decode.
            Bitmap bitmap = BitmapFactory.decodeStream( cr.openInputStream( uri ), null, options );

            // Width greater than height means landscape; rotating makes the stored image portrait.
            if (bitmap.getHeight() < bitmap.getWidth()) {
                bitmap = imgRotate(bitmap);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps full JPEG quality, so output size depends on the downsampled
            // dimensions rather than on compression.
            bitmap.compress( Bitmap.CompressFormat.JPEG, 100, baos );

            Log.d("AFTER COMPRESS", Integer.toString(baos.size()));

            data = baos.toByteArray();

            baos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns a copy rotated 90 degrees clockwise with filtering, so a W×H bitmap becomes H×W. The
     * input bitmap is recycled, so callers must use only the returned one.
     */
    private static Bitmap imgRotate(@NonNull Bitmap bmp){

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        float rotationAngle = 90;

        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);
        Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        bmp.recycle();
        return resizedBitmap;
    }

    /**
     * Picks a power-of-two sample size from the bounds in options, returning 1 when neither side
     * exceeds the request. Otherwise it halves both sides and doubles the size while both halves
     * divided by it still reach the request. For 4000×3000 with 500×500 the halves are 2000 and
     * 1500; checks at 1 and 2 pass and at 4 fail (375 < 500), so it returns 4, decoding near
     * 1000×750.
     */
    public static int calculateInSampleSize(@NonNull BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A 600-wide, 400-high image enters this branch, but its halved height 200 is already
        // under 500, so the loop never runs and 1 is returned.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((heightRatio / inSampleSize) >= reqHeight
                    && (widthRatio / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Posts with notification id 0, so each call replaces the previous notification rather than
     * stacking. The pattern waits 0 ms then vibrates for 1000 ms, and auto-cancel removes it when
     * tapped.
     */
    public static void showNotification(final String ticker,final String title, final String message, @NonNull Context context) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon( R.drawable.gpskin_app_icon_and ).setTicker( ticker ).setContentTitle( title ).setContentText( message ).setWhen( new Date().getTime() ).setVibrate( new long[]{0, 1000} ).setAutoCancel( true );

        final NotificationManager manager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
        manager.notify( 0, builder.build() );
    }

    /**
     * Like dipToPx but scales with scaledDensity, so the user's font-size setting changes the
     * result.
     */
    public static int spToPx(@NonNull Context context, float spValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, spValue, metrics );
    }

    public static int getScreenWidth( @NonNull Context context ) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Takes a 1-based month and subtracts one for Calendar's 0-based months, in the default time
     * zone; milliseconds are cleared so equal inputs give equal Dates. Month 3 becomes Calendar
     * index 2.
     */
    public static Date getDate(int year, int month, int date, int hour, int min, int sec) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month-1, date, hour, min, sec);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Drops the manufacturer when the model already starts with it, to avoid repeating it; the
     * check is case-sensitive. With manufacturer abc and model abc x1 it returns Abc X1; with
     * model x1 it returns Abc x1, because only the first case capitalizes the model.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static double square(double value) {
        return value * value;
    }

    /**
     * Appends one line of the form desc : value for a JVM system property; an unset property
     * appends the text null.
     */
    private static void getProperty(String desc, String property, @NonNull StringBuffer tBuffer) {
        tBuffer.append(desc);
        tBuffer.append(" : ");
        tBuffer.append(System.getProperty(property));
        tBuffer.append("\n");
    }

    /**
     * Uppercases the first letter at the start and after each whitespace character. Non-letters
     * don't use up the flag, so in 3g phone the g counts as the first letter and the result is 3G
     * Phone. Null or empty input is returned unchanged.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * Looks up fetchUuidsWithSdp on BluetoothDevice by reflection and invokes it on device with no
     * arguments. Each failure, whether class missing, method missing or invocation error, is
     * logged and ends the call quietly; nothing is thrown to the caller.
     */
    public static void startFetch(BluetoothDevice device) {
        Class cl = null;
        try {
            cl = Class.forName("android.bluetooth.BluetoothDevice");
        } catch (ClassNotFoundException e) {
            Log.e("error", "android.bluetooth.BluetoothDevice not found.");
        }

        if (cl != null) {
            Class[] param = new Class[0];
            Method method = null;

            try {
                method = cl.getMethod("fetchUuidsWithSdp", param);
            } catch (NoSuchMethodException e) {
                Log.e("error", "fetchUuidsWithSdp not found.");
            }

            if (method != null) {
                Object[] args = new Object[0];

                try {
                    method.invoke(device, args);
                } catch (Exception e) {
                    Log.e("error", "Failed to invoke fetchUuidsWithSdp method.");
                }
            }
        }
    }

    /**
     * Scales the humidity difference by 0.4773, applies the curve 0.9·x − 0.0034·x², and uses the
     * curve below 49; from 49 up it takes the larger of the curve and the scaled value minus 24,
     * then truncates. Delta 100 gives x 47.73 and curve about 35.2, returning 35; delta 200 gives
     * x 95.46, curve about 54.9 against 71.46, returning 71.
     */
    public static int caltewl1( double delta_hum ) {
        double tp0 = delta_hum * 0.4773;
        double tp1 = (tp0 * 0.9) + (-0.0034 * square( tp0 ));
        double tp2 = tp0 - 24.0;

        int tewl;
        if (tp1 < 49.0) {
            tewl = (int) tp1;
        } else {
            tewl = (int) (tp1 > tp2 ? tp1 : tp2);
        }

        return tewl;
    }

    /**
     * Same shape as caltewl1, but the curve 1.2·a − 0.005·a² is applied to the scaled ave_hum, and
     * delta_hum only matters once that curve reaches 49. Average 100 gives a 47.73 and curve about
     * 45.9, returning 45 whatever the delta; average 150 gives curve about 60.3, and with delta
     * 200 the scaled delta minus 24 is 71.46, so it returns 71.
     */
    public static int caltewl2( double delta_hum, double ave_hum ) {
        double tp0 = delta_hum * 0.4773;
        double ta0 = ave_hum * 0.4773;
        double ta1 = (ta0 * 1.2) + (-0.005 * square( ta0 ));
        double tp1 = tp0 - 24.0;

        int tewl;
        if (ta1 < 49.0) {
            tewl = (int) ta1;
        } else {
            tewl = (int) (tp1 > ta1 ? tp1 : ta1);
        }

        return tewl;
    }

    /**
     * Runs once per process before any activity, service or receiver is created, so the statics
     * set here are ready for them.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        deviceManager = new DeviceManager(this);
        deviceManager.initialize();

        mAlarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Appended on each onCreate, barrier code first, then moist code.
        deviceCodes.add(SKIN_BARRIER_SENSOR);
        deviceCodes.add(SKIN_MOIST_SENSOR);

        // Asset paths come from string resources, so renaming a font file means updating the
        // matching string.
        typefaceMedium = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.core_gothic_n_5medium)) ;
        typefaceRegular = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.core_gothic_n_4regular)) ;
        typefacelight = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.core_gothic_n_3light)) ;
        typefaceBold = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.core_gothic_n_6bold)) ;
        typefaceExtraBold = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.core_gothic_n_7extrabold)) ;

        BIRTH_FORMAT = getString(R.string.birthday);
        try {
            // If the package lookup fails, VERSION falls back to the literal Error.
            VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            VERSION = "Error";
        }
        Log.d("app version", VERSION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanFilters = new ArrayList<ScanFilter>();
            // Low-latency mode scans most aggressively, trading battery for faster discovery.
            scanSettings = new ScanSettings.Builder().setScanMode( ScanSettings.SCAN_MODE_LOW_LATENCY).build();

            // Manufacturer filter (TSNU)
            ScanFilter scanFilter = new ScanFilter.Builder()
                    .setManufacturerData(Integer.parseInt("ffff", 16), SKIN_BARRIER_SENSOR.getBytes())
                    .build();
            // The filter matches manufacturer id 0xFFFF, parsed from hex, with the bytes of the
            // barrier code as data; no filter is added for the moist code.
            scanFilters.add(scanFilter);
        }

        // Schema version 5 with Migration: a database file written at an older schema version is
        // upgraded by Migration when opened. Setting it as default must precede any
        // Realm.getDefaultInstance call, which is why it runs during Application creation.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this).schemaVersion(5).migration(new Migration()).build();
        Realm.setDefaultConfiguration( realmConfig );

        // Amazon
        credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(),
                "YOUR_COGNITO_IDENTITY_POOL_ID",
                Regions.AP_NORTHEAST_2
        );

        // A failed profile build is printed and leaves androidDeviceProfile null, so every reader
        // must check for null.
        try {
            androidDeviceProfile = new AndroidDeviceProfile();
        } catch (Exception e) {
            e.printStackTrace();
            androidDeviceProfile = null;
        }

        httpConnectionHelper = new HttpConnectionHelper(this);

        // getDate takes a 1-based month, so this month argument is not a Calendar index.
        START_DATE = getDate(2016, 02, 15, 0, 0, 0);
    }

    /**
     * Lazily creates one tracker from the XML configuration on first call; synchronized so
     * concurrent first calls can't create two.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    /**
     * Wraps each stored value in a DailyCheckMoisturizer whose first argument is null, keeping
     * order; an empty list gives an empty ArrayList. The result is a plain list, not backed by
     * Realm.
     */
    public static List<DailyCheckMoisturizer> getStringList(@NonNull RealmList<RealmString> root) {
        List<DailyCheckMoisturizer> stringList = new ArrayList<>();
        for (RealmString realmString: root) {
            stringList.add(new DailyCheckMoisturizer(null, realmString.getValue()));
        }
        return stringList;
    }

    /**
     * Opposite direction: each string becomes a RealmString with a null first argument, in the
     * same order, collected in a RealmList made with its constructor rather than read from a
     * Realm.
     */
    public static RealmList<RealmString> getRealmList(@NonNull List<String> root) {
        RealmList<RealmString> realmStrings = new RealmList<>();
        for (String value: root) {
            realmStrings.add(new RealmString(null, value));
        }
        return realmStrings;
    }

}

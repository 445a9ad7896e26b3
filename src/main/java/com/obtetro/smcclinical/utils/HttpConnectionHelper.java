/*
 * Talks to a remote server over HTTP and copies many of its answers into the local Realm database.
 * The instance request methods post form fields with AsyncHttpClient and report progress to the
 * calling Fragment or Activity through OnConnectionBehavior. They parse most replies with Gson
 * into a ResponseObj, or a ResponseObjForDownload for download, and its status decides which
 * Intent action goes back to the caller. Item lists travel as JSON whose itemType tag (PIC, MRM,
 * NOT) selects Photo, Measurement or Note, and the getRealm* and toRealmUsers helpers turn the
 * parsed models into Realm objects tied to SMCclinic.realmUser or SMCclinic.realmAccount. The
 * static isOnConnection flag is shared by all instances and is raised while a request is in
 * flight; the behavior field is read only when a callback fires, so with overlapping requests on
 * one instance each result reaches the caller that started last.
 */
package com.obtetro.smcclinical.utils;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.model.Account;
import com.obtetro.smcclinical.model.AndroidDeviceProfile;
import com.obtetro.smcclinical.model.ErrorObj;
import com.obtetro.smcclinical.model.Item;
import com.obtetro.smcclinical.model.Measurement;
import com.obtetro.smcclinical.model.MeasurementResult;
import com.obtetro.smcclinical.model.Note;
import com.obtetro.smcclinical.model.Photo;
import com.obtetro.smcclinical.model.ResponseObj;
import com.obtetro.smcclinical.model.ResponseObjForDownload;
import com.obtetro.smcclinical.model.Tag;
import com.obtetro.smcclinical.model.User;
import com.obtetro.smcclinical.realm.RealmAccount;
import com.obtetro.smcclinical.realm.RealmNote;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.realm.RealmTag;
import com.obtetro.smcclinical.realm.RealmUser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most instance request methods follow the same order. They set isOnConnection, cast the caller
 * into behavior, send a _START Intent, build RequestParams, and post. From the response callback
 * they clear the flag and send a finish Intent. The two static methods need no caller and only log
 * the reply. The conversion helpers at the end must run inside a Realm write transaction whenever
 * they create or copy managed objects.
 */
public class HttpConnectionHelper {


    private static final String LOG_TAG = "HttpConnectionHelper";
    /**
     * Read once, when the class loads, from the smc.server.address system property, with a
     * built-in fallback. Every endpoint below is plain string concatenation, so the base must end
     * with a slash. A base ending in "/" plus "login" gives a proper login path; without the slash
     * the path word would be glued onto the last segment of the base.
     */
    protected final static String SERVER_ADDRESS = System.getProperty("smc.server.address", "http://clinic-api.example/");

    private static final String LOGIN_ADDRESS = SERVER_ADDRESS + "login";
    private static final String BT_LOG_ADDRESS = SERVER_ADDRESS + "bt_log";

    private static final String FIND_PASSWORD_ADDRESS = SERVER_ADDRESS + "password_finding";
    private static final String CHANGE_PASSWORD_ADDRESS = SERVER_ADDRESS + "account_repassword";
    private static final String CHANGE_USER_ADDRESS = SERVER_ADDRESS + "user_update";
    private static final String DELETE_USER_ADDRESS = SERVER_ADDRESS + "user_delete";
    private static final String REGISTRATION_USER_ADDRESS = SERVER_ADDRESS + "user_registration";
    private static final String REGISTER_CODE_ADDRESS = SERVER_ADDRESS + "auth";
    private static final String REGISTER_TOKEN_ADDRESS = SERVER_ADDRESS + "register_token";

    private static final String UPLOAD_ADDRESS = SERVER_ADDRESS + "upload";
    private static final String DOWNLOAD_ADDRESS = SERVER_ADDRESS + "download";
    /**
     * UPDATE_ADDRESS and UPDATE_MEASUREMENT_ADDRESS below resolve to the same update path.
     * update() posts to UPDATE_ADDRESS with operation=modify.
     */
    private static final String UPDATE_ADDRESS = SERVER_ADDRESS + "update";
    private static final String JOIN_ADDRESS = SERVER_ADDRESS + "join";
    /**
     * changePassword posts to ACCOUNT_ADDRESS. createUser, readUser, updateUser and deleteUser all
     * post to USER_ADDRESS, and the server can tell them apart only by the operation field:
     * create, read, update or delete.
     */
    private static final String ACCOUNT_ADDRESS = SERVER_ADDRESS + "account";
    private static final String USER_ADDRESS = SERVER_ADDRESS + "user";
    /**
     * delete() posts the type and pk of one item here; deleting users goes through USER_ADDRESS
     * instead.
     */
    private static final String DELETE_ADDRESS = SERVER_ADDRESS + "delete";
    private static final String DEVICE_REGISTRATION_ADDRESS =  SERVER_ADDRESS + "device_registration";
    private static final String DEVICE_DELETE_ADDRESS = SERVER_ADDRESS + "device_delete";
    private static final String MANAGE_DEVICE_ADDRESS = SERVER_ADDRESS + "device_get";
    private static final String UPDATE_MEASUREMENT_ADDRESS = SERVER_ADDRESS + "update";
    /**
     * Used by versionCheck. Its reply is read as a bare JSON object with a top-level version
     * field, not as the ResponseObj envelope the other endpoints use.
     */
    private static final String VERSION_ADDRESS = SERVER_ADDRESS + "version";
    private static final String USER_RESULT_ADDRESS = SERVER_ADDRESS + "user_result";


    /**
     * Plain Gson with no date format and no Item type adapter. Only join() reads this field. Every
     * other request method declares a local Gson of the same name that shadows it, configured with
     * the date pattern and the itemType adapter.
     */
    @NonNull
    Gson gson;
    /**
     * Passed as the first argument of every instance post call. The static methods post without
     * any Context.
     */
    Context context;

    /**
     * Server replies carry one of these two values in their status field. A reply whose status
     * matches neither skips both branches in most handlers, so the caller then gets no finish
     * Intent; deleteUser is the exception and reports failure.
     */
    public final static int REQUEST_RESPONSE_STATUS_ERROR = 999;
    public final static int REQUEST_RESPONSE_STATUS_SUCCESS = 998;

    /**
     * Static and boxed, so one value is shared by every instance and by the static methods. Each
     * request sets it to true before posting and clears it in its callbacks or in a setup catch.
     * It records only that some request is running, not which one.
     */
    @NonNull
    public static Boolean isOnConnection = false;

    /**
     * Actions come in groups of four per operation: START, DONE_SUCCESS, DONE_FAILURE and FAILURE.
     * In login, upload, join and download, DONE_FAILURE means the server answered with the error
     * status and FAILURE means the HTTP request itself failed. delete, createUser, updateUser,
     * changePassword and deleteUser use FAILURE for both cases.
     */
    public static final String CONNECTION_STATE_JOIN_START = "CONNECTION_STATE_JOIN_START";
    public static final String CONNECTION_STATE_JOIN_DONE_SUCCESS = "CONNECTION_STATE_JOIN_DONE_SUCCESS";
    public static final String CONNECTION_STATE_JOIN_DONE_FAILURE = "CONNECTION_STATE_JOIN_DONE_FAILURE";
    public static final String CONNECTION_STATE_JOIN_FAILURE = "CONNECTION_STATE_JOIN_FAILURE";

    public static final String CONNECTION_STATE_FIND_PW_START = "CONNECTION_STATE_FIND_PW_START";
    public static final String CONNECTION_STATE_FIND_PW_DONE_SUCCESS = "CONNECTION_STATE_FIND_PW_DONE_SUCCESS";
    public static final String CONNECTION_STATE_FIND_PW_DONE_FAILURE = "CONNECTION_STATE_FIND_PW_DONE_FAILURE";
    public static final String CONNECTION_STATE_FIND_PW_FAILURE = "CONNECTION_STATE_FIND_PW_FAILURE";


    public static final String CONNECTION_STATE_LOGIN_START = "CONNECTION_STATE_LOGIN_START";
    public static final String CONNECTION_STATE_LOGIN_DONE_SUCCESS = "CONNECTION_STATE_LOGIN_DONE_SUCCESS";
    public static final String CONNECTION_STATE_LOGIN_DONE_FAILURE = "CONNECTION_STATE_LOGIN_DONE_FAILURE";
    public static final String CONNECTION_STATE_LOGIN_FAILURE = "CONNECTION_STATE_LOGIN_FAILURE";

    public static final String CONNECTION_STATE_UPLOAD_START = "CONNECTION_STATE_UPLOAD_START";
    public static final String CONNECTION_STATE_UPLOAD_DONE_SUCCESS = "CONNECTION_STATE_UPLOAD_DONE_SUCCESS";
    public static final String CONNECTION_STATE_UPLOAD_DONE_FAILURE = "CONNECTION_STATE_UPLOAD_DONE_FAILURE";
    public static final String CONNECTION_STATE_UPLOAD_FAILURE = "CONNECTION_STATE_UPLOAD_FAILURE";

    public static final String CONNECTION_STATE_UPDATE_START = "CONNECTION_STATE_UPDATE_START";
    public static final String CONNECTION_STATE_UPDATE_DONE_SUCCESS = "CONNECTION_STATE_UPDATE_DONE_SUCCESS";
    public static final String CONNECTION_STATE_UPDATE_DONE_FAILURE = "CONNECTION_STATE_UPDATE_DONE_FAILURE";
    public static final String CONNECTION_STATE_UPDATE_FAILURE = "CONNECTION_STATE_UPDATE_FAILURE";

    public static final String CONNECTION_STATE_UPDATE_MEASUREMENT_START = "CONNECTION_STATE_UPDATE_MEASUREMENT_START";
    public static final String CONNECTION_STATE_UPDATE_MEASUREMENT_DONE_SUCCESS = "CONNECTION_STATE_UPDATE_MEASUREMENT_DONE_SUCCESS";
    public static final String CONNECTION_STATE_UPDATE_MEASUREMENT_DONE_FAILURE = "CONNECTION_STATE_UPDATE_MEASUREMENT_DONE_FAILURE";
    public static final String CONNECTION_STATE_UPDATE_MEASUREMENT_FAILURE = "CONNECTION_STATE_UPDATE_MEASUREMENT_FAILURE";

    public static final String CONNECTION_STATE_DOWNLOAD_START = "CONNECTION_STATE_DOWNLOAD_START";
    public static final String CONNECTION_STATE_DOWNLOAD_DONE_SUCCESS = "CONNECTION_STATE_DOWNLOAD_DONE_SUCCESS";
    public static final String CONNECTION_STATE_DOWNLOAD_DONE_FAILURE = "CONNECTION_STATE_DOWNLOAD_DONE_FAILURE";
    public static final String CONNECTION_STATE_DOWNLOAD_FAILURE = "CONNECTION_STATE_DOWNLOAD_FAILURE";

    public static final String CONNECTION_STATE_REGISTRATION_USER_START = "CONNECTION_STATE_REGISTRATION_USER_START";
    public static final String CONNECTION_STATE_REGISTRATION_USER_DONE_SUCCESS = "CONNECTION_STATE_REGISTRATION_USER_DONE_SUCCESS";
    public static final String CONNECTION_STATE_REGISTRATION_USER_DONE_FAILURE = "CONNECTION_STATE_REGISTRATION_USER_DONE_FAILURE";
    public static final String CONNECTION_STATE_REGISTRATION_USER_FAILURE = "CONNECTION_STATE_REGISTRATION_USER_FAILURE";

    public static final String CONNECTION_STATE_DELETE_START = "CONNECTION_STATE_DELETE_START";
    public static final String CONNECTION_STATE_DELETE_DONE_SUCCESS = "CONNECTION_STATE_DELETE_DONE_SUCCESS";
    public static final String CONNECTION_STATE_DELETE_DONE_FAILURE = "CONNECTION_STATE_DELETE_DONE_FAILURE";
    public static final String CONNECTION_STATE_DELETE_FAILURE = "CONNECTION_STATE_DELETE_FAILURE";

    public static final String CONNECTION_STATE_CHANGE_PASSWORD_START = "CONNECTION_STATE_CHANGE_PASSWORD_START";
    public static final String CONNECTION_STATE_CHANGE_PASSWORD_DONE_SUCCESS = "CONNECTION_STATE_CHANGE_PASSWORD_DONE_SUCCESS";
    public static final String CONNECTION_STATE_CHANGE_PASSWORD_DONE_FAILURE = "CONNECTION_STATE_CHANGE_PASSWORD_DONE_FAILURE";
    public static final String CONNECTION_STATE_CHANGE_PASSWORD_FAILURE = "CONNECTION_STATE_CHANGE_PASSWORD_FAILURE";

    public static final String CONNECTION_STATE_CHANGE_USER_START = "CONNECTION_STATE_CHANGE_USER_START";
    public static final String CONNECTION_STATE_CHANGE_USER_DONE_SUCCESS = "CONNECTION_STATE_CHANGE_USER_DONE_SUCCESS";
    public static final String CONNECTION_STATE_CHANGE_USER_DONE_FAILURE = "CONNECTION_STATE_CHANGE_USER_DONE_FAILURE";
    public static final String CONNECTION_STATE_CHANGE_USER_FAILURE = "CONNECTION_STATE_CHANGE_USER_FAILURE";


    public static final String CONNECTION_STATE_READ_USER_START = "CONNECTION_STATE_READ_USER_START";
    public static final String CONNECTION_STATE_READ_USER_DONE_SUCCESS = "CONNECTION_STATE_READ_USER_DONE_SUCCESS";
    public static final String CONNECTION_STATE_READ_USER_DONE_FAILURE = "CONNECTION_STATE_READ_USER_DONE_FAILURE";
    public static final String CONNECTION_STATE_READ_USER_FAILURE = "CONNECTION_STATE_READ_USER_FAILURE";

    public static final String CONNECTION_STATE_DELETE_USER_START = "CONNECTION_STATE_DELETE_USER_START";
    public static final String CONNECTION_STATE_DELETE_USER_DONE_SUCCESS = "CONNECTION_STATE_DELETE_USER_DONE_SUCCESS";
    public static final String CONNECTION_STATE_DELETE_USER_DONE_FAILURE = "CONNECTION_STATE_DELETE_USER_DONE_FAILURE";
    public static final String CONNECTION_STATE_DELETE_USER_FAILURE = "CONNECTION_STATE_DELETE_USER_FAILURE";

    public static final String CONNECTION_STATE_DEVICE_REGISTRATION_START = "CONNECTION_STATE_DEVICE_REGISTRATION_START";
    public static final String CONNECTION_STATE_DEVICE_REGISTRATION_DONE_SUCCESS = "CONNECTION_STATE_DEVICE_REGISTRATION_DONE_SUCCESS";
    public static final String CONNECTION_STATE_DEVICE_REGISTRATION_DONE_FAILURE = "CONNECTION_STATE_DEVICE_REGISTRATION_DONE_FAILURE";
    public static final String CONNECTION_STATE_DEVICE_REGISTRATION_FAILURE = "CONNECTION_STATE_DEVICE_REGISTRATION_FAILURE";

    public static final String CONNECTION_STATE_DEVICE_DELETE_START = "CONNECTION_STATE_DEVICE_DELETE_START";
    public static final String CONNECTION_STATE_DEVICE_DELETE_DONE_SUCCESS = "CONNECTION_STATE_DEVICE_DELETE_DONE_SUCCESS";
    public static final String CONNECTION_STATE_DEVICE_DELETE_DONE_FAILURE = "CONNECTION_STATE_DEVICE_DELETE_DONE_FAILURE";
    public static final String CONNECTION_STATE_DEVICE_DELETE_FAILURE = "CONNECTION_STATE_DEVICE_DELETE_FAILURE";

    public static final String CONNECTION_STATE_MANAGE_DEVICE_START = "CONNECTION_STATE_MANAGE_DEVICE_START";
    public static final String CONNECTION_STATE_MANAGE_DEVICE_DONE_SUCCESS = "CONNECTION_STATE_MANAGE_DEVICE_DONE_SUCCESS";
    public static final String CONNECTION_STATE_MANAGE_DEVICE_DONE_FAILURE = "CONNECTION_STATE_MANAGE_DEVICE_DONE_FAILURE";
    public static final String CONNECTION_STATE_MANAGE_DEVICE_FAILURE = "CONNECTION_STATE_MANAGE_DEVICE_FAILURE";

    public static final String CONNECTION_STATE_VERSION_START = "CONNECTION_STATE_VERSION_START";
    public static final String CONNECTION_STATE_VERSION_DONE_SUCCESS = "CONNECTION_STATE_VERSION_DONE_SUCCESS";
    public static final String CONNECTION_STATE_VERSION_DONE_FAILURE = "CONNECTION_STATE_VERSION_DONE_FAILURE";
    public static final String CONNECTION_STATE_VERSION_FAILURE = "CONNECTION_STATE_VERSION_FAILURE";


    /**
     * The caller of the latest request, cast from the Fragment or Activity that was passed in. A
     * caller that does not implement OnConnectionBehavior fails with a ClassCastException before
     * anything is posted. Callbacks read this field when they run, not when the request was made.
     */
    OnConnectionBehavior behavior;


    /**
     * Only stores the Context and builds the plain Gson. No request is sent until one of the
     * methods below is called, and each of them sets behavior itself.
     */
    public HttpConnectionHelper(Context _context){
        gson = new Gson();
        context = _context;
    }

    /**
     * Posts the pk of the signed-in account together with a push token, and only logs the parsed
     * reply; no caller is notified on success or on failure. SMCclinic.realmAccount must be set
     * first. If it is null, getAccountPK throws inside the try, the catch clears isOnConnection,
     * and nothing is sent.
     */
    public static void registerToken(final String token){
        try{
            isOnConnection = true;
            RequestParams params = new RequestParams();
            params.add("account_pk",SMCclinic.realmAccount.getAccountPK());
            params.add("token",token);
            // A local Gson is built here because a static method cannot reach the instance field.
            final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            Gson gson;
            gson = new GsonBuilder()
                    .create();
            asyncHttpClient.post(REGISTER_TOKEN_ADDRESS, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // Runs later, on the response callback, outside the enclosing try. A body that
                    // is not valid JSON throws here and never reaches the catch at the bottom of
                    // the method.
                    ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
                    String beautifulData = gson.toJson(responseObj);
                    Log.d(LOG_TAG,"RECEIVED_DATA = "+beautifulData);
                    isOnConnection = false;
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // no body when the request never reached the server
                    if (errorResponse != null) {
                        ResponseObj responseObj = gson.fromJson(new String(errorResponse), ResponseObj.class);
                        String beautifulData = gson.toJson(responseObj);
                        Log.d(LOG_TAG,"RECEIVED_DATA = "+beautifulData);
                    }
                    isOnConnection = false;
                }
            });
        }catch (Exception e){
            // Only exceptions raised while building or queuing the request land here. Clearing the
            // flag keeps it from staying true when nothing was sent.
            e.printStackTrace();
            isOnConnection=false;
        }
    }

    /**
     * Posts the code as state, acct as response_type and client_id unchanged to the auth endpoint,
     * with empty scope and redirect_uri fields. Like registerToken, it only logs the reply and
     * shows progress to others only through isOnConnection.
     */
    public static void sendAtuhCode(String code,String client_id,String acct){
        try{
            isOnConnection = true;
            RequestParams params = new RequestParams();
            params.add("scope","");
            params.add("redirect_uri","");
            params.add("response_type",acct);
            params.add("state",code);
            params.add("client_id",client_id);
            final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            Gson gson;
            gson = new GsonBuilder()
                    .create();
            asyncHttpClient.post(REGISTER_CODE_ADDRESS, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // As in registerToken, parsing happens on the callback after the try has
                    // returned, so a reply that is not JSON is not caught by it.
                    ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
                    String beautifulData = gson.toJson(responseObj);
                    Log.d(LOG_TAG,"RECEIVED_DATA = "+beautifulData);
                    isOnConnection = false;
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // no body when the request never reached the server
                    if (errorResponse != null) {
                        ResponseObj responseObj = gson.fromJson(new String(errorResponse), ResponseObj.class);
                        String beautifulData = gson.toJson(responseObj);
                        Log.d(LOG_TAG,"RECEIVED_DATA = "+beautifulData);
                    }
                    isOnConnection = false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            isOnConnection=false;
        }
    }

    /**
     * Collects diagnostics for one Bluetooth event into RequestParams. These are the JSON device
     * profile, the function label, readable names for a GATT status and a connection state, and
     * the email of the first stored account. It works only on local data: the device profile
     * object, the BluetoothGatt constants and the Realm account table.
     */
    public void report(int status, String function, int newState){

        RequestParams params = new RequestParams();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .create();
        String device = null;
        // The device profile is created once and cached in SMCclinic.androidDeviceProfile. If
        // creating or serializing it throws, the cache is reset to null and device stays null, so
        // the next call tries again instead of reusing a broken profile.
        if(SMCclinic.androidDeviceProfile == null ){
            try{
                SMCclinic.androidDeviceProfile = new AndroidDeviceProfile();
                device = gson.toJson(SMCclinic.androidDeviceProfile);

            }catch (Exception e){
                e.printStackTrace();
                SMCclinic.androidDeviceProfile = null;
            }
        }else{
            device = gson.toJson(SMCclinic.androidDeviceProfile);
        }
        // Fallback for codes not listed below: the number is appended to the text, so a status of
        // 42 becomes "Not Defined42".
        String statusStr = "Not Defined"+status;
        // Only the BluetoothGatt constants listed get names. Any other status, such as a code
        // outside this set, keeps the fallback built above.
        switch (status){
            case BluetoothGatt.GATT_SUCCESS:
                statusStr = "GATT_SUCCESS";//	A GATT operation completed successfully
                break;
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                statusStr = "GATT_CONNECTION_CONGESTED";//A GATT operation connection congested
                break;
            case BluetoothGatt.GATT_FAILURE:
                statusStr = "GATT_FAILURE";//	A GATT operation failed, errors other than the above
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                statusStr = "GATT_INSUFFICIENT_AUTHENTICATION";//	Insufficient authentication for a given operation
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                statusStr = "GATT_INSUFFICIENT_ENCRYPTION";//	Insufficient encryption for a given operation
                break;
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                statusStr = "GATT_INVALID_ATTRIBUTE_LENGTH";//	A write operation exceeds the maximum length of the attribute
                break;
            case BluetoothGatt.GATT_INVALID_OFFSET:
                statusStr = "GATT_INVALID_OFFSET";//	An operation was performed with an invalid offset
                break;
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                statusStr = "GATT_READ_NOT_PERMITTED";//	Read not permitted for the requested characteristic or descriptor.
                break;
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                statusStr = "GATT_REQUEST_NOT_SUPPORTED";//		A remote device connected to the server could not fulfill the request
                break;
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                statusStr = "GATT_WRITE_NOT_PERMITTED";//	Write not permitted for the requested characteristic or descriptor.
                break;
        }
        // Same fallback scheme for the connection state, in lower case: 7 becomes "not defined7".
        String newStateStr = "not defined"+newState;

        // The literals 0 to 3 are the android.bluetooth.BluetoothProfile connection states:
        // disconnected, connecting, connected and disconnecting.
        switch (newState){
            case 0 :newStateStr = "STATE_DISCONNECTED";
                break;

            case 1 :newStateStr = "STATE_CONNECTING";
                break;
            case 2 :newStateStr = "STATE_CONNECTED";
                break;
            case 3 :newStateStr = "STATE_DISCONNECTING";
                break;
        }
        try{

            if(device == null){
                params.add("device",null);
            }else{
                params.add("device",device);
            }
            params.add("function",function);
            params.add("status",statusStr);
            params.add("new_state",newStateStr);
            // Reads the first RealmAccount in the default Realm. If none is stored, getEmail
            // throws a NullPointerException, the catch prints it, and the method returns with the
            // parameters half filled.
            Realm realm = Realm.getDefaultInstance();
            RealmAccount realmAccount = realm.where(RealmAccount.class).findFirst();
            params.add("account_id",realmAccount.getEmail());
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    }

    /**
     * Signs in with an account id and password. On a success reply that contains an account pk, it
     * creates or reuses the matching RealmAccount and makes it SMCclinic.realmAccount. It also
     * saves the id and password in the "account" preferences and then reports LOGIN_DONE_SUCCESS.
     * The fragment must implement OnConnectionBehavior and must still be attached to an Activity
     * when the reply arrives, because the success path calls getActivity().
     */
    public void login(final String id, final String pwInput, final boolean isAutoLogin, @NonNull final Fragment fragment){

        isOnConnection = true;
        behavior = (OnConnectionBehavior) fragment;
        // The START Intent goes out before any parameters are built, so the caller can show
        // progress while the request is prepared and sent.
        Intent i = new Intent(CONNECTION_STATE_LOGIN_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();

        // Makes Gson read and write Item polymorphically through the itemType field: "PIC" maps to
        // Photo, "MRM" to Measurement and "NOT" to Note. For example, an element
        // {"itemType":"NOT", ...} in a list of Item is built as a Note. The same factory is set up
        // again in most request methods below.
        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        Gson gson;
        // Dates are written and read as year-month-day, hours:minutes:seconds and a numeric zone
        // offset. This is the pattern download also uses for date_from.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();

        if(isAutoLogin){
            params.add("account_id",id);
            params.add("password",pwInput);
            params.add("v","1");

        }else{
            params.add("account_id",id);
            params.add("password",pwInput);
            params.add("v","1");
        }


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(context,LOGIN_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] responseBody) {
                // The raw reply is parsed into the ResponseObj envelope. Its res field holds the
                // payload as a JSON string, which is parsed a second time below once the status is
                // known.
                ResponseObj responseObj = gson.fromJson(new String(responseBody), ResponseObj.class);

                // print received data
                String beautifulData = gson.toJson(responseObj);
                Log.d(LOG_TAG, "RECEIVED_DATA = " + beautifulData);

                if (responseObj.getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS) {

                    // The payload is parsed as an Account. Local state changes only when both the
                    // account and its pk are present; otherwise the method still reports success,
                    // but nothing is stored.
                    Account account = gson.fromJson(responseObj.getRes(), Account.class);
                    if(account!=null) {
                        if(account.getAccountPk()!=null){

                            // If the default Realm cannot be opened, for example because no
                            // default configuration has been set yet, the catch installs one and
                            // opens it again. That configuration uses schema version 5 and deletes
                            // the stored Realm when a migration would be needed, so a schema
                            // change here wipes local data instead of failing.
                            Realm controlRealm;
                            try {
                                controlRealm = Realm.getDefaultInstance();
                                Log.d(LOG_TAG, "not Error");
                            } catch (Exception e) {
                                Log.d(LOG_TAG, "Error");
                                // fragment.getActivity() must not be null here, because the
                                // configuration is built from its Application.
                                RealmConfiguration config = new RealmConfiguration.Builder(fragment.getActivity().getApplication())
                                        .schemaVersion(5)
                                        .deleteRealmIfMigrationNeeded()
                                        .build();

                                // Use the config
                                Realm.setDefaultConfiguration(config);
                                controlRealm = Realm.getDefaultInstance();
                            }



                            // The account is looked up by the server's pk before the transaction
                            // begins. The lookup decides between creating a new row and reusing an
                            // existing one, so signing in twice with the same account keeps a
                            // single RealmAccount.
                            RealmAccount realmAccount = controlRealm.where(RealmAccount.class).equalTo("accountPK", account.getAccountPk()).findFirst();
                            controlRealm.beginTransaction();
                            if (realmAccount == null) {

                                // A new account starts with lastLogin and diary set to true and
                                // aralmed set to false. SMCclinic.realmAccount then points at the
                                // managed object, so later writes through it need a transaction.
                                SMCclinic.realmAccount = controlRealm.createObject(RealmAccount.class);
                                SMCclinic.realmAccount.setAccountPK(account.getAccountPk());
                                SMCclinic.realmAccount.setEmail(id);
                                SMCclinic.realmAccount.setLastLogin(true);
                                SMCclinic.realmAccount.setDiary(true);
                                SMCclinic.realmAccount.setAralmed(false);

                            } else {
                                // An existing account only gets its lastLogin flag raised; its
                                // other stored settings are kept.
                                realmAccount.setLastLogin(true);
                                SMCclinic.realmAccount=realmAccount;
                            }
                            // The commit comes before the preferences are written, so the stored
                            // credentials are saved only after the account row is in place.
                            controlRealm.commitTransaction();
                            // The id and password exactly as typed go into private "account"
                            // preferences. commit() writes them synchronously on this callback
                            // thread before the caller is told about success.
                            SharedPreferences sharedPref
                                    = fragment.getActivity().getSharedPreferences(
                                    "account", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("id",id);
                            editor.putString("password",pwInput);
                            editor.commit();
                        }
                    }
                    isOnConnection = false;
                    Intent i = new Intent(CONNECTION_STATE_LOGIN_DONE_SUCCESS);
                    behavior.onConnectionFinish(i);
                } else if (responseObj.getStatus()==REQUEST_RESPONSE_STATUS_ERROR){

                    // Error codes are copied into the ERROR_TYPE_LOGIN extra. PASSWORD_MISMATCHING
                    // and NO_ACCOUNT pass through unchanged, and any
                    // ERROR_TYPE_ACCOUNT_REGISTRATION error becomes ACCOUNT_NOT_ACTIVATE. If
                    // errorObj or one of its fields is null, the catch swallows the exception and
                    // the DONE_FAILURE Intent goes out with no extra.
                    ErrorObj errorObj = responseObj.getErr();
                    Intent i = new Intent(CONNECTION_STATE_LOGIN_DONE_FAILURE);
                    try {
                        if(errorObj.getErrorType().equals("ERROR_TYPE_LOGIN")) {
                            if (errorObj.getErrorCode().equals("LOGIN_ERROR_PASSWORD_MISMATCHING")) {
                                i.putExtra("ERROR_TYPE_LOGIN", "LOGIN_ERROR_PASSWORD_MISMATCHING");
                            } else if (errorObj.getErrorCode().equals("LOGIN_ERROR_NO_ACCOUNT")) {
                                i.putExtra("ERROR_TYPE_LOGIN", "LOGIN_ERROR_NO_ACCOUNT");

                            }
                        }else if(errorObj.getErrorType().equals("ERROR_TYPE_ACCOUNT_REGISTRATION")){
                            i.putExtra("ERROR_TYPE_LOGIN", "ACCOUNT_NOT_ACTIVATE");
                        }
                    } catch (Exception e) {
                        Log.d("HTTP",responseBody.toString());

                    }

                    isOnConnection = false;
                    behavior.onConnectionFinish(i);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                // Reached when the request fails at the HTTP level or the server answers with a
                // non-2xx status. The caller learns only that the login failed, with no error
                // code.
                isOnConnection = false;
                Intent i = new Intent(CONNECTION_STATE_LOGIN_FAILURE);
                behavior.onConnectionFinish(i);
            }
        });
    }

    /**
     * Runs in two modes. With a non-null operation, it asks the server to reserve pks for number
     * photos and returns them in the PKLIST extra. With a null operation, it sends the items as
     * JSON and then rewrites the matching local rows with the pks the server assigned. Only
     * whether operation is null matters: its text is never sent, and "requestPk" is sent in its
     * place.
     */
    public void upload(Activity activity, ArrayList<Item> datas, @Nullable final String operation, final int number){
        isOnConnection = true;
        behavior = (OnConnectionBehavior) activity;
        Intent i = new Intent(CONNECTION_STATE_UPLOAD_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();

        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        Gson gson;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();
        // In the reservation mode, num_photo carries the count as a decimal string, so 3 is sent
        // as "3", and no items are sent.
        if(operation!=null){
            params.add("operation","requestPk");
            params.add("num_photo",Integer.toString(number));
        }else{
            // The list is written through the itemType adapter, so each element carries its PIC,
            // MRM or NOT tag. The server needs this tag to tell the subtypes apart.
            String data = gson.toJson(datas);
            Log.d("HttpConnectionHelper",Integer.toString(data.getBytes().length));
            // SMCclinic.realmUser must be set in item mode; otherwise getUserPK throws a
            // NullPointerException on the calling thread before any request is posted.
            params.add("user_pk",SMCclinic.realmUser.getUserPK());
            params.add("item",data);
        }


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(context,UPLOAD_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
                ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
                String beautifulData = gson.toJson(responseObj);
                Log.d("HttpConnectionHelper","RECEIVED_DATA = "+beautifulData);

                // The success Intent is created first and may be swapped for DONE_FAILURE below if
                // writing to Realm fails. A success status from the server therefore does not
                // guarantee a success Intent.
                if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS){
                    Intent i = new Intent(CONNECTION_STATE_UPLOAD_DONE_SUCCESS);
                    if(operation==null) {
                        Realm realm;
                        realm = Realm.getDefaultInstance();
                        // A TypeToken keeps the generic ArrayList<Item> type, which Java erases at
                        // runtime. Gson can then use the itemType adapter to build each element as
                        // its own subclass.
                        Type listType = new TypeToken<ArrayList<Item>>() {}.getType();

                        Log.d("HttpConnectionHelper",responseObj.getRes());
                        ArrayList<Item> items = gson.fromJson(responseObj.getRes(), listType);

                        try {
                            // All rewrites share one transaction, so the catch below can cancel
                            // every change made for this reply if any single item fails.
                            realm.beginTransaction();

                            // local pks are replaced with the pks assigned by the server
                            for (int j = 0; j < items.size(); j++) {
                                Item item = items.get(j);
                                // Each returned item carries two keys: getLocalPk, which locates
                                // the row this device stored, and the server's own pks, which
                                // replace it.
                                if (item instanceof Measurement) {
                                    Log.d("HttpConnectionHelper","MRM");
                                    // QUICK_SCAN: the reply carries one result. Its stored
                                    // RealmResult, found by the local pk, takes the server's
                                    // result pk and measurement pk and is marked uploaded. If the
                                    // server returns no result, get(0) throws and the whole
                                    // transaction is cancelled.
                                    if (((Measurement) item).getType().equals("QUICK_SCAN")) {
                                        RealmResult r = realm.where(RealmResult.class)
                                                .equalTo("resultPK", item.getLocalPk())
                                                .findFirst();
                                        if (r != null) {
                                            Log.d("HttpConnectionHelper","r is not null");
                                            MeasurementResult m = ((Measurement) item).getResult().get(0);
                                            r.setResultPK(m.getMeasurementResultPk());
                                            r.setMesurementPK(((Measurement) item).getMeasurementPk());
                                            r.setIsUploaded(SMCclinic.TRUE);
                                            // The attached note is handled in one of two ways. If
                                            // the result already points to a local note, that note
                                            // is re-keyed to the server's note pk in place.
                                            // Otherwise the server's note is copied in as a new
                                            // row and the result is linked to it.
                                            if (m.getNote() != null) {
                                                if (r.getNotePK() != null) {
                                                    RealmNote note = realm.where(RealmNote.class)
                                                            .equalTo("notePK", r.getNotePK())
                                                            .findFirst();
                                                    // If the pointed-to note row no longer exists, the
                                                    // result keeps its old note pk.
                                                    if (note != null) {
                                                        note.setNotePK(m.getNote().getNotePk());
                                                        r.setNotePK(m.getNote().getNotePk());
                                                    }
                                                } else {
                                                    r.setNotePK(m.getNote().getNotePk());
                                                    RealmNote note = getRealmNote(m.getNote());
                                                    realm.copyToRealmOrUpdate(note);
                                                }
                                            }
                                        }
                                    } else if (((Measurement) item).getType().equals("PRECISE_SCAN")) {
                                        // PRECISE_SCAN: the scan is re-keyed, and its stored
                                        // results are paired with the server results by position.
                                        // The first stored result takes server result 0, the
                                        // second takes result 1, and so on. If the server returns
                                        // fewer results than are stored, get(a) throws, which
                                        // cancels the transaction and reports DONE_FAILURE.
                                        RealmPreciseScan p = realm.where(RealmPreciseScan.class)
                                                .equalTo("precisePK", item.getLocalPk())
                                                .findFirst();
                                        if (p != null) {
                                            p.setPrecisePK(((Measurement) item).getMeasurementPk());
                                            p.setIsUploaded(SMCclinic.TRUE);
                                            int a = 0;
                                            for (RealmResult r : p.getMeasureResults()) {
                                                r.setIsUploaded(SMCclinic.TRUE);
                                                MeasurementResult m = ((Measurement) item).getResult().get(a);
                                                r.setResultPK(m.getMeasurementResultPk());
                                                if (m.getNote() != null) {
                                                    if (r.getNotePK() != null) {
                                                        RealmNote note = realm.where(RealmNote.class)
                                                                .equalTo("notePK", r.getNotePK())
                                                                .findFirst();
                                                        if (note != null) {
                                                            note.setNotePK(m.getNote().getNotePk());
                                                            r.setNotePK(m.getNote().getNotePk());
                                                        }
                                                    } else {
                                                        r.setNotePK(m.getNote().getNotePk());
                                                        RealmNote note = getRealmNote(m.getNote());
                                                        realm.copyToRealmOrUpdate(note);
                                                    }
                                                }
                                                a++;
                                            }
                                        }
                                    }
                                }else if(item instanceof Note){
                                    Log.d("HttpConnectionHelper","NOT");
                                    // Notes are found by the local pk and re-keyed to the server's
                                    // note pk.
                                    RealmNote note = realm.where(RealmNote.class).equalTo("notePK",item.getLocalPk()).findFirst();
                                    if(note!=null){
                                        note.setNotePK(((Note) item).getNotePk());
                                        note.setIsUploaded(SMCclinic.TRUE);
                                    }
                                }else if(item instanceof  Photo){
                                    Log.d("HttpConnectionHelper","PIC");
                                    // Photos are only marked uploaded; their stored photoPK is
                                    // kept as it was.
                                    RealmPicture realmPicture = realm.where(RealmPicture.class).equalTo("photoPK",item.getLocalPk()).findFirst();
                                    if(realmPicture!=null){
                                        realmPicture.setIsUploaded(SMCclinic.TRUE);
                                    }
                                }
                            }
                            // The commit happens before the caller is notified, so the finish
                            // Intent is never sent while the transaction is still open.
                            realm.commitTransaction();
                        } catch (Exception e) {
                            // Cancelling the transaction discards every change made for this
                            // reply, including items processed before the failing one. The caller
                            // then gets DONE_FAILURE even though the server accepted the upload.
                            e.printStackTrace();
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            i = new Intent(CONNECTION_STATE_UPLOAD_DONE_FAILURE);
                        }
                    }else{
                        // In reservation mode, res is parsed as a raw ArrayList and handed to the
                        // caller unchanged as the PKLIST extra.
                        ArrayList<String> pkList= gson.fromJson(responseObj.getRes(), ArrayList.class);
                        i.putStringArrayListExtra("PKLIST",pkList );
                    }
                    isOnConnection = false;
                    behavior.onConnectionFinish(i);
                }else if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_ERROR){

                    // Server errors are mapped to the ERROR_TYPE_ACCOUNT_REGISTRATION extra when
                    // their type is ERROR_TYPE_ACCOUNT_REGISTRATION. Other error types produce a
                    // DONE_FAILURE Intent with no extra.
                    ErrorObj errorObj = responseObj.getErr();
                    Intent i = new Intent(CONNECTION_STATE_UPLOAD_DONE_FAILURE);

                    if(errorObj.getErrorType().equals("ERROR_TYPE_ACCOUNT_REGISTRATION")){
                        if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_ACCOUNT_EXIST")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION",
                                    "ACCOUNT_REGISTRATION_ACCOUNT_EXIST");
                        }else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION","ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT");

                        }else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_INCORRECT_PASSWORD")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION","ACCOUNT_REGISTRATION_INCORRECT_PASSWORD");

                        }else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_FAIL_SENDMAIL")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION","ACCOUNT_REGISTRATION_FAIL_SENDMAIL");
                        }
                    }

                    isOnConnection = false;
                    behavior.onConnectionFinish(i);
                }

            }

            // Transport failures and non-2xx replies change no local data; the rows keep their
            // local pks and upload flags.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                isOnConnection = false;
                Intent i = new Intent(CONNECTION_STATE_UPLOAD_FAILURE);
                behavior.onConnectionFinish(i);
            }
        });

    }

    /**
     * Sends items that were changed locally (operation=modify) and, on a success reply, clears
     * their modified flags. It also copies back result and note pks the server may have changed.
     * Unlike upload, it looks rows up by the server pks, because items passed here must already
     * have been uploaded. updateState is not used.
     */
    public void update(Activity activity,ArrayList<Item> datas,final String updateState){

        isOnConnection = true;
        behavior = (OnConnectionBehavior) activity;
        Intent i = new Intent(CONNECTION_STATE_UPDATE_START);
        behavior.onConnectionStart(i);
        RequestParams params = new RequestParams();

        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        Gson gson;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();

        // The items are serialized with the same itemType adapter as upload, so each element
        // carries its subtype tag.
        String data = gson.toJson(datas);
        params.add("operation","modify");
        params.add("user_pk", SMCclinic.realmUser.getUserPK());
        params.add("item",data);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        Log.d("HttpConnectionHelper",params.toString());

        asyncHttpClient.post(context,UPDATE_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
                ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
                String beautifulData = gson.toJson(responseObj);
                Log.d("HttpConnectionHelper","RECEIVED_DATA = "+beautifulData);

                // Like the other handlers, anything other than the success or error status skips
                // both branches and leaves the caller without a finish Intent.
                if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS){
                    Realm realm;
                    realm = Realm.getDefaultInstance();
                    Type listType = new TypeToken<ArrayList<Item>>() {}.getType();

                    Log.d("HttpConnectionHelper",responseObj.getRes());
                    ArrayList<Item> items = gson.fromJson(responseObj.getRes(), listType);

                    // Every change made for this reply happens inside this single transaction.
                    realm.beginTransaction();
                    for(int j = 0; j <items.size(); j++){
                        Item item = items.get(j);
                        if (item instanceof Measurement) {
                            Log.d("HttpConnectionHelper","MRM");
                            if (((Measurement) item).getType().equals("QUICK_SCAN")) {

                                // The quick scan's stored result is found by the pk of the first
                                // server result. A measurement with an empty result list throws
                                // here.
                                RealmResult r = realm.where(RealmResult.class)
                                        .equalTo("resultPK", ((Measurement) item).getResult().get(0).getMeasurementResultPk())
                                        .findFirst();

                                // Clearing the modified flag marks the stored result as matching
                                // the server again.
                                if (r != null) {
                                    r.setIsModified(SMCclinic.FALSE);
                                }
                                    // Note pks are copied back only when the server returned a
                                    // note. If the linked note row exists, both it and the result
                                    // are re-keyed; if it does not, only the result's note pk
                                    // changes.
                                    if (r != null && ((Measurement) item).getResult().get(0).getNote() !=null) {
                                        RealmNote note = realm.where(RealmNote.class)
                                                .equalTo("notePK", r.getNotePK())
                                                .findFirst();
                                        if (note != null) {
                                            note.setNotePK(((Measurement) item).getResult().get(0).getNote().getNotePk());
                                            r.setNotePK(((Measurement) item).getResult().get(0).getNote().getNotePk());
                                        } else if(note ==null){
                                            r.setNotePK(((Measurement) item).getResult().get(0).getNote().getNotePk());


                                        }
                                    }

                            }else if (((Measurement) item).getType().equals("PRECISE_SCAN")){
                                // Precise scans are found by the measurement pk, and their stored
                                // results are paired with the server results by position. Stored
                                // result 0 takes server result 0, and so on. Each one takes the
                                // server's result pk and, where present, its note pk.
                                RealmPreciseScan p= realm.where(RealmPreciseScan.class).equalTo("precisePK", ((Measurement) item).getMeasurementPk()).findFirst();
                                int m =0;
                                if(p!=null){
                                    for( RealmResult r : p.getMeasureResults()) {
                                        r.setIsModified(SMCclinic.FALSE);
                                        r.setResultPK(((Measurement) item).getResult().get(m).getMeasurementResultPk());

                                        if (((Measurement) item).getResult().get(m).getNote() != null) {
                                            RealmNote note = realm.where(RealmNote.class)
                                                    .equalTo("notePK", r.getNotePK())
                                                    .findFirst();
                                            if (note != null) {
                                                note.setNotePK(((Measurement) item).getResult().get(m).getNote().getNotePk());
                                                r.setNotePK(((Measurement) item).getResult().get(m).getNote().getNotePk());
                                            }
                                        }
                                        m++;

                                    }

                                }
                            }
                        } else if (item instanceof Note) {
                            Log.d("HttpConnectionHelper","NOT");
                            // Notes are found by the server note pk, so the note must already
                            // carry the pk the server gave it at upload.
                            RealmNote note = realm.where(RealmNote.class)
                                    .equalTo("notePK", ((Note) item).getNotePk())
                                    .findFirst();
                            if(note!=null) {
                                note.setIsModified(SMCclinic.FALSE);

                            }

                        } else if (item instanceof Photo) {

                            // Photos need no local change after an update; they are only logged.
                            Log.d("HttpConnectionHelper","PIC");
                        }


                    }

                    // The commit happens before the flag is cleared and the caller is notified.
                    realm.commitTransaction();

                    Intent msg = new Intent(CONNECTION_STATE_UPDATE_DONE_SUCCESS);
                    isOnConnection = false;
                    behavior.onConnectionFinish(msg);
                }else if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_ERROR){
                    ErrorObj errorObj = responseObj.getErr();
                    Intent i = new Intent(CONNECTION_STATE_UPLOAD_DONE_FAILURE);

                    if(errorObj.getErrorType().equals("ERROR_TYPE_ACCOUNT_REGISTRATION")){
                        if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_ACCOUNT_EXIST")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION",
                                    "ACCOUNT_REGISTRATION_ACCOUNT_EXIST");
                        }else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION","ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT");

                        }else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_INCORRECT_PASSWORD")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION","ACCOUNT_REGISTRATION_INCORRECT_PASSWORD");

                        }else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_FAIL_SENDMAIL")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION","ACCOUNT_REGISTRATION_FAIL_SENDMAIL");
                        }
                    }

                    isOnConnection = false;
                    behavior.onConnectionFinish(i);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                isOnConnection = false;
                Intent i = new Intent(CONNECTION_STATE_UPLOAD_FAILURE);
                behavior.onConnectionFinish(i);
            }
        });
    }

    /**
     * Asks the server to delete one item by type and pk and changes no local data. The caller gets
     * the type and pk back in the success Intent and removes the local row itself. A success reply
     * is reported only when type is "MRM" or "MRR"; for any other type, no finish Intent is sent.
     */
    public void delete(Fragment fragment, final String pk, final String type){

        isOnConnection = true;
        behavior = (OnConnectionBehavior) fragment;
        Intent i = new Intent(CONNECTION_STATE_DELETE_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();

        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        Gson gson;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();
        // The type and pk are sent as given; the local Gson and its adapter are not used to build
        // the request.
        params.add("item_type",type);
        params.add("item_pk",pk);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        Log.d("HttpConnectionHelper",params.toString());

        asyncHttpClient.post(context,DELETE_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
                ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
                String beautifulData = gson.toJson(responseObj);
                Log.d("HttpConnectionHelper","RECEIVED_DATA = "+beautifulData);

                // The success Intent echoes the "type" and "pk" extras, so one handler in the
                // caller can tell which kind of row to remove.
                if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS) {
                    if (type.equals("MRM")) {
                        Intent msg = new Intent(CONNECTION_STATE_DELETE_DONE_SUCCESS);
                        isOnConnection = false;
                        msg.putExtra("type", "MRM");
                        msg.putExtra("pk", pk);
                        behavior.onConnectionFinish(msg);

                    } else if (type.equals("MRR")) {

                        Intent msg = new Intent(CONNECTION_STATE_DELETE_DONE_SUCCESS);
                        isOnConnection = false;
                        msg.putExtra("type", "MRR");
                        msg.putExtra("pk", pk);
                        behavior.onConnectionFinish(msg);

                    }

                }else if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_ERROR){

                    // The server's error details are read but not passed on; the caller only
                    // receives DELETE_FAILURE.
                    ErrorObj errorObj = responseObj.getErr();
                    Intent fail = new Intent(CONNECTION_STATE_DELETE_FAILURE);
                    isOnConnection = false;
                    behavior.onConnectionFinish(fail);

                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                isOnConnection = false;
                Intent i = new Intent(CONNECTION_STATE_DELETE_FAILURE);
                behavior.onConnectionFinish(i);
            }
        });

    }

    /**
     * Registers a new account (operation=join) and sends the device language so the server can
     * choose the language of what it returns. Nothing is stored locally; the caller learns the
     * result from the JOIN_* Intents and the ERROR_TYPE_ACCOUNT_REGISTRATION extra.
     */
    public void join(final String id, String pwInput, final Fragment fragment){


        isOnConnection = true;
        behavior = (OnConnectionBehavior) fragment;
        Intent i = new Intent(CONNECTION_STATE_JOIN_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();
        // Only the language code of the default Locale is sent, for example "en" for an English
        // locale, without the country part.
        String langToUse = Locale.getDefault().getLanguage();

        params.add("operation","join");
        params.add("account_id",id);
        params.add("password",pwInput);
        params.add("lang",langToUse);


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(context,JOIN_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {

                // This is the one handler that parses with the instance field gson, because join
                // declares no local Gson.
                ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
                String beautifulData = gson.toJson(responseObj);
                Log.d("HttpConnectionHelper","RECEIVED_DATA = "+beautifulData);

                if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS) {
                    Intent msg = new Intent(CONNECTION_STATE_JOIN_DONE_SUCCESS);
                    behavior.onConnectionFinish(msg);
                }else if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_ERROR){

                    // Known ERROR_TYPE_ACCOUNT_REGISTRATION codes are copied into an extra of the
                    // same name. Other codes or types leave the Intent without an extra.
                    ErrorObj errorObj = responseObj.getErr();
                    Intent i = new Intent(CONNECTION_STATE_JOIN_DONE_FAILURE);

                    if(errorObj.getErrorType().equals("ERROR_TYPE_ACCOUNT_REGISTRATION")){
                        if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_ACCOUNT_EXIST")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION","ACCOUNT_REGISTRATION_ACCOUNT_EXIST");
                        }else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION","ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT");

                        }else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_INCORRECT_PASSWORD")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION","ACCOUNT_REGISTRATION_INCORRECT_PASSWORD");

                        }else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_FAIL_SENDMAIL")){
                            i.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION","ACCOUNT_REGISTRATION_FAIL_SENDMAIL");
                        }
                    }

                    behavior.onConnectionFinish(i);
                    isOnConnection = false;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                isOnConnection = false;
                Intent i = new Intent(CONNECTION_STATE_JOIN_FAILURE);
                behavior.onConnectionFinish(i);
            }
        });

    }

    /**
     * Fetches every item changed on the server since the user's last sync and writes them into
     * Realm. It also advances the user's last sync date to the server's lastUpdatedTime.
     * SMCclinic.realmUser must be set, and it must be a managed object, because its date is
     * written inside the transaction below.
     */
    public void download(Activity activity){
        isOnConnection = true;
        behavior = (OnConnectionBehavior) activity;
        Intent i = new Intent(CONNECTION_STATE_DOWNLOAD_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();
        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        Gson gson;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();

        // Without a stored sync date, the request starts from the Unix epoch, so the server
        // returns everything it holds for this user.
        Date date = SMCclinic.realmUser.getLastSyncDate();
        if(date == null){
            date = new Date(0);
        }
        String dateS = gson.toJson(date);
        Log.d("HttpConnectionHelper","start date "+dateS);

        // date_from is formatted with the same pattern as the Gson date format, in the device's
        // default time zone and locale. The JSON form built just above is only logged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        params.add("user_pk",SMCclinic.realmUser.getUserPK());

        params.add("date_from",sdf.format(date));
        params.add("v","1");


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(context,DOWNLOAD_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
                // The download reply uses its own envelope type, which also carries
                // lastUpdatedTime next to status and res.
                ResponseObjForDownload responseObj = gson.fromJson(new String(response), ResponseObjForDownload.class);
                String beautifulData = gson.toJson(responseObj);
                Log.d("HttpConnectionHelper","RECEIVED_DATA = "+beautifulData);

                if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS) {
                    Intent msg = new Intent(CONNECTION_STATE_DOWNLOAD_DONE_SUCCESS);

                    Realm realm;
                    realm = Realm.getDefaultInstance();
                    Type listType = new TypeToken<ArrayList<Item>>() {}.getType();

                    Log.d("HttpConnectionHelper",responseObj.getRes());
                    ArrayList<Item> items = gson.fromJson(responseObj.getRes(), listType);

                    // The transaction wraps both the new sync date and every copied item, so they
                    // are committed together.
                    realm.beginTransaction();
                    SMCclinic.realmUser.setLastSyncDate(responseObj.getLastUpdatedTime());


                    for (int j = 0; j < items.size(); j++) {
                        Item item = items.get(j);
                        if (item instanceof Measurement) {
                            Log.d("HttpConnectionHelper","MRM");
                            if (((Measurement) item).getType().equals("QUICK_SCAN")) {
                                Log.d("HttpConnectionHelper","QUICK_SCAN");
                                // A quick scan with no results is skipped entirely, so nothing is
                                // stored for it.
                                if (((Measurement) item).getResult().size() != 0) {
                                    // An unmanaged RealmResult is filled from the first result and
                                    // the measurement; it becomes managed only through
                                    // copyToRealmOrUpdate below.
                                    RealmResult r = new RealmResult();

                                    r.setResultPK(((Measurement) item).getResult().get(0).getMeasurementResultPk());
                                    r.setMesurementPK(((Measurement) item).getMeasurementPk());

                                    r.setUserPK(SMCclinic.realmUser.getUserPK());
                                    r.setPart(((Measurement) item).getResult().get(0).getPartCode());
                                    r.setIsUploaded(SMCclinic.TRUE);
                                    r.setMeasuredDate(((Measurement) item).getMeasuredDate());
                                    r.setTewl(((Measurement) item).getResult().get(0).getTewl());
                                    r.setMoist(((Measurement) item).getResult().get(0).getMoist());
                                    r.setSebum(((Measurement) item).getResult().get(0).getSebum());
                                    r.setHumidity(((Measurement) item).getResult().get(0).getHumidity());
                                    r.setTemperature(((Measurement) item).getResult().get(0).getTemperature());
                                    r.setName(((Measurement) item).getResult().get(0).getPartName());
                                    // Quick-scan results are stored with type "BARRIER", the same
                                    // type getRealmResult and getRealmResults assign.
                                    r.setType("BARRIER");

                                    // Notes attached to a result are copied in first and linked by
                                    // pk.
                                    if (((Measurement) item).getResult().get(0).getNote() != null) {
                                        Log.d("HttpConnectionHelper","note is not null"+((Measurement) item).getResult().get(0).getNote().getNotePk());
                                        r.setNotePK(((Measurement) item).getResult().get(0).getNote().getNotePk());
                                        RealmNote note = getRealmNote(((Measurement) item).getResult().get(0).getNote());
                                        realm.copyToRealmOrUpdate(note);

                                    }else {
                                        Log.d("HttpConnectionHelper","note is null");
                                    }
                                    // copyToRealmOrUpdate overwrites any stored row with the same
                                    // primary key. Downloading an item a second time therefore
                                    // replaces the row instead of adding a duplicate.
                                    realm.copyToRealmOrUpdate(r);

                                }


                            } else if (((Measurement) item).getType().equals("PRECISE_SCAN")) {
                                Log.d("HttpConnectionHelper","PRECISE_SCAN");
                                // A precise scan is stored only when it has results. Its measured
                                // date comes from the first result, while its timestamp comes from
                                // the measurement itself.
                                RealmPreciseScan v = new RealmPreciseScan();
                                if (((Measurement) item).getResult().size() != 0) {
                                    v.setPrecisePK(((Measurement) item).getMeasurementPk());

                                    v.setIsUploaded(SMCclinic.TRUE);
                                    v.setUserPK(SMCclinic.realmUser.getUserPK());
                                    v.setMeasuredDate(((Measurement) item).getResult().get(0).getMeasuredDate());
                                    v.setTimestamp(((Measurement) item).getMeasuredDate());
                                    RealmList<RealmResult> realmResult = new RealmList<>();
                                    // The scan gets state "2" and each result gets type "3",
                                    // unlike quick-scan results, which are stored as "BARRIER".
                                    v.setState("2");
                                    v.setSkipTime(((Measurement) item).getWashTime());
                                    for (MeasurementResult m : ((Measurement) item).getResult()) {
                                        RealmResult r = new RealmResult();
                                        r.setResultPK(m.getMeasurementResultPk());

                                        r.setUserPK(SMCclinic.realmUser.getUserPK());
                                        r.setPart(m.getPartCode());
                                        r.setIsUploaded(SMCclinic.TRUE);
                                        r.setMeasuredDate(m.getMeasuredDate());
                                        r.setTewl(m.getTewl());
                                        r.setMoist(m.getMoist());
                                        r.setSebum(m.getSebum());
                                        r.setHumidity(m.getHumidity());
                                        r.setTemperature(m.getTemperature());
                                        r.setName(m.getPartName());
                                        r.setType("3");
                                        if (m.getNote() != null) {
                                            Log.d("HttpConnectionHelper","note is not null");
                                            r.setNotePK(m.getNote().getNotePk());
                                            RealmNote note = getRealmNote(m.getNote());
                                            realm.copyToRealmOrUpdate(note);
                                        }

                                        // Every result is collected into a new RealmList, and the
                                        // scan and its results are copied together by the single
                                        // call below.
                                        realmResult.add(r);
                                    }

                                    v.setMeasureResults(realmResult);
                                    realm.copyToRealmOrUpdate(v);
                                }
                            }
                        } else if (item instanceof Note) {
                            Log.d("HttpConnectionHelper",((Note) item).getNotePk());
                            // Standalone notes get whereis 1. The pictures inside them come from
                            // getRealmPictures, which also sets 1 on pictures it creates.
                            RealmNote note = getRealmNote(((Note) item));
                            note.setWhereis(1);
                            realm.copyToRealmOrUpdate(note);
                        }else if (item instanceof Photo){
                            Log.d("HttpConnectionHelper","PIC");
                            // getRealmPicture returns the already stored picture when the pk is
                            // known, and whereis is then written on that managed object inside
                            // this transaction. New pictures get 2 here as well.
                            RealmPicture picture = getRealmPicture((Photo) item);
                            picture.setWhereis(2);
                            realm.copyToRealmOrUpdate(picture);
                        }

                    }

                    // The commit happens before the caller is notified, so a caller reading Realm
                    // on DONE_SUCCESS sees the downloaded rows.
                    realm.commitTransaction();
                     isOnConnection = false;
                    behavior.onConnectionFinish(msg);
                }else if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_ERROR){

                    ErrorObj errorObj = responseObj.getErr();
                    Intent i = new Intent(CONNECTION_STATE_DOWNLOAD_DONE_FAILURE);

                    behavior.onConnectionFinish(i);
                    isOnConnection = false;
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                isOnConnection = false;
                Intent i = new Intent(CONNECTION_STATE_DOWNLOAD_FAILURE);
                behavior.onConnectionFinish(i);
            }
        });


    }

    /**
     * Creates one user under accountPk on the server (operation=create). The new user's pk goes
     * back to the caller in the "pk" extra of REGISTRATION_USER_DONE_SUCCESS. Nothing is written
     * to Realm here.
     */
    public void  createUser(Fragment fragment,final String accountPk, User user){
        isOnConnection = true;
        behavior = (OnConnectionBehavior) fragment;
        Intent i = new Intent(CONNECTION_STATE_REGISTRATION_USER_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();

        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        Gson gson;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();

        // The user is serialized with the local Gson, so any Date fields use the
        // year-month-day-time-offset pattern.
        String userJson = gson.toJson(user);



        params.add("operation","create");
        params.add("account_pk",accountPk);
        params.add("user",userJson);


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(context,USER_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
                // Any exception in parsing, for example a body that is not JSON or a null res, is
                // turned into REGISTRATION_USER_FAILURE instead of leaving the caller waiting.
                try{
                ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
                String beautifulData = gson.toJson(responseObj);
                Log.d("HttpConnectionHelper","RECEIVED_DATA = "+beautifulData);


                if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS) {
                    // The server's copy of the user is parsed from res; its pk is taken from that
                    // copy, not from the object sent.
                    User user= gson.fromJson(responseObj.getRes(), User.class);
                    Log.d("HttpConnectionHelper","RECEIVED_DATA User = "+gson.toJson(user));
                    Log.d("HttpConnectionHelper","RECEIVED_DATA userPk = "+user.getUserPk());


                    Intent i = new Intent(CONNECTION_STATE_REGISTRATION_USER_DONE_SUCCESS);
                    i.putExtra("pk",user.getUserPk());
                    behavior.onConnectionFinish(i);
                }else if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_ERROR){
                    Intent i = new Intent(CONNECTION_STATE_REGISTRATION_USER_FAILURE);
                    behavior.onConnectionFinish(i);
                }
            }catch (Exception e){
                Intent i = new Intent(CONNECTION_STATE_REGISTRATION_USER_FAILURE);
                behavior.onConnectionFinish(i);
            }
                // The flag is cleared after the try, so it drops whichever branch was taken.
                isOnConnection = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                isOnConnection = false;
                Intent i = new Intent(CONNECTION_STATE_REGISTRATION_USER_FAILURE);
                behavior.onConnectionFinish(i);
            }
        });
    }

    /**
     * Downloads the users of accountPk (operation=read) and merges them into Realm through
     * toRealmUsers, then reports READ_USER_DONE_SUCCESS. SMCclinic.realmAccount must be set,
     * because toRealmUsers attaches every user to it.
     */
    public void readUser(Fragment fragment,final String accountPk){
        isOnConnection = true;
        behavior = (OnConnectionBehavior) fragment;
        Intent i = new Intent(CONNECTION_STATE_READ_USER_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();

        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        Gson gson;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();
        params.add("operation","read");
        params.add("account_pk",accountPk);


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(context,USER_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
                try{
                    ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
                    String beautifulData = gson.toJson(responseObj);
                    Log.d("HttpConnectionHelper","RECEIVED_DATA = "+beautifulData);


                    if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS) {
                        // res holds a JSON array of users, read through a TypeToken so the
                        // elements are built as User objects.
                        Type listType = new TypeToken<ArrayList<User>>() {}.getType();
                        ArrayList<User> users = gson.fromJson(responseObj.getRes(), listType);
                        Log.d("HttpConnectionHelper","RECEIVED_DATA Read Users = "+gson.toJson(users));
                        Realm realm;

                        realm = Realm.getDefaultInstance();
                        // The transaction is opened here because toRealmUsers calls createObject
                        // and setters, which Realm allows only inside a write transaction, and it
                        // does not open one itself.
                        realm.beginTransaction();
                        toRealmUsers(users);
                        realm.commitTransaction();

                        Intent i = new Intent(CONNECTION_STATE_READ_USER_DONE_SUCCESS);
                        behavior.onConnectionFinish(i);
                    }else{
                        responseObj.getStatus();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // On the same thread, getDefaultInstance returns the same cached Realm, so
                    // isInTransaction sees the transaction opened above and cancels it. This
                    // discards any partial user rows.
                    Realm realm = Realm.getDefaultInstance();
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    Intent i = new Intent(CONNECTION_STATE_READ_USER_FAILURE);
                    behavior.onConnectionFinish(i);
                }
                isOnConnection = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                isOnConnection = false;
            }
        });

    }

    /**
     * Sends the whole list of users as one JSON array (operation=update) and reports only whether
     * the server accepted it; nothing local changes. Parse errors are swallowed, and the caller
     * then gets no finish Intent.
     */
    public void updateUser(Fragment fragment, ArrayList<User> users){
        isOnConnection = true;
        behavior = (OnConnectionBehavior) fragment;
        Intent i = new Intent(CONNECTION_STATE_CHANGE_USER_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();

        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        Gson gson;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();

        // The users are serialized with the local Gson and its date format, the same format the
        // server uses when it returns users to readUser.
        String usersJson = gson.toJson(users);


        params.add("operation","update");
        params.add("user",usersJson);


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(context,USER_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
                try{
                    ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
                    String beautifulData = gson.toJson(responseObj);
                    Log.d("HttpConnectionHelper","RECEIVED_DATA = "+beautifulData);


                    if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS) {
                        Intent i = new Intent(CONNECTION_STATE_CHANGE_USER_DONE_SUCCESS);
                        behavior.onConnectionFinish(i);
                    }else{
                        int status = responseObj.getStatus();
                        if(status==REQUEST_RESPONSE_STATUS_ERROR){
                            Intent i = new Intent(CONNECTION_STATE_CHANGE_USER_FAILURE);
                            behavior.onConnectionFinish(i);

                        }
                    }
                }catch (Exception e){
                }

                isOnConnection = false;

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                isOnConnection = false;

                Intent i = new Intent(CONNECTION_STATE_CHANGE_USER_FAILURE);
                behavior.onConnectionFinish(i);
            }
        });
    }

    /**
     * Deletes users by pk on the server (operation=delete). The list is sent as one JSON array of
     * pk strings in user_pk; for example, two pks "a" and "b" become ["a","b"].
     */
    public void deleteUser(Fragment fragment, final ArrayList<String> users){
        isOnConnection = true;
        behavior = (OnConnectionBehavior) fragment;
        Intent i = new Intent(CONNECTION_STATE_DELETE_USER_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();

        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        Gson gson;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();

        String userPks =  gson.toJson(users);

        params.add("operation","delete");
        params.add("user_pk",userPks);


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(context,USER_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
                // The flag drops before parsing. The Intent starts as failure and becomes success
                // only when the body parses and its status equals REQUEST_RESPONSE_STATUS_SUCCESS.
                // A body that is not JSON or any other status therefore reports
                // DELETE_USER_FAILURE.
                isOnConnection = false;
                Intent i = new Intent(CONNECTION_STATE_DELETE_USER_FAILURE);
                try{
                    if(gson.fromJson(new String(response), ResponseObj.class).getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS)
                        i = new Intent(CONNECTION_STATE_DELETE_USER_DONE_SUCCESS);
                }catch (Exception e){
                }
                behavior.onConnectionFinish(i);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                Intent i = new Intent(CONNECTION_STATE_DELETE_USER_FAILURE);
                behavior.onConnectionFinish(i);
                isOnConnection = false;
            }
        });

    }

    /**
     * Changes the account password (operation=pk_password). The account pk, the current password
     * and the new one are sent together. The result comes back as CHANGE_PASSWORD_DONE_SUCCESS or
     * CHANGE_PASSWORD_FAILURE, and nothing local is updated.
     */
    public void changePassword(Fragment activity,final String accountPk, String pw, String newPw){

        isOnConnection = true;
        behavior = (OnConnectionBehavior) activity;
        Intent i = new Intent(CONNECTION_STATE_DOWNLOAD_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();

        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        Gson gson;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();

        // Both passwords travel as plain form fields next to the account pk; the server checks the
        // current one before applying the new one.
        params.add("operation","pk_password");
        params.add("account_pk",accountPk);
        params.add("password",pw);
        params.add("new_password",newPw);


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();


        asyncHttpClient.post(context,ACCOUNT_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
                try{
                    ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
                    String beautifulData = gson.toJson(responseObj);
                    Log.d("HttpConnectionHelper","RECEIVED_DATA pwChange= "+beautifulData);


                    if(responseObj.getStatus()==REQUEST_RESPONSE_STATUS_SUCCESS) {
                        Intent i = new Intent(CONNECTION_STATE_CHANGE_PASSWORD_DONE_SUCCESS);
                        behavior.onConnectionFinish(i);
                    }else{
                        int status = responseObj.getStatus();
                        if(status==REQUEST_RESPONSE_STATUS_ERROR){
                            Intent i = new Intent(CONNECTION_STATE_CHANGE_PASSWORD_FAILURE);
                            behavior.onConnectionFinish(i);

                        }
                    }
                }catch (Exception e){
                }
                isOnConnection = false;

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                Intent i = new Intent(CONNECTION_STATE_CHANGE_PASSWORD_FAILURE);
                behavior.onConnectionFinish(i);
                isOnConnection = false;
            }
        });


    }

    /**
     * Asks the server for the current version string for the "android" platform. The caller gets
     * it in the VERSION extra of VERSION_DONE_SUCCESS, and comparing it with the installed version
     * is left to the caller.
     */
    public void versionCheck(Fragment fragment){
        isOnConnection = true;
        behavior = (OnConnectionBehavior) fragment;
        Intent i = new Intent(CONNECTION_STATE_VERSION_START);
        behavior.onConnectionStart(i);

        RequestParams params = new RequestParams();
        Gson gson;
        RuntimeTypeAdapterFactory<Item> commentTypeAdapter = RuntimeTypeAdapterFactory
                .of(Item.class, "itemType")
                .registerSubtype(Photo.class, "PIC")
                .registerSubtype(Measurement.class, "MRM")
                .registerSubtype(Note.class, "NOT");

        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .registerTypeAdapterFactory(commentTypeAdapter)
                .create();

        params.add("os","android");


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(context,VERSION_ADDRESS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
                Intent i;
                // An empty body is treated as a failed check without parsing. A non-empty body
                // must be a JSON object, or parse throws on the callback.
                if(response.length!=0) {
                    JsonParser parser = new JsonParser();

                    JsonObject jsonObj = parser.parse(new String(response)).getAsJsonObject();

                    // The version is read from the top-level "version" member of the reply, with
                    // no status envelope around it.
                    String version = jsonObj.get("version").getAsString();
                    if (version == null) {
                        i = new Intent(CONNECTION_STATE_VERSION_DONE_FAILURE);
                    } else {
                        i = new Intent(CONNECTION_STATE_VERSION_DONE_SUCCESS);
                        i.putExtra("VERSION", version);
                    }
                }else {
                    i = new Intent(CONNECTION_STATE_VERSION_DONE_FAILURE);
                }
                behavior.onConnectionFinish(i);

                isOnConnection = false;

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                Intent i = new Intent(CONNECTION_STATE_VERSION_FAILURE);
                behavior.onConnectionFinish(i);
                isOnConnection = false;
            }
        });

    }




    /**
     * Builds an unmanaged RealmResult from the first result of a measurement, so the measurement
     * must have at least one. Its note, if any, is written straight into Realm, which means this
     * call needs an open write transaction even though the returned result is not stored.
     */
    @NonNull
    public RealmResult getRealmResult(@NonNull Measurement measurement){

        Realm realm;
        realm = Realm.getDefaultInstance();

        RealmResult realmResult = new RealmResult();
        // Only index 0 is read; other results of the measurement are ignored here. getRealmResults
        // converts all of them.
        MeasurementResult m= measurement.getResult().get(0);

        realmResult.setResultPK(m.getMeasurementResultPk());
        realmResult.setIsUploaded(SMCclinic.TRUE);
        realmResult.setUserPK(SMCclinic.realmUser.getUserPK());
        realmResult.setType("BARRIER");
        realmResult.setName(m.getPartName());
        realmResult.setPart(m.getPartCode());


        realmResult.setHumidity(m.getHumidity());
        realmResult.setMoist(m.getMoist());
        realmResult.setSebum(m.getSebum());
        realmResult.setTewl(m.getTewl());
        realmResult.setTemperature(m.getTemperature());

        // The note is upserted now, and the returned result refers to it only by pk.
        if(m.getNote()!=null) {
            realmResult.setNotePK(m.getNote().getNotePk());
            RealmNote note = getRealmNote(m.getNote());
            realm.copyToRealmOrUpdate(note);
        }

        return realmResult;

    }

    /**
     * Merges server users into Realm and attaches each one to SMCclinic.realmAccount. It returns
     * the managed objects in input order. The caller must have opened a write transaction, as
     * readUser does. An exception partway through is only printed, so the users handled before it
     * stay written and the list returned holds just those.
     */
    public RealmList<RealmUser> toRealmUsers(ArrayList<User> users){
        Log.d("HttpConnectionHelper","toRealmUser start");
        RealmList<RealmUser> realmUsers = new RealmList<>();
        Realm realm;
        realm = Realm.getDefaultInstance();
        try {
            for (User u : users) {
                Log.d("HttpConnectionHelper","toRealmUser ing");
                // A user is matched by pk. An unknown pk creates a row, and a known pk overwrites
                // the fields of the existing row, so reading the same list twice does not add
                // duplicates.
                RealmUser ru = realm.where(RealmUser.class)
                        .equalTo("userPK", u.getUserPk())
                        .findFirst();
                if (ru == null) {
                    RealmUser realmUser = realm.createObject(RealmUser.class);
                    realmUser.setUserPK(u.getUserPk());
                    realmUser.setGender(u.getGender());
                    realmUser.setSensitivetoStirng(u.getSensitivityDetail());
                    realmUser.setSensitive(u.getSensitivity());
                    realmUser.setUserName(u.getName());
                    // The account pk comes from the signed-in account, not from the server data.
                    realmUser.setAccountPK(SMCclinic.realmAccount.getAccountPK());

                    // A new user without a birthday keeps an empty birth field. The date is
                    // formatted with SMCclinic.BIRTH_FORMAT before it is stored as text.
                    if (u.getBirthday() != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);
                        realmUser.setBirth(sdf.format(u.getBirthday()));
                    }
                    realmUser.setGuide(true);

                    // New users start at SMCclinic.START_DATE, so their first download asks for
                    // items since that date.
                    realmUser.setLastSyncDate(SMCclinic.START_DATE);
                    realmUser.setIsSelected(0);

                    if (u.getProfileUrl() != null) {
                        realmUser.setPictureUrl(u.getProfileUrl());
                    }
                    realmUser.setOrder(0);

                    // Each merged user is added to the account's user list, for new and for
                    // existing rows alike.
                    SMCclinic.realmAccount.addRealmUser(realmUser);


                    realmUsers.add(realmUser);
                } else {

                    ru.setUserPK(u.getUserPk());
                    ru.setGender(u.getGender());
                    ru.setSensitivetoStirng(u.getSensitivityDetail());
                    ru.setSensitive(u.getSensitivity());
                    ru.setUserName(u.getName());
                    ru.setAccountPK(SMCclinic.realmAccount.getAccountPK());

                    // An existing user whose birthday is missing on the server gets the current
                    // time formatted as the birth value, instead of keeping the stored one.
                    SimpleDateFormat sdf = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);

                    if (u.getBirthday() != null) {
                        ru.setBirth(sdf.format(u.getBirthday()));
                    } else {
                        ru.setBirth(sdf.format(SMCclinic.getCurrentTime()));
                    }
                    ru.setGuide(true);
                    try {
                        ru.setLastSyncDate(ru.getLastSyncDate());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ru.setLastSyncDate(SMCclinic.START_DATE);

                    }


                    ru.setIsSelected(0);

                    if (u.getProfileUrl() != null) {
                        if (ru.getPictureUrl() == u.getProfileUrl()) {
                            if (ru.getPictureUri() != null) {
                                ru.setPictureUri(ru.getPictureUri());
                            }
                        }

                    }
                    ru.setOrder(0);
                    SMCclinic.realmAccount.addRealmUser(ru);

                    realmUsers.add(ru);
                }

            }
        }catch (Exception e){
            // Exceptions are caught inside the loop's try, not in the caller, so readUser still
            // commits and reports success after a partial merge.
            e.printStackTrace();
        }

        // The log line joins two counts with no separator: all stored users, then the users linked
        // to the account. For example, 3 and 3 print as "33".
        Log.d("HttpConnectionHelper","toRealmUser end"+realm.where(RealmUser.class).findAll().size()+SMCclinic.realmAccount.getRealmUsers().size());

        return realmUsers;

    }


    /**
     * Turns every result of a measurement into a managed RealmResult with type "BARRIER", in the
     * same order. Because createObject and copyToRealmOrUpdate write to Realm, an open write
     * transaction is required.
     */
    @NonNull
    public RealmList<RealmResult> getRealmResults(@NonNull Measurement measurement){
        Realm realm;
        realm = Realm.getDefaultInstance();
        RealmList<RealmResult> realmResults = new RealmList<>();

        RealmResult realmResult;
        for(MeasurementResult m: measurement.getResult()) {

            // createObject adds each row to Realm at once, so the results exist in Realm even if
            // the list returned here is never attached to a scan.
            realmResult = realm.createObject(RealmResult.class);

            realmResult.setResultPK(m.getMeasurementResultPk());
            realmResult.setIsUploaded(SMCclinic.TRUE);
            realmResult.setUserPK(SMCclinic.realmUser.getUserPK());
            realmResult.setType("BARRIER");
            realmResult.setName(m.getPartName());
            realmResult.setPart(m.getPartCode());


            realmResult.setHumidity(m.getHumidity());
            realmResult.setMoist(m.getMoist());
            realmResult.setSebum(m.getSebum());
            realmResult.setTewl(m.getTewl());
            realmResult.setTemperature(m.getTemperature());

            if(m.getNote()!=null) {
                realmResult.setNotePK(m.getNote().getNotePk());
                RealmNote note = getRealmNote(m.getNote());
                realm.copyToRealmOrUpdate(note);
            }

            realmResults.add(realmResult);

        }

        return realmResults;

    }

    /**
     * Builds an unmanaged precise scan with state "2" and takes its pk, dates and wash time from
     * the measurement. Its results come from getRealmResults and are already managed, so this call
     * also needs an open write transaction.
     */
    @NonNull
    public RealmPreciseScan getRealmPreciseScan(@NonNull Measurement measurement){

        RealmPreciseScan realmPreciseScan = new RealmPreciseScan();
        realmPreciseScan.setState("2");
        realmPreciseScan.setIsUploaded(SMCclinic.TRUE);
        realmPreciseScan.setUserPK(SMCclinic.realmUser.getUserPK());
        realmPreciseScan.setMeasuredDate(measurement.getMeasuredDate());
        realmPreciseScan.setPrecisePK(measurement.getMeasurementPk());
        realmPreciseScan.setSkipTime(measurement.getWashTime());
        realmPreciseScan.setTimestamp(measurement.getMeasuredDate());



        // The result list is attached only after the scan's own fields are set; the scan becomes
        // managed only when a caller copies it into Realm.
        realmPreciseScan.setMeasureResults(getRealmResults(measurement));

        return realmPreciseScan;
    }


    /**
     * Returns the stored picture when one with the same pk exists, unchanged and managed.
     * Otherwise it returns a new unmanaged picture with whereis 2 and no note pk.
     */
    public RealmPicture getRealmPicture(@NonNull Photo photo){

        Realm realm ;
        realm = Realm.getDefaultInstance();
        RealmPicture realmPicture;


        realmPicture = realm.where(RealmPicture.class)
                .equalTo("photoPK", photo.getPhotoPk())
                .findFirst();

        // The fields below are set only on a new picture; an existing row keeps its URL, date and
        // flags.
        if(realmPicture==null) {
            realmPicture = new RealmPicture();
            realmPicture.setIsUploaded(SMCclinic.TRUE);
            realmPicture.setUserPK(SMCclinic.realmUser.getUserPK());
            realmPicture.setUrl(photo.getUrl());
            realmPicture.setPhotoPK(photo.getPhotoPk());

            realmPicture.setDate(photo.getRegisteredDate());
            realmPicture.setWhereis(2);
        }



        return realmPicture;
    }

    /**
     * Builds an unmanaged note marked uploaded and not modified, owned by SMCclinic.realmUser. Its
     * tags and pictures are built from the note's lists, so both lists must be non-null.
     */
    @NonNull
    public RealmNote getRealmNote(@NonNull Note note){

        RealmNote realmNote = new RealmNote();
        realmNote.setNotePK(note.getNotePk());
        realmNote.setIsUploaded(SMCclinic.TRUE);
        realmNote.setUserPK(SMCclinic.realmUser.getUserPK());
        realmNote.setModifiedDate(note.getModifiedDate());
        realmNote.setDate(note.getRegisteredDate());


        // Tag ids are built from this note's pk, so they must be generated per note rather than
        // shared.
        realmNote.setRealmTags(getRealmTags(note.getTags(), note));
        realmNote.setComment(note.getComment());
        realmNote.setIsModified(SMCclinic.FALSE);



        // Pictures already stored by pk are reused as they are, and only unknown ones are created
        // and linked to this note.
        realmNote.setRealmPictures(getRealmPictures(note.getPhotos(), note));

        return realmNote;
    }

    /**
     * Builds the picture list for a note in the same order as the photos. Each photo pk is looked
     * up first: a stored picture is reused as is, with its existing note pk, and an unknown one
     * becomes a new unmanaged picture linked to this note with whereis 1.
     */
    @NonNull
    public RealmList<RealmPicture> getRealmPictures(@NonNull List<Photo> photos , @NonNull Note note){

        Realm realm ;
        realm = Realm.getDefaultInstance();

        RealmList<RealmPicture> pictures= new RealmList<>();
        for(Photo p : photos){
            RealmPicture realmPicture ;


            realmPicture = realm.where(RealmPicture.class)
                    .equalTo("photoPK", p.getPhotoPk())
                    .findFirst();

            // New pictures are linked to the note through notePK, which getRealmPicture leaves
            // unset for standalone photos.
            if(realmPicture==null) {
                realmPicture = new RealmPicture();
                realmPicture.setIsUploaded(SMCclinic.TRUE);
                realmPicture.setUserPK(SMCclinic.realmUser.getUserPK());
                realmPicture.setUrl(p.getUrl());
                realmPicture.setPhotoPK(p.getPhotoPk());

                realmPicture.setDate(p.getRegisteredDate());
                realmPicture.setWhereis(1);

                realmPicture.setNotePK(note.getNotePk());
            }



            pictures.add(realmPicture);
        }
        return pictures;
    }

    /**
     * Builds one unmanaged RealmTag per tag, each owned by SMCclinic.realmUser and the given note.
     * The id is "TAG", the note pk, "_", the current time in milliseconds, and the loop index,
     * joined with no separators. For note pk "N1" at time 1000, the first two tags get
     * "TAGN1_10000" and "TAGN1_10001".
     */
    @NonNull
    public RealmList<RealmTag> getRealmTags(@NonNull List<Tag> tagList , @NonNull Note note){
        RealmList<RealmTag> tagRealmList = new RealmList<>();
        // The index keeps tags of the same note distinct when several are built within one
        // millisecond.
        int i = 0;
        for(Tag t: tagList){
            // Keyed by note too: tags of several notes are made in the same millisecond.
            Log.d(LOG_TAG,"TAG"+note.getNotePk()+"_"+SMCclinic.getCurrentTime().getTime()+i);

            tagRealmList.add(new RealmTag(
                    t.getTagName(),
                    note.getNotePk(),
                    SMCclinic.realmUser.getUserPK(),
                    SMCclinic.TRUE,
                    "TAG"+note.getNotePk()+"_"+SMCclinic.getCurrentTime().getTime()+i)
            );
            i++;
        }
        return tagRealmList;
    }


    /**
     * Callers of the request methods implement this. onConnectionStart receives the _START Intent
     * while the request is prepared, and onConnectionFinish receives the outcome, with extras such
     * as PKLIST, pk, type, VERSION or the error-code keys.
     */
    public interface OnConnectionBehavior{
        public void onConnectionStart(Intent i);
        public void onConnectionFinish(Intent i);
    }
}

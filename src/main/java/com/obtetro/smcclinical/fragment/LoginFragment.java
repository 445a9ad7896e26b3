/*
 * Shows the sign-in screen and sends the typed email and password through the shared HTTP helper.
 * The helper reports back through onConnectionStart and onConnectionFinish. A successful login
 * triggers a user read, and only when that read succeeds does the fragment store the current user,
 * refresh the token, start MainActivity and finish the host activity. If the fragment was built
 * with both arguments, the fields are filled and login starts as soon as the view exists. The
 * static HttpConnectionHelper.isOnConnection flag gates clicks here and is reset to false each
 * time onConnectionFinish runs.
 */
package com.obtetro.smcclinical.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.IntroActivity;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.TokenGenerater;
import com.obtetro.smcclinical.utils.smc.SMCHttpConnectionHelper;

import io.realm.Realm;

import java.util.Locale;

/**
 * Acts as its own click listener, connection callback and text watcher, so all three roles work on
 * the same view fields bound in onCreateView.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, HttpConnectionHelper.OnConnectionBehavior, TextWatcher {

    final String LOG_TAG = "LoginFragment";
    public static final String FRAGMENT_TAG = "LoginFragment";
    /**
     * Screen name sent to the analytics tracker each time the view is created.
     */
    public static final String name = "Login";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * onCreateView puts the param1 value into the email field and the param2 value into the
     * password field.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Stays null unless arguments were supplied; auto-fill and auto-login need both values to be
     * non-null.
     */
    @Nullable
    private String mParam1;
    @Nullable
    private String mParam2;
    private Tracker mTracker;

    /**
     * Overlay shown together with the progress bar while a request runs, and hidden again on
     * either login failure action.
     */
    View dim;
    /**
     * Only login_button and regstration get listeners here; finding_password and finding_id are
     * never bound in this class.
     */
    Button login_button, regstration, finding_password, finding_id;
    ProgressBar login_announce;
    EditText email,password;
    RelativeLayout homeLayout;

    /**
     * Cast from the activity's Application inside the analytics try block, so it stays null if
     * that cast fails.
     */
    SMCclinic application;

    /**
     * Builds a fragment that fills the first value into the email field and the second into the
     * password field, then logs in as soon as its view is created; a null for either value skips
     * both steps.
     */
    @NonNull
    public static LoginFragment AutoLoginFragment(String strparm1, String strparm2){
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, strparm1);
        args.putString(ARG_PARAM2, strparm2);
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {
        // Required empty public constructor


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the plain constructor, which leaves
        // both params null and disables auto-login.
        if (getArguments() != null) {
            try {
                mParam1 = getArguments().getString(ARG_PARAM1);
                mParam2 = getArguments().getString(ARG_PARAM2);
            } catch ( NullPointerException e ){
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_login, container, false);
        // The email and password fields and the login button are bound through the layout IDs as
        // they stand; onClick recognises the login button by findingPasswordButton, so these IDs
        // and that switch must change together.
        homeLayout = (RelativeLayout) view.findViewById(R.id.homeLayout);
        email = (EditText) view.findViewById(R.id.findpassword);
        password = (EditText) view.findViewById(R.id.findingPasswordEmail);
        dim = (View) view.findViewById(R.id.dim);
        login_button = (Button) view.findViewById(R.id.findingPasswordButton);
        regstration = (Button) view.findViewById(R.id.login_registration);
        login_announce = (ProgressBar) view.findViewById(R.id.login_announce);

        // Hide the soft keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view in the
        // activity has focus.
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        // Asks for external storage read access whenever it is currently denied; the request goes
        // through the activity, so the answer arrives at the activity's permission callback, not
        // this fragment.
        if( ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        // The spinner starts hidden and is made visible by onConnectionStart; the white MULTIPLY
        // filter tints its indeterminate drawable.
        login_announce.setVisibility(View.GONE);
        login_announce.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
        regstration.setOnClickListener(this);
        login_button.setOnClickListener(this);
        Log.d(LOG_TAG, Locale.getDefault().getLanguage());

        // Both fields feed the same afterTextChanged, which rechecks both lengths on every edit.
        email.addTextChangedListener(this);
        password.addTextChangedListener(this);

        // Touching a field makes it fully opaque and dims the other one to half only while that
        // one is empty; returning false lets the EditText still take focus and place the cursor.
        email.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.setAlpha(1.0f);
                if (password.getText().length() == 0) {
                    password.setAlpha(0.5f);
                } else {
                    password.setAlpha(1.0f);
                }
                return false;
            }
        });
        // Same rule as the email listener with the two fields swapped.
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.setAlpha(1.0f);
                if (email.getText().length() == 0) {
                    email.setAlpha(0.5f);
                } else {
                    email.setAlpha(1.0f);
                }
                return false;
            }
        });


        // Any failure while setting up analytics, such as the application not being an SMCclinic,
        // is printed and does not stop the view from being returned.
        try {
            application = (SMCclinic) getActivity().getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName(name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fields must be filled before login is called, because login reads its values
        // straight from these fields.
        if (mParam1 != null && mParam2 != null) {
            password.setText(mParam2);
            email.setText(mParam1);
        }

        if ( !SMCclinic.VERSION.equals("Error") ){
        }
        // Runs on every view creation while both arguments are present, so a recreated view sends
        // the login again.
        if (mParam1 != null && mParam2 != null) {
            login();        //login 함수 호출 (login method 수행)
        }

        return view;
    }

    /**
     * Every click is ignored while the shared isOnConnection flag is true; onConnectionFinish sets
     * it back to false.
     */
    @Override
    public void onClick(@NonNull View v) {
        if ( !HttpConnectionHelper.isOnConnection ){
            switch( v.getId() ) {
                case R.id.findingPasswordButton:
                    login();        //login 함수 호출 (login method 수행)
                    break;

                case R.id.login_registration:
                    // Replaces the content of activity_intro with the registration screen and
                    // reports its tag to the host, which must be an IntroActivity or the cast
                    // throws ClassCastException.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(
                                    R.id.activity_intro,
                                    new RegistrationFragment(),
                                    "RegistrationFragment")
                            .commit();
                    ((IntroActivity)getActivity()).setCurrentFragment("RegistrationFragment");
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Sends the field texts exactly as typed, empty ones included; the false flag is passed on to
     * the helper, and this fragment receives the start and finish callbacks.
     */
    public void login(){
        String account = email.getText().toString();
        String pw = password.getText().toString();

        SMCclinic.httpConnectionHelper.login(account, pw, false, this);
    }

    /**
     * Shows the spinner and dim overlay for every action that starts, whatever its name.
     */
    @Override
    public void onConnectionStart(@NonNull Intent intent) {
        String action = intent.getAction();
        Log.d(LOG_TAG, "action = " + action);
            login_announce.setVisibility(View.VISIBLE);
            dim.setVisibility(View.VISIBLE);
    }
    /**
     * Dispatches on the intent action: the login results, the user-read success and the
     * version-check results each have a separate branch, and one call can match only one of them.
     */
    @Override
    public void onConnectionFinish(@NonNull Intent intent) {
        String action = intent.getAction();
        // Read for every action but used only in the login DONE_FAILURE branch.
        String errorCode = intent.getStringExtra("ERROR_TYPE_LOGIN");
        // Cleared before any branch runs, so clicks are accepted again as soon as a result
        // arrives.
        HttpConnectionHelper.isOnConnection = false;
        Log.d(LOG_TAG, "action = " + action);

        if ( action.equals("CONNECTION_STATE_LOGIN_DONE_SUCCESS")
                || action.equals("CONNECTION_STATE_LOGIN_DONE_FAILURE")
                || action.equals("CONNECTION_STATE_LOGIN_FAILURE")  ){

            if ( action.equals("CONNECTION_STATE_LOGIN_DONE_SUCCESS") ){
                HttpConnectionHelper.isOnConnection = false;

                // After a successful login a second request reads the user for the key stored in
                // SMCclinic.realmAccount; the spinner and overlay stay visible, and this object is
                // passed as the callback for that read.
                SMCHttpConnectionHelper smcHttpConnectionHelper = new SMCHttpConnectionHelper(getContext());
                smcHttpConnectionHelper.smcUserRead(this, SMCclinic.realmAccount.getAccountPK());

            } else if ( action.equals("CONNECTION_STATE_LOGIN_DONE_FAILURE") ){
                // A wrong password and an unknown account get the same message; any error code
                // other than the three checked here shows no dialog, but the spinner and overlay
                // are still hidden below.
                if ( errorCode.equals("LOGIN_ERROR_PASSWORD_MISMATCHING")
                        || errorCode.equals("LOGIN_ERROR_NO_ACCOUNT") ) {
                    AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                    ad.setTitle(getResources().getString(R.string.GPSkinNotification))
                            .setMessage(getResources().getString(R.string.loginFailMessageIdPw))
                            .setCancelable(true)
                            .setPositiveButton(getResources().getString(R.string.buttonConfirm), null);
                    AlertDialog alert = ad.create();
                    alert.show();

                } else if ( errorCode.equals("ACCOUNT_NOT_ACTIVATE") ){
                    AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                    ad.setTitle(getResources().getString(R.string.GPSkinNotification))
                            .setMessage(getResources().getString(R.string.loginFailMessageConfirmEmail))
                            .setCancelable(true)
                            .setPositiveButton(getResources().getString(R.string.buttonConfirm), null);
                    AlertDialog alert = ad.create();
                    alert.show();

                }

                // Hides the progress UI after a completed login failure, whether or not a dialog
                // was shown.
                login_announce.setVisibility(View.GONE);
                dim.setVisibility(View.GONE);

            } else if ( action.equals("CONNECTION_STATE_LOGIN_FAILURE") ){
                // This failure action only hides the progress UI and shows no message.
                login_announce.setVisibility(View.GONE);
                dim.setVisibility(View.GONE);
            }
        }
        if ( action.equals("CONNECTION_STATE_READ_USER_DONE_SUCCESS") ) {
            // Takes the account's first user as the current user; Realm's first() throws on an
            // empty list, so the account must hold at least one user.
            SMCclinic.realmUser = SMCclinic.realmAccount.getRealmUsers().first();

            Realm realm = Realm.getDefaultInstance();
            // A user with no last-sync date gets a fixed default, written inside a transaction
            // because Realm objects can only be changed within one.
            if( SMCclinic.realmUser.getLastSyncDate() == null ){
                realm.beginTransaction();
                SMCclinic.realmUser.setLastSyncDate(SMCclinic.getDate(2016,2,15,9,30,0));
                realm.commitTransaction();
            }

            TokenGenerater tokenGenerater = new TokenGenerater();
            tokenGenerater.onTokenRefresh();

            try{
                // todayCheck is reset before MainActivity starts; finishing the host activity
                // removes the login screen from the back stack.
                SMCclinic.todayCheck = false;
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                getActivity().finish();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        if ( action.equals("CONNECTION_STATE_VERSION_DONE_SUCCESS") ){
            String version = intent.getStringExtra("VERSION");
            // The server version and SMCclinic.VERSION are each split on dots and compared part by
            // part from the left.
            String [] strlist = version.split("\\.");
            String [] strlist2 = SMCclinic.VERSION.split("\\.");

            // Loops over the server's parts; a missing local part counts as 0, and every part
            // must be numeric, otherwise parseInt throws.
            for ( int i = 0; i < strlist.length; i ++ ){
                // The first part that differs decides. For example, server 1.2.10 against local
                // 1.2.9 ties twice and then 10 > 9, so the update dialog appears. Server 1.2.1
                // against local 1.2 compares 1 with a missing part counted as 0 and also shows the
                // dialog. Against local 1.3 the second part is smaller and the loop stops with no
                // dialog.
                if( Integer.parseInt(strlist[i]) > (i < strlist2.length ? Integer.parseInt(strlist2[i]) : 0) ){
                    SMCclinic.showAlert(getActivity(), getString(R.string.GPSkinNotification), getString(R.string.updateNotification), getString(R.string.goToGoogle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The dialog button opens the store listing for this app's own package
                            // through a market URI.
                            intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                            startActivity(intent);
                        }
                    });
                    break;

                } else if( Integer.parseInt(strlist[i]) < (i < strlist2.length ? Integer.parseInt(strlist2[i]) : 0) ){
                    break;
                }
            }

        } else if ( action.equals("CONNECTION_STATE_VERSION_DONE_FAILURE") ) {

        } else if ( action.equals("CONNECTION_STATE_VERSION_FAILURE")  ){

        }
    }
    /**
     * Asks before leaving: Yes finishes the host activity and No only closes the dialog.
     */
    public void onBackPress(){
        Log.d(LOG_TAG, "back pressed");
        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
        ad.setTitle(getResources().getString(R.string.GPSkinNotification))
                .setMessage(getResources().getString(R.string.AskExit))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.buttonSayYes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.buttonSayNo), null);
        AlertDialog alert = ad.create();
        alert.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is drawn at full opacity only when the email is non-empty and the password
        // has at least four characters, so "abc" keeps it at 0.5. Opacity does not block clicks,
        // and onClick calls login at either alpha.
        if ( email.getText().length() > 0 && password.getText().length() > 3) {
            login_button.setAlpha(1.0f);
        } else {
            login_button.setAlpha(0.5f);
        }
    }
}

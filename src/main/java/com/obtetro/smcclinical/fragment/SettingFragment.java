/*
 * Builds the settings screen inside MainActivity's mainContentLayout container and routes each
 * tapped row to another screen. Most rows replace the container's content with a new fragment and
 * then report that fragment's tag to MainActivity through setCurrentFragment, so the host's record
 * of the current screen matches the container. The back button first plays a slide-out animation
 * on the container, and only when it ends is HomeFragment swapped in. Logout clears the "account"
 * preferences, marks the Realm account as not last-logged-in and restarts at IntroActivity. The
 * Google sign-in path runs from signIn through onActivityResult and handleSignInResult to
 * updateUI, which toggles the sign-in views.
 */
package com.obtetro.smcclinical.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.obtetro.smcclinical.IntroActivity;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.fragment.smc.DiarySettingFragment;
import com.obtetro.smcclinical.fragment.smc.ReservationFragment;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;

import io.realm.Realm;

public class SettingFragment extends Fragment implements View.OnClickListener,GoogleApiClient.OnConnectionFailedListener {

    public static final String FRAGMENT_TAG = "SettingFragment";
    /**
     * Clickable rows bound in onCreateView; every one of them shares this fragment's onClick.
     */
    TextView settingViewNavigationBackBtn, settingPolicy, logoutButton, userSetting, passwordChange,
            settingTime, settingDiary, settingFAQ, settingPrivatePolicy;

    /**
     * Looked up in the host activity rather than in this fragment's view, because it is the
     * container that every transaction here targets and the view the back animation slides.
     */
    FrameLayout mainContentLayout;

    Animation slide_out_right_to_left;

    /**
     * Holds this fragment so the anonymous animation listener can refer to it.
     */
    Fragment frament;

    private OnFragmentInteractionListener mListener;

    @NonNull
    String name = "Setting";

    /**
     * Kept after inflation so updateUI can find the sign-in views later.
     */
    View view;

    public SettingFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_setting, container, false);


        // Views
        mainContentLayout = (FrameLayout) getActivity().findViewById(R.id.mainContentLayout);


        // Set Current Fragment
        ((MainActivity) getActivity()).setCurrentFragment(FRAGMENT_TAG);

        // Set Buttons
        settingViewNavigationBackBtn = (TextView) view.findViewById(R.id.settingViewNavigationBackBtn);
        settingPolicy = (TextView) view.findViewById(R.id.settingPolicy);
        settingPrivatePolicy = (TextView)view.findViewById(R.id.settingPrivatePolicy);
        logoutButton = (TextView) view.findViewById(R.id.logoutButton);
        userSetting = (TextView) view.findViewById(R.id.userSetting);
        settingFAQ = (TextView) view.findViewById(R.id.settingFAQ);
        settingTime = (TextView) view.findViewById(R.id.settingTime);
        settingDiary = (TextView) view.findViewById(R.id.settingDiary);
        frament = this;
        passwordChange = (TextView) view.findViewById(R.id.passwordChange);

        // Animation
        slide_out_right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim
                .slide_out_right_to_left);
        // Overrides whatever duration the animation resource declares, fixing the slide-out at 300
        // ms.
        slide_out_right_to_left.setDuration(300);


        // Every row dispatches to onClick, which tells them apart by view id.
        settingViewNavigationBackBtn.setOnClickListener(this);
        settingPolicy.setOnClickListener(this);
        settingPrivatePolicy.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        passwordChange.setOnClickListener(this);
        settingDiary.setOnClickListener(this);
        userSetting.setOnClickListener(this);
        settingFAQ.setOnClickListener(this);
        settingTime.setOnClickListener(this);


        view.findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);//隱藏google登出區塊

        Button butSignOutButton = (Button) view.findViewById(R.id.sign_out_button);
        SignInButton signInButton = (SignInButton) view.findViewById(R.id.sign_in_button);
        signInButton.setVisibility(View.GONE);//隱藏google登入按鈕
        butSignOutButton.setVisibility(View.GONE);//隱藏google登出按鈕

        // Navigation back waits for the slide-out to finish, so the animation plays on the old
        // content before HomeFragment replaces it.
        slide_out_right_to_left.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getFragmentManager().beginTransaction().remove(frament);
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout,
                        new HomeFragment(), "HomeFragment").commit();

                ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //Google Analytic
        SMCclinic application = (SMCclinic) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        // Tags hits with the account key, so SMCclinic.realmAccount must be set before this screen
        // opens.
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return view;
    }

    /**
     * Forwards the uri to the host listener when one is attached; otherwise it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Most cases replace the container's content and record the new tag; the two policy rows add a
     * WebViewFragment on top instead, leaving this fragment in the container beneath it.
     */
    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.settingViewNavigationBackBtn:
                mainContentLayout.startAnimation(slide_out_right_to_left);

                break;
            case R.id.userSetting:
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout,
                        new UserListFragment(), "UserListFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("UserListFragment");
                break;
            case R.id.passwordChange:
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout,
                        new ChangePasswordFragment(), "ChangePasswordFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("ChangePasswordFragment");
                break;
            case R.id.settingTime:
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout,
                        new ReservationFragment(), "ReservationFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("ReservationFragment");
                break;
            case R.id.settingDiary:
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout,
                        new DiarySettingFragment(), "DiarySettingFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("DiarySettingFragment");
                break;
            case R.id.settingFAQ:
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout,
                        new FAQFragment(), "FAQFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("FAQFragment");
                break;
            case R.id.settingPolicy:
                // The string passed to titleInstance chooses which document the web view shows:
                // "termsof" here, "private" for the privacy row.
                WebViewFragment fragment = WebViewFragment.titleInstance("termsof");

                // Below is To add fragment
                getFragmentManager().beginTransaction().add(R.id.mainContentLayout, fragment, "WebViewFragment")
                        .commit();
                ((MainActivity) getActivity()).setCurrentFragment("WebViewFragment");
                break;

            case R.id.settingPrivatePolicy:

                WebViewFragment fragmentPrivate = WebViewFragment.titleInstance("private");
                // Below is To add fragment
                getFragmentManager().beginTransaction().add(R.id.mainContentLayout, fragmentPrivate, "WebViewFragment")
                        .commit();
                ((MainActivity) getActivity()).setCurrentFragment("WebViewFragment");

                break;

            case R.id.logoutButton:
                // commit writes the cleared preferences synchronously, so nothing from the old
                // session is still pending when the next activity starts.
                SharedPreferences sharedPref = getActivity().getSharedPreferences("account", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.clear();
                editor.commit();

                Realm realm = Realm.getDefaultInstance();
                // Realm only permits changes to managed objects inside a write transaction, so the
                // flag update is wrapped in begin/commit on the default instance.
                realm.beginTransaction();
                SMCclinic.realmAccount.setLastLogin(false);
                realm.commitTransaction();

                Intent i = new Intent(getActivity(), IntroActivity.class);
                startActivity(i);
                // Finishing the host means back from IntroActivity does not return to the
                // logged-in screens.
                getActivity().finish();
                break;
            case R.id.sign_in_button:
                signIn();
                break;
            case R.id.sign_out_button:
                signOut();
                break;


            default:
                break;

        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hide any visible progress dialogs
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts Google's sign-in activity; its result comes back through onActivityResult, keyed by
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Sends a system back press through the same path as the on-screen back button, so the
     * animation and HomeFragment swap happen in both cases.
     */
    public void onBackPressed() {
        onClick(settingViewNavigationBackBtn);
    }

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(FRAGMENT_TAG, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * On success, sends the server auth code, the web client id string and the whole account
     * serialized to JSON by Gson through HttpConnectionHelper.sendAtuhCode, then shows the
     * signed-in views; on failure, logs the status and shows the sign-in button.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(FRAGMENT_TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();



            SMCclinic.showAlert(getActivity(), "asss", acct.getIdToken() + " " + acct.getServerAuthCode(), "OK", null);
            Log.d(FRAGMENT_TAG, "handleSignInResult:" + result.isSuccess() + " " + (acct.getServerAuthCode() != null));
            Log.d(FRAGMENT_TAG, "handleSignInResult:" + result.isSuccess() + " " + (acct.getIdToken() != null));
            Log.d(FRAGMENT_TAG, "handleSignInResult:" + result.isSuccess() + " " + acct.getEmail());
            Log.d(FRAGMENT_TAG, "handleSignInResult:" + result.isSuccess() + " " + acct.getAccount().toString());

            Gson gson = new Gson();
            HttpConnectionHelper.sendAtuhCode(acct.getServerAuthCode(), getString(R.string.default_web_client_id), gson.toJson(acct));


            updateUI(true);
        } else {
            // Signed out, show unauthenticated UI.
            Log.d(FRAGMENT_TAG, "handleSignInResult:" + result.getStatus());
            updateUI(false);
        }
    }


    //signOut
    private void signOut() {
        // updateUI runs in the callback, so the views change only after the sign-out request has
        // completed.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        updateUI(false);
                    }
                });
    }

    /**
     * Exactly one of the sign-in button and the sign-out block is visible after each call.
     */
    private void updateUI(boolean signedIn) {
        if (signedIn) {
            view.findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            view.findViewById(R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);
        }
    }
    /**
     * Dismissed in onStop whenever it is non-null.
     */
    private ProgressDialog mProgressDialog;
    private TextView mStatusTextView;
    /**
     * Callback contract for a host that wants the uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

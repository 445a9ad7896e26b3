/*
 * Collects an email and a password typed twice, checks them locally and sends a join request
 * through the shared HttpConnectionHelper, then reacts to the result, which arrives as an Intent
 * action. The touch and text listeners only adjust opacity: a touched field becomes opaque while
 * other empty fields dim, and the join button dims until all three fields have text. A shared
 * AlertDialog.Builder is reconfigured for each failure or success dialog. On success the fragment
 * sends an analytics screen view and, once the user confirms, swaps the intro activity's content
 * to LoginFragment, as the back handler does.
 */
package com.obtetro.smcclinical.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.IntroActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;

import java.util.regex.Pattern;

public class RegistrationFragment extends Fragment
    implements View.OnClickListener, HttpConnectionHelper.OnConnectionBehavior, TextWatcher {

  public static final String FRAGMENT_TAG = "RegistrationFragment";
  final String LOG_TAG = "RegistrationFragment";
  int i;
  Button join_button;
  EditText join_email;
  EditText join_password;
  EditText join_password_confirm;
  /**
   * One builder serves every dialog, so each use resets title, message and button before create.
   */
  AlertDialog.Builder builder;

  /**
   * Analytics screen name; it starts as Account and becomes AccountDone after a successful join.
   */
  @NonNull String name = "Account";

  public RegistrationFragment() {
  }

  @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_registration, container, false);

    i = 0;
    join_button = (Button) view.findViewById(R.id.join_button);
    join_email = (EditText) view.findViewById(R.id.join_email);
    // The two password fields are bound to ids named for the change-password screen.
    join_password = (EditText) view.findViewById(R.id.changePasswordNew);
    join_password_confirm = (EditText) view.findViewById(R.id.changePasswordNew2);
    // The same TextWatcher serves all three fields, so any edit re-evaluates the join button's
    // opacity.
    join_email.addTextChangedListener(this);
    join_password_confirm.addTextChangedListener(this);
    join_password.addTextChangedListener(this);

    // The touched field turns fully opaque, and each of the other two dims to half only when it is
    // empty; returning false leaves the event to normal handling, so focus and the cursor still
    // work.
    join_email.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        view.setAlpha(1f);

        if (join_password_confirm.getText().length() == 0) {
          join_password_confirm.setAlpha(0.5f);
        } else {
          join_password_confirm.setAlpha(1f);
        }

        if (join_password.getText().length() == 0) {
          join_password.setAlpha(0.5f);
        } else {
          join_password.setAlpha(1f);
        }

        return false;
      }
    });

    join_password_confirm.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        view.setAlpha(1f);
        if (join_email.getText().length() == 0) {
          join_email.setAlpha(0.5f);
        } else {
          join_email.setAlpha(1f);
        }

        if (join_password.getText().length() == 0) {
          join_password.setAlpha(0.5f);
        } else {
          join_password.setAlpha(1f);
        }
        return false;
      }
    });

    join_password.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        view.setAlpha(1f);
        if (join_password_confirm.getText().length() == 0) {
          join_password_confirm.setAlpha(0.5f);
        } else {
          join_password_confirm.setAlpha(1f);
        }

        if (join_email.getText().length() == 0) {
          join_email.setAlpha(0.5f);
        } else {
          join_email.setAlpha(1f);
        }

        return false;
      }
    });

    join_button.setOnClickListener(this);

    builder = new AlertDialog.Builder(getActivity());

    //GA
    SMCclinic application = (SMCclinic) getActivity().getApplication();
    Tracker mTracker = application.getDefaultTracker();
    mTracker.setScreenName(name);
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    return view;
  }

  @Override public void onClick(@NonNull View v) {
    // Taps are ignored while HttpConnectionHelper.isOnConnection is true; onConnectionFinish
    // clears it when a join result arrives.
    if (!HttpConnectionHelper.isOnConnection) {
      if (v.getId() == R.id.join_button) {

        String account = join_email.getText().toString();
        String pw = join_password.getText().toString();
        String pwConfirm = join_password_confirm.getText().toString();

        String patternEmail = "[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+";
        // One leading letter or digit followed by 5 to 11 characters of any kind, so 6 to 12
        // characters in all: a12345 passes, while _12345 and abc fail.
        String patternPw = "^([A-Za-z0-9]).{5,11}$";

        // email 형식 체크
        if (Pattern.matches(patternEmail, account)) {
          // 비밀번호 일치 확인
          if (pw.equals(pwConfirm)) {
            // 비밀번호 길이 및 타입 체크
            if (Pattern.matches(patternPw, pw)) {
              // The checks run in order (email, match, format), so only the first failing rule is
              // reported; this fragment is passed as listener and handles the outcome in
              // onConnectionFinish.
              SMCclinic.httpConnectionHelper.join(account, pw, this);
            } else {
              Log.d(LOG_TAG, "wrong pw format");
              builder.setTitle(getResources().getString(R.string.registrationFail))
                  .setMessage(getResources().getString(R.string.registrationFailWrongPwFormat))
                  .setCancelable(true)
                  .setPositiveButton(getResources().getString(R.string.buttonConfirm), null);
              AlertDialog dialog = builder.create();
              dialog.show();
            }
          } else {
            Log.d(LOG_TAG, "pw doesn't match");
            builder.setTitle(getResources().getString(R.string.registrationFail))
                .setMessage(getResources().getString(R.string.registrationFailPwMatch))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.buttonConfirm), null);
            AlertDialog dialog = builder.create();
            dialog.show();
          }
        } else {
          Log.d(LOG_TAG, "wrong email format");
          builder.setTitle(getResources().getString(R.string.registrationFail))
              .setMessage(getResources().getString(R.string.registrationFailWrongIdFormat))
              .setCancelable(true)
              .setPositiveButton(getResources().getString(R.string.buttonConfirm), null);
          AlertDialog dialog = builder.create();
          dialog.show();
        }
      }
    }
  }

  @Override public void onConnectionStart(@NonNull Intent data) {
    String action = data.getAction();
    Log.d(LOG_TAG, "action = " + action);
  }

  @Override public void onConnectionFinish(@NonNull Intent data) {
    String action = data.getAction();
    Log.d(LOG_TAG, "action = " + action);

    // Only the three join actions are handled; any other action is just logged.
    if (action.equals("CONNECTION_STATE_JOIN_DONE_SUCCESS") || action.equals(
        "CONNECTION_STATE_JOIN_DONE_FAILURE") || action.equals(
        "CONNECTION_STATE_JOIN_FAILURE")) {

      if (action.equals("CONNECTION_STATE_JOIN_DONE_SUCCESS")) {

        // Clears the in-flight flag so the join button responds again.
        HttpConnectionHelper.isOnConnection = false;

        builder.setTitle(getResources().getString(R.string.registrationSuccess))
            .setMessage(getResources().getString(R.string.registrationSuccessComment))
            .setCancelable(true)
            .setPositiveButton(getResources().getString(R.string.buttonConfirm),
                new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int id) {

                    // Confirming success swaps in the login screen, as onBackPress does.
                    getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.activity_intro, new LoginFragment(), "LoginFragment")
                        .commit();
                    ((IntroActivity) getActivity()).setCurrentFragment("LoginFragment");
                  }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

        // Switches the analytics screen name so the success view is reported apart from the form
        // view.
        name = "AccountDone";

        // Google Analytics

        SMCclinic application = (SMCclinic) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();

        Log.i(LOG_TAG, "Setting screen name: " + name);
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

      } else if (action.equals("CONNECTION_STATE_JOIN_DONE_FAILURE")) {

        HttpConnectionHelper.isOnConnection = false;

        //에러메시지 분류
        String error = data.getStringExtra("ERROR_TYPE_ACCOUNT_REGISTRATION");

        //아이디 중복시 에러메세지 (Error Type : ACCOUNT_REGISTRATION_ACCOUNT_EXIST)
        if (error.equals("ACCOUNT_REGISTRATION_ACCOUNT_EXIST")) {
          builder.setTitle(getResources().getString(R.string.registrationFail))
              .setMessage(getResources().getString(R.string.registrationFailDupAcc))
              .setCancelable(true)
              .setPositiveButton(getResources().getString(R.string.buttonConfirm), null);
        } else {
          builder.setTitle(getResources().getString(R.string.registrationFail))
              .setMessage(null)
              .setCancelable(true)
              .setPositiveButton(getResources().getString(R.string.buttonConfirm), null);
        }

        // For error types other than a duplicate account, the dialog shows the general failure
        // title without a message.
        AlertDialog dialog = builder.create();
        dialog.show();
      } else if (action.equals("CONNECTION_STATE_JOIN_FAILURE")) {
      }
    }
  }

  /**
   * Returns to the login screen by replacing the intro container's content and reporting
   * LoginFragment as current.
   */
  public void onBackPress() {
    Log.d(LOG_TAG, "back pressed");

    getActivity().getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.activity_intro, new LoginFragment(), "LoginFragment")
        .commit();

    ((IntroActivity) getActivity()).setCurrentFragment("LoginFragment");
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    // The button is fully opaque only when all three fields are non-empty; opacity does not block
    // the click, which runs its own validation.
    if(join_email.getText().length()>0&&join_password.getText().length()>0&&join_password_confirm.getText().length()>0){
      join_button.setAlpha(1f);
    }else{
      join_button.setAlpha(0.5f);
    }
  }
}

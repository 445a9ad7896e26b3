/*
 * Takes the current password and the new one typed twice, checks them when confirm is tapped, and
 * sends the change request through SMCclinic.httpConnectionHelper with the signed-in account's
 * key. The result comes back to onConnectionFinish, where the intent action selects the outcome.
 * On success the new password is stored in the "account" shared preferences and the screen returns
 * to SettingFragment. On failure the user is offered a retry of the same request. Every way back
 * uses one path: a new SettingFragment replaces the main content and MainActivity is told which
 * fragment is current.
 */
package com.obtetro.smcclinical.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener, HttpConnectionHelper.OnConnectionBehavior {
    /**
     * The retry in onConnectionFinish passes whatever fragment is registered under this tag as the
     * listener, so this fragment must be added under it.
     */
    public static final String FRAGMENT_TAG = "ChangePasswordFragment";

    TextView changePasswordNavigationBackBtn;
    /**
     * changePasswordNew and changePasswordNew2 hold the new password and its repeat; only
     * changePasswordNew's text is sent and saved.
     */
    EditText changePasswordNew, changePasswordNew2, changePasswordCurrent;
    Button confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        changePasswordNew = (EditText)view.findViewById(R.id.changePasswordNew);
        changePasswordNew2 = (EditText)view.findViewById(R.id.changePasswordNew2);
        changePasswordCurrent = (EditText)view.findViewById(R.id.changePasswordCurrent);
        confirmButton = (Button)view.findViewById(R.id.confirmButton);
        changePasswordNavigationBackBtn = (TextView)view.findViewById(R.id.changePasswordNavigationBackBtn);

        changePasswordNavigationBackBtn.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Checks run in a fixed order: current, new, repeat, then match. Only the first failing
        // check shows an alert, and its button moves focus to that field. Values are trimmed
        // before being checked, compared and sent, so "  abc" and "abc  " match and "abc" is sent;
        // a field holding only spaces counts as empty.
        if(view.getId() == confirmButton.getId()){
            if(changePasswordCurrent.getText().toString().trim().isEmpty()) {
                SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                        getResources().getString(R.string.needComment), getResources().getString(R.string.buttonConfirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                changePasswordCurrent.requestFocus();
                            }
                        });
            }else if(changePasswordNew.getText().toString().trim().isEmpty()) {
                SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                        getResources().getString(R.string.needComment), getResources().getString(R.string.buttonConfirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                changePasswordNew.requestFocus();
                            }
                        });
            }else if(changePasswordNew2.getText().toString().trim().isEmpty()) {
                SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                        getResources().getString(R.string.needComment), getResources().getString(R.string.buttonConfirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                changePasswordNew2.requestFocus();
                            }
                        });
            }else if(changePasswordNew.getText().toString().trim().equals(changePasswordNew2.getText().toString().trim())){
                // 변경 요청
                SMCclinic.httpConnectionHelper.changePassword(this,
                        SMCclinic.realmAccount.getAccountPK(),
                        changePasswordCurrent.getText().toString().trim(),
                        changePasswordNew.getText().toString().trim());
            }else{
                // Reached when both new fields are filled but differ after trimming; focus goes to
                // the repeat field.
                SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                        getResources().getString(R.string.registrationFailPwMatch),
                        getResources().getString(R.string.buttonConfirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                changePasswordNew2.requestFocus();
                            }
                        });
            }
        }else if(view.getId() == changePasswordNavigationBackBtn.getId()){
            // A fresh SettingFragment replaces whatever is in mainContentLayout, so the typed
            // values here are not kept; MainActivity is told the new tag once the commit has been
            // scheduled.
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new SettingFragment(), "SettingFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("SettingFragment");
        }
    }

    /**
     * Nothing is done when the request starts; only its finish is handled.
     */
    @Override
    public void onConnectionStart(Intent intent) {

    }

    @Override
    public void onConnectionFinish(Intent intent) {
        // The outcome is named by the intent action; any action other than these two is ignored.
        if(intent.getAction().equals("CONNECTION_STATE_CHANGE_PASSWORD_DONE_SUCCESS")){
            SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                    "비밀번호가 성공적으로 변경되었습니다.", getResources().getString(R.string.buttonConfirm), null);
            // The next auto-login sends the password that login saved; keep it the new one.
            getActivity().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                    .putString("password", changePasswordNew.getText().toString().trim()).commit();
            // Goes back through the same path as the back button, after the preference write,
            // which commit() finishes synchronously.
            onClick(changePasswordNavigationBackBtn);
        }else if(intent.getAction().equals("CONNECTION_STATE_CHANGE_PASSWORD_FAILURE")){
            // The confirm button resends the request with the fields' current trimmed text; the
            // cancel button is given no listener.
            SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                    "비밀번호 변경에 실패하였습니다. 다시 시도하시겠습니까?", getResources().getString(R.string.buttonConfirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Inside the anonymous listener, this refers to the
                            // DialogInterface.OnClickListener, so the fragment is passed by
                            // looking up FRAGMENT_TAG instead.
                            SMCclinic.httpConnectionHelper.changePassword(
                                    getFragmentManager().findFragmentByTag(FRAGMENT_TAG),
                                    SMCclinic.realmAccount.getAccountPK(),
                                    changePasswordCurrent.getText().toString().trim(),
                                    changePasswordNew.getText().toString().trim());
                        }
                    },
                    getResources().getString(R.string.buttonCancle), null);
        }
    }

    /**
     * Hardware back behaves exactly like the on-screen back button.
     */
    public void onBackPressed(){
        onClick(changePasswordNavigationBackBtn);
    }
}

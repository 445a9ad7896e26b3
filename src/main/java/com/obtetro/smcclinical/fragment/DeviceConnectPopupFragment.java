/*
 * Shows a two-button popup that asks whether to retry a device connection. The message depends on
 * the type passed to newInstance: TYPE_DISCONNECTED for a dropped connection, TYPE_FAILURE for a
 * failed attempt. Creating the view also clears the connecting flag on SMCclinic.deviceManager.
 * Either button, or back, passes the type to the fragment tagged "DeviceConnectFragment" through
 * OnPopupButtonListener. The popup then removes itself and marks DeviceConnectFragment as current
 * in MainActivity.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

public class DeviceConnectPopupFragment extends Fragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "DeviceConnectPopup";
    public static final String KEY_TYPE = "KEY_TYPE";

    public static final Integer TYPE_DISCONNECTED = 0;
    public static final Integer TYPE_FAILURE = 1;
    /**
     * Static, so one value is shared by every instance; onCreate overwrites it and the button
     * handlers read it later.
     */
    public static Integer type;

    TextView deviceConnectPopupContentTv;
    Button deviceConnectPopupCancelBtn, deviceConnectPopupConfirmBtn;

    // type 이 TYPE_DISCONNECTED 면 연결이 끊어진 기기에 재연결을 시도할 것인지 확인하는 팝업이다.
    // type 이 TYPE_FAILURE 면 연결이 실패하였을 때 재시도할 것인지 확인하는 팝업이다.
    @NonNull
    public static DeviceConnectPopupFragment newInstance(Integer type) {
        Bundle args = new Bundle();
        DeviceConnectPopupFragment fragment = new DeviceConnectPopupFragment();
        // The Bundle is attached before the type is put in, which still works because getArguments
        // returns that same Bundle object; a null type throws NullPointerException when unboxed
        // for putInt.
        fragment.setArguments(args);
        args.putInt(KEY_TYPE, type);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, type keeps the value an earlier popup left in it.
        if(getArguments() != null)
            type = getArguments().getInt(KEY_TYPE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_connect_popup, container, false);

        deviceConnectPopupContentTv = (TextView) view.findViewById(R.id.deviceConnectPopupContentTv);
        deviceConnectPopupCancelBtn = (Button) view.findViewById(R.id.deviceConnectPopupCancelBtn);
        deviceConnectPopupConfirmBtn = (Button) view.findViewById(R.id.deviceConnectPopupConfirmBtn);

        deviceConnectPopupCancelBtn.setOnClickListener(this);
        deviceConnectPopupConfirmBtn.setOnClickListener(this);

        // These compare Integer objects by reference; they match because autoboxing 0 and 1 goes
        // through Integer.valueOf, which returns the same cached instances the constants hold. Any
        // other value removes the popup at once through the cancel path, which also notifies
        // DeviceConnectFragment.
        if(type == TYPE_DISCONNECTED)
            deviceConnectPopupContentTv.setText(getResources().getString(R.string.popupContentAskReconnectOnDisconnected));
        else if(type == TYPE_FAILURE)
            deviceConnectPopupContentTv.setText(getResources().getString(R.string.popupContentAskReconnectOnFailure));
        else
            onClick(deviceConnectPopupCancelBtn);

        // connecting 상태를 해제
        SMCclinic.deviceManager.setConnecting(false);

        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        // The fragment tagged "DeviceConnectFragment" must implement OnPopupButtonListener or the
        // cast throws ClassCastException; it is notified before the popup removes itself.
        if(v.getId() == deviceConnectPopupCancelBtn.getId()){
            OnPopupButtonListener fg = ((OnPopupButtonListener) getFragmentManager().findFragmentByTag("DeviceConnectFragment"));
            fg.onCancelButtonPressed(type);

            getFragmentManager().beginTransaction().remove(this).commit();
            ((MainActivity)getActivity()).setCurrentFragment("DeviceConnectFragment");
        }

        // Confirm mirrors cancel and calls onConfirmButtonPressed with the same type.
        if(v.getId() == deviceConnectPopupConfirmBtn.getId()){
            OnPopupButtonListener fg = ((OnPopupButtonListener) getFragmentManager().findFragmentByTag("DeviceConnectFragment"));
            fg.onConfirmButtonPressed(type);

            getFragmentManager().beginTransaction().remove(this).commit();
            ((MainActivity)getActivity()).setCurrentFragment("DeviceConnectFragment");
        }
    }

    /**
     * Back counts as cancel.
     */
    public void onBackPressed() {
        Log.d(FRAGMENT_TAG, "back pressed");
        onClick(deviceConnectPopupCancelBtn);
    }

    // 실제 DeviceConnectFragment 에서 구현한다.
    public interface OnPopupButtonListener {
        /**
         * Both callbacks receive the popup's type, so the receiver can tell a disconnect prompt
         * from a failure prompt.
         */
        void onCancelButtonPressed(int type);
        void onConfirmButtonPressed(int type);
    }
}

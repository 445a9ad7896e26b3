/*
 * Firebase instance-ID callback that runs when the device's messaging token is refreshed. It reads
 * the new token, logs it, and hands it to HttpConnectionHelper.registerToken.
 */
package com.obtetro.smcclinical.utils;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class TokenGenerater extends FirebaseInstanceIdService {

    static final String TAG = "TokenGenerater";

    @Override
    public void onTokenRefresh() {
        //여기서 리프레시 된 토큰을 가져옴.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        HttpConnectionHelper.registerToken(refreshedToken);
    }
}

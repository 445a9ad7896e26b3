// Stand-in for Firebase instance id (com.google.firebase.iid.FirebaseInstanceIdService): Firebase's
// services cannot be reached from here. A Service whose onTokenRefresh() subclasses override.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public FirebaseInstanceIdService() {
    }

    /** Called when the instance id token changes; does nothing unless overridden. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

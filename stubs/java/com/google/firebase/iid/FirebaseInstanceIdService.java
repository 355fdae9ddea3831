/*
 * Stand-in for Firebase Instance ID's service base class (not served): a plain Service whose
 * onTokenRefresh a subclass overrides; whoever issues a token calls it.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}

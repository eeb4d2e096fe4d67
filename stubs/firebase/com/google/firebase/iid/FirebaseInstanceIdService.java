/*
 * Stand-in for Firebase's FirebaseInstanceIdService (stubs/, not Firebase's code): a plain
 * service that the messaging host would start with INSTANCE_ID_EVENT and that calls
 * onTokenRefresh when a token changes.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package app.bravivan.com.Firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Reacts to instance ID token refreshes by fetching the current token and logging receipt.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIDService";

    @Override
    public void onTokenRefresh() {
        // The returned token is discarded, so nothing is passed on to sendRegistrationToServer.
        FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");
    }


    /**
     * TODO: Implement this method to send token to your app server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // Add custom implementation, as needed.
    }
}

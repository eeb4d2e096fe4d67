/*
 * Tests push handling by calling MyFirebaseMessagingService and MyFirebaseInstanceIDService
 * directly and reading what Robolectric's shadow NotificationManager records. A data message must
 * become a notification whose tap leads through the splash to the notifications screen. A badge
 * that is absent or not a number still gives a notification, with count 0. The manifest must also
 * route both Firebase actions to the app's services.
 */
package app.bravivan.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.bravivan.com.Firebase.MyFirebaseInstanceIDService;
import app.bravivan.com.Firebase.MyFirebaseMessagingService;
import app.bravivan.com.Fragment.NotificationFragment;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push messages and token refreshes, delivered as the messaging host would. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends TestSupport {

    @Test
    public void messageBecomesNotificationThatOpensNotificationsScreen() throws Exception {
        startWebService();
        // Without a saved user the splash would open LoginActivity instead of MainActivity, as
        // StartTest shows.
        saveUser("1");
        Map<String, String> data = new HashMap<>();
        data.put("title", "Session moved");
        data.put("body", "The diabetes clinic now starts at 04:45 pm.");
        data.put("badge", "3");
        // setupService creates the service, and the map is then handed straight to
        // onMessageReceived as the message's data payload.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Session moved", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The diabetes clinic now starts at 04:45 pm.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The badge string "3" must arrive as the notification's number field.
        assertEquals(3, notification.number);

        // getSavedIntent gives the Intent wrapped in the content PendingIntent;
        // nextScreenAfterSplash launches the splash with it and returns what the splash starts, so
        // the target must survive that hop.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        Intent next = StartTest.nextScreenAfterSplash(tapped);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NotificationFragment);
        assertEquals("Notifications", MainActivity.titleTextView.getText().toString());
    }

    @Test
    public void messageWithoutUsableBadgeIsStillShown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> data = new HashMap<>();
        data.put("title", "Hall changed");
        data.put("body", "The lipid clinic moves to hall B.");
        // Both badges are unusable, one absent and one not a number; each must still post the
        // notification, with number 0.
        for (String badge : new String[]{null, "many"}) {
            // Clearing first makes get(0) below this round's notification, not the one left by the
            // round before.
            manager.cancelAll();
            // HashMap accepts null, so the payload carries the badge key with a null value.
            data.put("badge", badge);
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("Hall changed", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(0, notification.number);
        }
    }

    @Test
    public void firebaseServicesAreRegisteredAndTokenRefreshRuns() {
        // queryIntentServices resolves against the app's manifest, so this proves which service
        // the messaging action reaches in this package.
        List<ResolveInfo> messaging = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("app.bravivan.com"), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), messaging.get(0).serviceInfo.name);
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("app.bravivan.com");
        List<ResolveInfo> instanceId = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(refresh, 0);
        assertEquals(MyFirebaseInstanceIDService.class.getName(), instanceId.get(0).serviceInfo.name);

        // startCommand runs onStartCommand, which in the Firebase stub calls onTokenRefresh; the
        // app's override must then log under the tag MyFirebaseIDService.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        assertEquals("Refreshed token received", ShadowLog.getLogsForTag("MyFirebaseIDService").get(0).msg);
    }
}

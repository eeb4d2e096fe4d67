/*
 * Turns each incoming data message into a system notification that opens SplashActivity and also
 * sets the launcher badge. onMessageReceived reads body, title and badge from the data payload and
 * replaces a badge that won't parse as an int with "0". It then calls sendNotification, which
 * picks one of two builds by platform level. From Android O it first registers a high-importance
 * channel and tags the notification with it. Below O it builds without a channel. Both branches
 * hand the badge number to the notification and to ShortcutBadger.
 */
package app.bravivan.com.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.bravivan.com.R;
import app.bravivan.com.View.SplashActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.ExecutionException;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The payload map yields null for an absent key; body and title are passed on as they are,
        // even when null.
        String _body = remoteMessage.getData().get("body");
        String _title = remoteMessage.getData().get("title");
        String _badge = remoteMessage.getData().get("badge") ;
        // A missing or non-numeric badge counts as none, so the notification is still shown.
        try {
            // The parsed value is thrown away; after this check every later parseInt on _badge
            // gets a numeric string and cannot throw. For example, "5" stays "5", while "five" or
            // an absent badge becomes "0".
            Integer.parseInt(_badge);
        } catch (NumberFormatException e) {
            _badge = "0";
        }
        Log.e("badge",_badge);
        // sendNotification declares checked exceptions, so they are caught and printed here rather
        // than escaping the service callback.
        try {
            sendNotification(_body, _title,_badge);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void sendNotification(String _body, String _title,String _badge) throws ExecutionException, InterruptedException {
        // The low 32 bits of the clock serve as both notification id and PendingIntent request
        // code. Messages arriving in different milliseconds therefore get separate notifications
        // instead of replacing each other.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        // SplashActivity receives a "type" extra set to "1" when launched from this notification.
        intent.putExtra("type", "1");
        // NO_HISTORY keeps the opened activity off the back stack once the user leaves it.
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top instead of stacking
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. Because the request
        // code differs per message, each notification keeps its own intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // Android O and above drop notifications that have no channel, so this branch creates one
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelName = getString(R.string.OreoNotificationChannelName);
            // The channel id is fixed, so every message uses one channel. Re-creating it on each
            // call leaves the importance set by the first creation in place.
            String CHANNEL_ID = "my_channel_bravivan_2018_";


            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setChannelId(CHANNEL_ID)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setLargeIcon(icon)
                    .setContentTitle(_title)
                    .setContentText(_body)
                    .setAutoCancel(true)
                    .setNumber(Integer.parseInt(_badge))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(_body))
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setContentIntent(pendingIntent);

            NotificationManager mNotificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must be registered before notify is called with a notification that
            // names it.
            mNotificationMgr.createNotificationChannel(channel);

            // The builder is built three times here: once for the badge library, once more for
            // notify, and the count is applied separately. Each build yields its own Notification
            // object.
            ShortcutBadger.applyNotification(getApplicationContext(), notificationBuilder.build(), Integer.parseInt(_badge));

            ShortcutBadger.applyCount(getApplicationContext(), Integer.parseInt(_badge));
            mNotificationMgr.notify(notificationId, notificationBuilder.build());
        } else {
            // Below Android O there is no channel, so the builder carries only content, icons,
            // sound and the badge number.
            NotificationCompat.Builder notificationBuilder = new
                    NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setLargeIcon(icon)
                    .setAutoCancel(true)
                    .setContentTitle(_title)
                    .setContentText(_body)
                    .setNumber(Integer.parseInt(_badge))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(_body))
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The badge is applied before the notification is posted, the same order as the
            // Android O branch.
            ShortcutBadger.applyNotification(getApplicationContext(), notificationBuilder.build(), Integer.parseInt(_badge));

            ShortcutBadger.applyCount(getApplicationContext(), Integer.parseInt(_badge));

            // notificationId is a unique int for each notification
            notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
        }

    }

}

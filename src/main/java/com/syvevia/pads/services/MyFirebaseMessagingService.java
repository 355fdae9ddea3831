/*
 * Turns a push's data payload into a system notification whose tap opens either the kit list or
 * the pads screen. When the payload has a kit_id, every payload pair is forwarded as an extra to
 * MainActivity. Otherwise KitsActivity opens with showNew so it starts on its second page. The
 * text comes from the payload's message field or a default string. The channel "default" is
 * created on Android 8 and later before the notification is posted.
 */
package com.syvevia.pads.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvevia.pads.R;
import com.syvevia.pads.ui.KitsActivity;
import com.syvevia.pads.ui.MainActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        new StringBuilder("[ remoteMessage: ").append(remoteMessage).append(" ]");

        // Only a non-empty data map leads to a notification; a push without data shows nothing
        // from this method.
        if (remoteMessage.getData().size() > 0) {
            new StringBuilder("Message data payload: ").append(remoteMessage.getData());

            // KitsActivity reads showNew and moves its pager to page 1, the "new" tab.
            Intent intent = new Intent(this, KitsActivity.class);
            intent.putExtra("showNew", true);
            // A push that names a kit opens the pads screen instead, which shows that kit's card from
            // the payload's kit_id, image and desc.
            if (remoteMessage.getData().get("kit_id") != null) {
                intent = new Intent(this, MainActivity.class);
                // Each payload pair becomes a string extra under the same key, so MainActivity
                // gets kit_id and any other field unchanged.
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are closed and it receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_ONE_SHOT lets this PendingIntent fire only once; FLAG_UPDATE_CURRENT gives it this
            // push's extras when the previous one was never tapped.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            // A payload without a message field falls back to the app's default push title as the
            // body text.
            String message = remoteMessage.getData().get("message");
            if (message == null) {
                message = getResources().getString(R.string.app_text_push_title);
            }

            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The channel id "default" here must match the channel created below, or Android 8 and
            // later will not show the notification.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                    .setSmallIcon(R.drawable.ic_stat_ativo_12_x)
                    .setContentTitle("Super Pads")
                    .setContentText(message);

            // sets Notification.FLAG_AUTO_CANCEL
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(notificationSound)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // From Android 8 on, a notification shows only on a channel that exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating the channel on every push is harmless, because an existing channel
                    // with the same id is kept.
                    notificationManager.createNotificationChannel(new NotificationChannel("default",
                            getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
                }
                // The fixed id 0 means a new push replaces any notification from this service that
                // is still shown.
                notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
            }
        }

        // The notification part of a push is only read here; nothing is displayed from it.
        if (remoteMessage.getNotification() != null) {
            new StringBuilder("Message Notification Body: ").append(remoteMessage.getNotification().getBody());
        }
    }
}

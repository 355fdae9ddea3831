package com.syvevia.pads.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvevia.pads.R;
import com.syvevia.pads.ui.KitsActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        new StringBuilder("[ remoteMessage: ").append(remoteMessage).append(" ]");

        // Only data payloads build a notification here; a message with just a notification part
        // posts nothing.
        if (remoteMessage.getData().size() > 0) {
            new StringBuilder("Message data payload: ").append(remoteMessage.getData());

            Intent intent = new Intent(this, KitsActivity.class);
            // KitsActivity reads this flag in onCreate and opens the second tab.
            intent.putExtra("showNew", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_ONE_SHOT lets this PendingIntent fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            String message = remoteMessage.getData().get("message");
            // Falls back to the localized push title when the payload has no "message" key.
            if (message == null) {
                message = getResources().getString(R.string.app_text_push_title);
            }

            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                    .setSmallIcon(R.drawable.ic_stat_ativo_12_x)
                    .setContentTitle("Super Pads")
                    .setContentText(message);

            // sets Notification.FLAG_AUTO_CANCEL
            notificationBuilder.b(16);
            notificationBuilder.setSound(notificationSound)
                    .mContentIntent = pendingIntent;

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // The fixed ID 0 means each new push replaces the one still showing rather than
                // stacking.
                notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
            }
        }

        if (remoteMessage.getNotification() != null) {
            new StringBuilder("Message Notification Body: ").append(remoteMessage.getNotification().a);
        }
    }
}

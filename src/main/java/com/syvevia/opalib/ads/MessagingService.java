/*
 * Handles Firebase Cloud Messaging callbacks and logs each one under the "OPMS" tag. A message
 * whose intent carries extras or data is passed to the shared OpalibActivity.mainActivity through
 * checkIntent. The static queryFirebaseToken fetches the current registration token asynchronously
 * and only logs it.
 */
package com.syvevia.opalib.ads;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvevia.opalib.activity.OpalibActivity;

public class MessagingService extends FirebaseMessagingService {
    /**
     * Returns at once; the token arrives later in the completion listener.
     */
    public static void queryFirebaseToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // A failed task has no result, so the exception is logged and the method stops
                // before getResult.
                if (!task.isSuccessful()) {
                    Log.w("OPMS", "Fetching FCM registration token failed", task.getException());
                    return;
                }
                String token = task.getResult();
                Log.d("OPMS", "Token received: "+token);
            }
        });
    }

    @Override
    public void onDeletedMessages() {
        Log.d("OPMS", "Deleted messages: ");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("OPMS", "Message received!");
        Intent intent = message.toIntent();
        // Messages with neither extras nor a data URI are only logged. A fresh intent is built
        // from the message for the hand-off.
        if (intent.getExtras() != null || intent.getData() != null){
            OpalibActivity.mainActivity.checkIntent(message.toIntent(), false);
        }
    }

    /**
     * A refreshed token is only logged here; nothing stores it.
     */
    @Override
    public void onNewToken(String token){
        Log.d("OPMS", "Refreshed token: " + token);
    }
}

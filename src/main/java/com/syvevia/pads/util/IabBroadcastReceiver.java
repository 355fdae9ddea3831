/*
 * Turns any broadcast it receives into a call on one listener, ignoring the intent's contents;
 * registration and filtering happen elsewhere.
 */
package com.syvevia.pads.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface BroadcastListener {
        void onBroadcast();
    }

    private final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener is allowed; broadcasts are then dropped.
        if (listener != null) listener.onBroadcast();
    }

}

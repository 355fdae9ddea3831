/*
 * Each time Firebase issues a new instance ID token, it is read and passed to
 * ApiClient.instance.sendRegistrationToken.
 */
package com.syvevia.pads.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.syvevia.pads.api.ApiClient;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public final void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        ApiClient.instance.sendRegistrationToken(token);
    }

}

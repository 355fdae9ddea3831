/*
 * Subclasses Firebase's messaging service without overriding anything, so its default behavior
 * applies.
 */
package com.syvevia.pads.pushnotification;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {
}

/*
 * Stand-in for Firebase Remote Config (not served here): nothing is fetched from a server and the app
 * sets no in-app defaults, so every key answers the static default of its type, as the real library
 * does for a key with neither.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public long getLong(String key) {
        return DEFAULT_VALUE_FOR_LONG;
    }
}

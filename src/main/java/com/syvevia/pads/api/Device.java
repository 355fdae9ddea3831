package com.syvevia.pads.api;

/**
 * This install's push token, as PUT api/devices sends it.
 */
public class Device {
    public String token;

    public Device(String token) {
        this.token = token;
    }
}

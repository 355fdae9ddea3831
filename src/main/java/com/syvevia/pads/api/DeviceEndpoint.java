/*
 * Declares a Retrofit PUT that sends a Device as the body.
 */
package com.syvevia.pads.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface DeviceEndpoint {
    @PUT("api/devices")

    Call<Device> saveDevice(@Body Device device);
}

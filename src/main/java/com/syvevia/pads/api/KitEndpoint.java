/*
 * Declares two Retrofit overloads that fetch the kit list for a timestamp; the second also sends a
 * v parameter.
 */
package com.syvevia.pads.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KitEndpoint {
    @GET("api/kits/list")
    Call<Object> fetchKits(@Query("timestamp") long timestamp);

    @GET("api/kits/list")
    Call<Object> fetchKits(@Query("timestamp") long timestamp, @Query("v") long version);

}

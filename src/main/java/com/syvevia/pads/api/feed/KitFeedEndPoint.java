/*
 * Declares Retrofit calls that fetch the kit feed for a timestamp and one kit's details by id.
 */
package com.syvevia.pads.api.feed;

import com.syvevia.pads.model.Kit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KitFeedEndPoint {
    @GET("api/fetch")
    Call<KitFeed> fetchFeed(@Query("timestamp") long timestamp);

    @GET("api/kits/{id}/details")
    Call<Kit> getKit(@Path("id") Long id);
}

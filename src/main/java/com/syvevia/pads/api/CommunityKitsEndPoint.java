/*
 * Declares a Retrofit GET for community kits, paged by skip and filtered by a query string.
 */
package com.syvevia.pads.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommunityKitsEndPoint {
    @GET("api/UserKits/community")
    Call<CommunityKits> fetchCommunityKits(@Query("skip") double skip, @Query("query") String query);
}

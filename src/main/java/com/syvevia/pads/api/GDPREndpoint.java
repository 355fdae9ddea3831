/*
 * Retrofit interface that issues a GET to a full URL the caller supplies and returns the response
 * body typed as a String.
 */
package com.syvevia.pads.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GDPREndpoint {
    @GET
    Call<String> request(@Url String url);
}

/*
 * Declares Retrofit calls for user kits: fetch one by short id, ask for a credential by key,
 * upload a raw body, count a download, and save a kit as a form post.
 */
package com.syvevia.pads.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserKitsEndpoint {

    @GET("api/userKits/{shortId}")
    Call<KitResponse> fetchSuperKit(@Path("shortId") String shortId);

    @GET("credential")
    Call<String> getCredential(@Query("key") String key);

    /**
     * The URL is passed whole, so the upload target need not sit under the base URL, and the
     * RequestBody is sent unconverted.
     */
    @PUT
    Call<String> upload(@Url String url, @retrofit2.http.Body RequestBody sampleBundle);


    @POST("api/userkits/downloaded")
    Call<KitResponse> incrementDownload(@Query("shortId") String shortId);

    /**
     * Form encoding sends the five fields as the POST body rather than as query parameters.
     */
    @FormUrlEncoded()
    @POST("api/userkits")
    Call<KitResponse> saveKit(@Field("name") String name, @Field("key") String key,
                              @Field("description") String description, @Field("creator") String creator,
                              @Field("color") String color);
}

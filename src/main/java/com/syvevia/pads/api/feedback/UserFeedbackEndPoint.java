/*
 * Retrofit interface that POSTs a prebuilt OkHttp request body to a URL the caller supplies, with
 * the response body typed as a String.
 */
package com.syvevia.pads.api.feedback;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserFeedbackEndPoint
{
  @POST
  Call<String> sendFeedback(@Url String url, @Body RequestBody body);
}

package com.syvevia.pads.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syvevia.pads.R;
import com.syvevia.pads.api.feed.KitFeed;
import com.syvevia.pads.api.feed.KitFeedEndPoint;
import com.syvevia.pads.model.Kit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Executor;

/**
 * The content server's REST API. Its address is the same setting the kit archives come from.
 * Callbacks run on the main thread, as Retrofit does on a device.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    public static ApiClient instance;

    public final UserKitsEndpoint service;
    private final CommunityKitsEndPoint communityKits;
    private final KitFeedEndPoint kitFeed;
    private final DeviceEndpoint devices;

    private ApiClient(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.request_protocol) + context.getString(R.string.cdn_url) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    private final Handler mainThread = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .build();
        service = retrofit.create(UserKitsEndpoint.class);
        communityKits = retrofit.create(CommunityKitsEndPoint.class);
        kitFeed = retrofit.create(KitFeedEndPoint.class);
        devices = retrofit.create(DeviceEndpoint.class);
    }

    public static void init(Context context) {
        instance = new ApiClient(context);
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Asks for the page of community kits that starts at skip and matches search; the call is
     * returned so that it can be cancelled.
     */
    public Call<CommunityKits> fetchCommunityKits(Callback<CommunityKits> callback, int skip, String search) {
        Call<CommunityKits> call = communityKits.fetchCommunityKits(skip, search);
        call.enqueue(callback);
        return call;
    }

    public void fetchFeed(Callback<KitFeed> callback) {
        kitFeed.fetchFeed(System.currentTimeMillis()).enqueue(callback);
    }

    public void fetchKit(long id, Callback<Kit> callback) {
        kitFeed.getKit(id).enqueue(callback);
    }

    public void sendRegistrationToken(String token) {
        devices.saveDevice(new Device(token)).enqueue(new LoggingCallback<Device>());
    }

    /**
     * Tells the server that this user kit was downloaded once more.
     */
    public void syncKit(Kit kit) {
        service.incrementDownload(kit.getShortId()).enqueue(new LoggingCallback<KitResponse>());
    }

    /**
     * For calls whose answer nothing waits for: a failure is logged.
     */
    private static final class LoggingCallback<T> implements Callback<T> {
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (!response.isSuccessful()) {
                Log.w(TAG, call.request().url() + " answered " + response.code());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Log.w(TAG, call.request().url() + " failed", t);
        }
    }
}

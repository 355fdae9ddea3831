package com.syvevia.pads.platform;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvevia.pads.api.ApiClient;
import com.syvevia.pads.manager.Analytics;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.manager.SkinManager;
import com.syvevia.pads.manager.ads.AdManager;

import io.realm.Realm;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets up, before the first screen, what the rest of the app expects to find: the kit database,
 * the fonts of the screens wrapped by Calligraphy, the kit catalog, the API client, the skins, the
 * purchases (skins before them: the store prices the paid skins), the ads and analytics. It counts
 * the app's opens (app_open_count), on which the walkthrough offer shows.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Application application) {
        System.loadLibrary("padsaudio");
        Realm.init(application);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(uk.co.chrisjenx.calligraphy.R.attr.fontPath)
                .build());
        KitManager.init(application);
        ApiClient.init(application);
        SkinManager.init(application);
        PurchaseManager.init(application);
        AdManager.init(application);
        Analytics.init(application);
        SharedPreferences preferences = application.getSharedPreferences("superpads", Context.MODE_PRIVATE);
        preferences.edit().putLong("app_open_count", preferences.getLong("app_open_count", 0L) + 1).apply();
    }
}

package com.syvevia.pads.platform;

import android.app.Application;

import com.syvevia.pads.api.ApiClient;
import com.syvevia.pads.manager.KitManager;

import io.realm.Realm;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets up, before the first screen, what the rest of the app expects to find: the kit database,
 * the fonts of the screens wrapped by Calligraphy, the kit catalog and the API client.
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
    }
}

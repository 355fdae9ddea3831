package com.syvevia.opalib.example;

import android.os.Bundle;

import com.syvevia.opalib.activity.OpalibActivity;
import com.syvevia.opalib.ads.AdsMediator;
import com.syvevia.opalib.ads.BannerAd;
import com.syvevia.opalib.ads.BaseAdsImplementationFactory;
import com.syvevia.opalib.ads.InterstitialAd;
import com.syvevia.opalib.ads.ManagerConfig;
import com.syvevia.opalib.ads.OpenAdImplementation;
import com.syvevia.opalib.ads.RewardedAd;
import com.syvevia.opalib.ads.ironsource.IronSourceAdsMediator;
import com.syvevia.opalib.files.FileReader;
import com.syvevia.opalib.iap.Backend;
import com.syvevia.opalib.json.JsonDeserializer;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * An example host: a game's activity. Once the game runs (on its GL thread) it sets the ads up from
 * assets/config/ads.json with consent given, shows the banner at the bottom, starts in-app billing
 * and asks for the app-open ad; back from the background it asks for the resume ad. The game's
 * native side (libopalib) notes what the library tells it: takeGameLog reads that back.
 */
public class ExampleGameActivity extends OpalibActivity {
    public BannerAd banner;
    public InterstitialAd interstitial;
    public RewardedAd rewarded;
    private final AdsMediator mediator = new IronSourceAdsMediator(this);

    public static native String takeGameLog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.runOnGLThread(this::startGame);
    }

    private void startGame() {
        ManagerConfig config = JsonDeserializer.deserialize(FileReader.readTextAsset("config/ads.json"), ManagerConfig.class);
        mediator.setup(config, true);
        BaseAdsImplementationFactory.setup(config);
        banner = new BannerAd(config);
        banner.setup();
        banner.show("bottom center");
        interstitial = new InterstitialAd(config, this);
        interstitial.setup();
        rewarded = new RewardedAd(config);
        rewarded.setup();
        Backend.initialize();
        OpenAdImplementation.openStartAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        OpenAdImplementation.openResumeAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediator.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediator.onResume(this);
    }
}

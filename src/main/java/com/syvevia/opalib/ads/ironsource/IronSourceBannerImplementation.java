/*
 * Wraps one IronSource banner view for the app's banner abstraction. The constructor creates the
 * layout on the main activity, picking its size from the config, and registers this object as its
 * LevelPlay listener. load asks IronSource to fill that same layout. Each SDK callback is then
 * passed on, one to one, to the BannerAdListener given through setListener. The callbacks use that
 * listener without a null check.
 */
package com.syvevia.opalib.ads.ironsource;

import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.syvevia.opalib.activity.OpalibActivity;
import com.syvevia.opalib.ads.BannerAdListener;
import com.syvevia.opalib.ads.BannerImplementation;
import com.syvevia.opalib.ads.ManagerConfig;

public class IronSourceBannerImplementation extends BannerImplementation implements LevelPlayBannerListener {
	/**
	 * Created once per instance. The same object is handed to callers as the view and passed to
	 * loadBanner.
	 */
	IronSourceBannerLayout bannerLayout;
	BannerAdListener listener;

	public IronSourceBannerImplementation(ManagerConfig config)
	{
		// smartBanner true picks SMART; otherwise the fixed BANNER size is used.
		ISBannerSize bannerSize = config.smartBanner ? ISBannerSize.SMART : ISBannerSize.BANNER;
		bannerLayout = IronSource.createBanner(OpalibActivity.mainActivity, bannerSize);
		bannerLayout.setLevelPlayBannerListener(this);
	}

	/**
	 * The IronSource layout is returned as a plain FrameLayout, so callers can attach it without
	 * depending on IronSource types.
	 */
	public FrameLayout getBannerLayout() {
		return bannerLayout;
	}

	public void load()
	{
		IronSource.loadBanner(bannerLayout);
	}

	public void setListener(BannerAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAdLoaded(AdInfo adInfo) {
		this.listener.onBannerAdLoaded();
	}

	@Override
	public void onAdLoadFailed(IronSourceError ironSourceError) {
		this.listener.onBannerAdLoadFailed();
	}

	@Override
	public void onAdClicked(AdInfo adInfo) {
		this.listener.onBannerAdClicked();
	}

	@Override
	public void onAdScreenPresented(AdInfo adInfo) {
		this.listener.onBannerAdScreenPresented();
	}

	@Override
	public void onAdScreenDismissed(AdInfo adInfo) {
		this.listener.onBannerAdScreenDismissed();
	}

	@Override
	public void onAdLeftApplication(AdInfo adInfo) {
		this.listener.onBannerAdLeftApplication();
	}
}

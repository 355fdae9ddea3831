/*
 * Adapts the IronSource interstitial API to the app's interstitial abstraction. setup registers
 * this object as the SDK's interstitial listener, and load, show and isReady call the global
 * IronSource interstitial methods. After the ad closes or fails to show, it reports a dismiss and
 * at once starts loading the next ad, so the caller does not have to reload.
 */
package com.syvevia.opalib.ads.ironsource;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.syvevia.opalib.ads.InterstitialAdListener;
import com.syvevia.opalib.ads.InterstitialImplementation;
import com.syvevia.opalib.debug.Debug;

public class IronSourceInterstitialImplementation extends InterstitialImplementation implements LevelPlayInterstitialListener {
	/**
	 * May stay null; every callback checks it before use.
	 */
	InterstitialAdListener _listener;

	public boolean isReady() {
		return IronSource.isInterstitialReady();
	}

	public void load()
	{
		IronSource.loadInterstitial();
	}

	public void setup()	{
		IronSource.setLevelPlayInterstitialListener(this);
	}

	public void setListener(InterstitialAdListener listener) {
		_listener = listener;
	}

	public void onAdClicked(AdInfo adInfo) {
		Debug.log("Interstitial", "Click");
	}

	public void onAdClosed(AdInfo adInfo)
	{
		Debug.log("Interstitial", "Closed");
		if(_listener != null) _listener.onInterstitialDismiss();

		load();
	}

	/**
	 * Unlike the close and show-failure paths, this one does not reload; only the listener is
	 * told.
	 */
	public void onAdLoadFailed(IronSourceError error)
	{
		Debug.log("Interstitial", "Failed to load");
		if(_listener != null) _listener.onInterstitialLoadFailed();
	}

	public void onAdOpened(AdInfo adInfo)
	{
		Debug.log("Interstitial", "Open");
	}

	public void onAdReady(AdInfo adInfo)
	{
		Debug.log("Interstitial", "Loaded");
	}

	public void onAdShowFailed(IronSourceError error, AdInfo adInfo)
	{
		Debug.log("Interstitial", "Failed to show");
		// A failed show is reported as a dismiss, so the caller gets the same end-of-ad signal
		// whether or not the ad appeared.
		if(_listener != null) _listener.onInterstitialDismiss();

		load();
	}

	public void onAdShowSucceeded(AdInfo adInfo)
	{
		Debug.log("Interstitial", "Show success");
		if(_listener != null) {
			_listener.onInterstitialAdShowSucceeded();
		}
	}

	/**
	 * Always returns true. Whether the ad actually appeared is reported later through
	 * onAdShowSucceeded or onAdShowFailed.
	 */
	public boolean show()
	{
		IronSource.showInterstitial();
		return true;
	}
}

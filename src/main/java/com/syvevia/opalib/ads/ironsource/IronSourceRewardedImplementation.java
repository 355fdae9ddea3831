/*
 * Adapts IronSource rewarded video to the app's rewarded abstraction. setup registers this object
 * as the LevelPlay rewarded listener, show and isReady use the SDK's global rewarded-video calls,
 * and each callback is forwarded to the RewardedAdListener. Availability reaches the listener as
 * true or false changes from onAdAvailable and onAdUnavailable.
 */
package com.syvevia.opalib.ads.ironsource;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.syvevia.opalib.ads.RewardedAdListener;
import com.syvevia.opalib.ads.RewardedImplementation;

public class IronSourceRewardedImplementation extends RewardedImplementation implements LevelPlayRewardedVideoListener {
	/**
	 * Every callback uses this listener without a null check, so it has to be set before the SDK
	 * starts calling back after setup.
	 */
	private RewardedAdListener _listener;

	public boolean isReady() {
		return IronSource.isRewardedVideoAvailable();
	}

	/**
	 * Does nothing; readiness comes from the SDK's availability callbacks.
	 */
	public void load()
	{

	}

	public void setup()
	{
		IronSource.setLevelPlayRewardedVideoListener(this);
	}

	public void setRewardedListener(RewardedAdListener listener) {
		_listener = listener;
	}

	public void onAdAvailable(AdInfo adInfo) {
		_listener.onRewardedVideoAvailabilityChanged(true);
	}

	public void onAdClicked(Placement placement, AdInfo adInfo) {
		_listener.onRewardedVideoAdClicked();
	}

	public void onAdClosed(AdInfo adInfo) {
		_listener.onRewardedVideoAdClosed();
	}

	public void onAdOpened(AdInfo adInfo) {
		_listener.onRewardedVideoAdOpened();
	}

	/**
	 * The placement is dropped, so the listener learns only that the reward was earned.
	 */
	public void onAdRewarded(Placement placement, AdInfo adInfo) {
		_listener.onRewardedVideoAdRewarded();
	}

	public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
		_listener.onRewardedVideoAdShowFailed();
	}

	public void onAdUnavailable() {
		_listener.onRewardedVideoAvailabilityChanged(false);
	}

	/**
	 * Always returns true; the outcome arrives through onAdOpened or onAdShowFailed.
	 */
	public boolean show() {
		IronSource.showRewardedVideo();
		return true;
	}
}

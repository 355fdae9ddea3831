/*
 * Connects the app's ad mediator to the IronSource SDK. Pause and resume are passed straight to
 * IronSource. setup applies the consent flag, registers a listener that reports each ad impression
 * to the shared Analytics instance, and then initialises the SDK with the configured app key. The
 * same flag also turns Firebase analytics collection on or off.
 */
package com.syvevia.opalib.ads.ironsource;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.syvevia.opalib.ads.AdsMediator;
import com.syvevia.opalib.ads.ManagerConfig;
import com.syvevia.opalib.analytics.Analytics;

public class IronSourceAdsMediator  extends AdsMediator {
	/**
	 * Used by setup for the SDK init and the Firebase instance; onPause and onResume use the
	 * activity passed to them instead.
	 */
	private final Activity _activity;

	public IronSourceAdsMediator(Activity activity) { _activity = activity; }

	public void onPause(Activity activity)
	{
		IronSource.onPause(activity);
	}
	public void onResume(Activity activity) { IronSource.onResume(activity); }
	public void setup(ManagerConfig config, boolean gdprStatus)
	{
		IronSource.setConsent(gdprStatus);
		// Each impression becomes an "ad_impression" event with the currency fixed to USD. "value"
		// is added only when revenue is non-null, because putDouble takes a primitive and unboxing
		// null would throw.
		IronSource.addImpressionDataListener((ImpressionData impressionData) -> {
			if(impressionData != null) {
				Bundle parameters = new Bundle();
				parameters.putString("ad_platform","ironSource");
				parameters.putString("ad_source",impressionData.getAdNetwork());
				parameters.putString("ad_format",impressionData.getAdUnit());
				parameters.putString("ad_unit_name", impressionData.getInstanceName());
				parameters.putString("currency","USD");
				if(impressionData.getRevenue() != null) parameters.putDouble("value",impressionData.getRevenue());

				Analytics.getInstance().sendEvent("ad_impression",parameters);
			}
		});
		IronSource.init(_activity, config.platformConfig.appKey);
		IronSource.shouldTrackNetworkState(_activity.getApplicationContext(), true);
		// Uses the same gdprStatus as setConsent, so refusing consent also turns off Firebase
		// collection for the whole app.
		FirebaseAnalytics.getInstance(_activity).setAnalyticsCollectionEnabled(gdprStatus);
	}
}

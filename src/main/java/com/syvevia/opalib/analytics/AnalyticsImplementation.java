/*
 * Sends analytics events to both Firebase and Facebook. An event is built in three steps:
 * beginEvent stores the name and opens a fresh bundle for each backend, the put methods write each
 * parameter into both bundles, and endEvent logs both and clears the state. sendEvent,
 * setUserProperty and setCurrentScreen go to Firebase only.
 */
package com.syvevia.opalib.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvevia.opalib.activity.OpalibActivity;

public class AnalyticsImplementation implements BaseAnalyticsImplementation {
	/**
	 * Event state shared by the begin, put and end calls. It is null between events, so a put call
	 * made outside beginEvent and endEvent dereferences a null bundle.
	 */
	private String 			_currentEventName;
	private Bundle 			_firebaseBundle;
	private Bundle 			_facebookBundle;
	private FirebaseAnalytics 	_firebaseAnalytics;
	private AppEventsLogger 	_facebookLogger;

	public AnalyticsImplementation(Activity activity)
	{
		_firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		_facebookLogger    = AppEventsLogger.newLogger(activity);
	}

	public void beginEvent(String eventName)
	{
		_currentEventName = eventName;

		_firebaseBundle = new Bundle();
		_facebookBundle = new Bundle();
	}
	public void endEvent()
	{
		_facebookLogger.logEvent(_currentEventName , _facebookBundle);
		_firebaseAnalytics.logEvent(_currentEventName, _firebaseBundle);

		_firebaseBundle = null;
		_facebookBundle = null;
		_currentEventName = null;
	}

	public void putBoolean(String key, Boolean value)
	{
		_firebaseBundle.putBoolean(key, value);
		// Facebook receives booleans as 1 or 0.
		_facebookBundle.putInt(key, value ? 1 : 0);
	}

	public void putDouble(String key, Double value)
	{
		_firebaseBundle.putDouble(key, value);
		// Facebook receives the value scaled by 1000, rounded, and cast to int: 2.3456 becomes
		// 2346.
		_facebookBundle.putInt(key, (int)Math.round(value * 1000.0));
	}

	public void putFloat(String key, Float value)
	{
		_firebaseBundle.putFloat(key, value);
		// Same scaling for floats, where Math.round already returns an int: 1.5f becomes 1500.
		_facebookBundle.putInt(key, Math.round(value * 1000.f));
	}

	public void putInteger(String key, Integer value)
	{
		_firebaseBundle.putInt(key, value);
		_facebookBundle.putInt(key, value);
	}

	public void putString(String key, String value)
	{
		_firebaseBundle.putString(key, value);
		_facebookBundle.putString(key, value);
	}

	/**
	 * Logs a ready-made bundle to Firebase without touching the begin/end state; the IronSource
	 * impression events arrive this way.
	 */
	public void sendEvent(String eventName, Bundle bundle)
	{
		_firebaseAnalytics.logEvent(eventName, bundle);
	}

	public void setUserProperty(String key, String value)
	{
		_firebaseAnalytics.setUserProperty(key, value);
	}

	public void setCurrentScreen(String className)
	{
		// Uses the static main activity rather than the activity given to the constructor.
		_firebaseAnalytics.setCurrentScreen(OpalibActivity.mainActivity, className, null);
	}	
}

/*
 * Application class that runs app-wide setup once per process in onCreate and then stores a
 * LeakCanary watcher that performs no leak checks. Any component can reach that watcher through
 * the static getGraph lookup, which goes via the application context.
 */
package com.syvevia.pads;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.squareup.leakcanary.RefWatcher;

public class SuperPadsApplication extends MultiDexApplication {

	private RefWatcher graph;

	/******************************************************************************
	 ************************* STATIC HELPER METHODS ******************************
	 *****************************************************************************/

	public static RefWatcher getGraph(final Context context) {
		// The cast requires the manifest to name this class as the application, or it throws
		// ClassCastException. It returns null if called before onCreate has assigned the field.
		return ((SuperPadsApplication) context.getApplicationContext()).graph;
	}

	/******************************************************************************
	 ********************************* OVERRIDES **********************************
	 *****************************************************************************/

	@Override public void onCreate() {
		super.onCreate();

		com.syvevia.pads.platform.AppInitializer.initialize(this);

		// Assigned only after initialize returns, so code run inside initialize that calls
		// getGraph gets null.
		this.graph = RefWatcher.DISABLED;
	}
}

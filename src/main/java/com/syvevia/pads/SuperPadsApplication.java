package com.syvevia.pads;

import android.content.Context;
import android.support.d.b;

/**
 * Any Context from this app reaches the graph through the application context, but the cast throws
 * ClassCastException if another Application class is in use.
 */
public class SuperPadsApplication extends b {

	private com.squareup.a.a_2 graph;

	/******************************************************************************
	 ************************* STATIC HELPER METHODS ******************************
	 *****************************************************************************/

	public static com.squareup.a.a_2 getGraph(final Context context) {
		return ((SuperPadsApplication) context.getApplicationContext()).graph;
	}

	/******************************************************************************
	 ********************************* OVERRIDES **********************************
	 *****************************************************************************/

	@Override public void onCreate() {
		super.onCreate();

		com.syvevia.pads.platform.AppInitializer.initialize(this);

		// Set only after initialize returns; before this line getGraph returns null.
		this.graph = com.squareup.a.a_2.a;
	}
}

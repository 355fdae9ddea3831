/*
 * Application entry point. It starts crash reporting, loads the native library named in the
 * manifest meta-data through ReLinker together with its dependencies, and then calls the native
 * initialiseJUCE. The order matters, because the native method links only after its library has
 * loaded.
 */
package com.syvevia.opalib.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDexApplication;

import com.syvevia.opalib.crashanalytics.CrashAnalytics;
import com.syvevia.opalib.debug.Debug;

import com.getkeepsafe.relinker.ReLinker;

public class OPApplication extends MultiDexApplication
{
	/**
	 * Implemented in the native library; calling it before the library loads raises
	 * UnsatisfiedLinkError.
	 */
	public static native void initialiseJUCE(Context context);

	private void loadNativeLib() {
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String libName = appInfo.metaData.getString("android.app.lib_name");

			Debug.log("Opalib", "OPALIB | ReLinker | Load dependencies and library " + libName);

			ReLinker.recursively().loadLibrary(getApplicationContext(), libName);

		} catch (PackageManager.NameNotFoundException e) {
			// A missing package entry is only printed, and onCreate continues to the native call.
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Runs first so that anything later in onCreate, including native loading, is logged.
		CrashAnalytics.setup();
		CrashAnalytics.log("AppActivity is being created.");

		loadNativeLib();
		initialiseJUCE(this);
	}

	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		CrashAnalytics.warning("onTrimMemory called with level :" + level);
	}
}

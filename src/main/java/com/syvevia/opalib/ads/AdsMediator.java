package com.syvevia.opalib.ads;

import android.app.Activity;

/**
 * The mediation SDK: set up once with the ads config and the consent, then told of pause/resume.
 */
public abstract class AdsMediator {
    public abstract void onPause(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void setup(ManagerConfig config, boolean gdprStatus);
}

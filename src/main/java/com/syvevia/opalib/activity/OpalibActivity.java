package com.syvevia.opalib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the library places its views (banner) in its frame layout and hands it the
 * push messages. The one created last is mainActivity.
 */
public class OpalibActivity extends Cocos2dxActivity {
    public static OpalibActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    /**
     * The push message (or launch) intent becomes the activity's intent, where the game reads its
     * extras and data.
     */
    public void checkIntent(Intent intent, boolean isLaunch) {
        setIntent(intent);
    }
}

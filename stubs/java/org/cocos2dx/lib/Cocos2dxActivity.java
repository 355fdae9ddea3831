/*
 * Stand-in for Cocos2d-x's game activity (org.cocos2dx.lib, not served): a plain Activity whose content
 * is one FrameLayout, mFrameLayout, where the engine's GL view would sit. No engine runs, and there is
 * no GL thread: its events run on the main thread once the view is attached, when the GL thread would
 * start.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    protected FrameLayout mFrameLayout;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        mFrameLayout.post(runnable);
    }
}

/*
 * Base activity that forwards its lifecycle callbacks and back presses to the MoPub SDK. Each
 * override calls the framework method first and then MoPub, but only once MoPub reports the SDK as
 * initialized. An activity created before initialization finishes therefore skips MoPub.onCreate,
 * yet later callbacks are forwarded.
 */
package com.syvevia.pads.manager.ads;

import android.os.Bundle;

import com.mopub.common.MoPub;
import com.syvevia.pads.ui.BaseActivity;

public class MopubBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MoPub.isSdkInitialized()) MoPub.onCreate(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MoPub.isSdkInitialized()) MoPub.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MoPub.isSdkInitialized()) MoPub.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (MoPub.isSdkInitialized()) MoPub.onStart(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (MoPub.isSdkInitialized()) MoPub.onRestart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (MoPub.isSdkInitialized()) MoPub.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MoPub.isSdkInitialized()) MoPub.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Super runs first and may already finish the activity before MoPub is told about the back
        // press.
        if (MoPub.isSdkInitialized()) MoPub.onBackPressed(this);
    }

}

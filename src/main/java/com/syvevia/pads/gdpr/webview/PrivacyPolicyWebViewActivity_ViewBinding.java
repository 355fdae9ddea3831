/*
 * Binds PrivacyPolicyWebViewActivity's WebView field and wires the back button's click to close;
 * unbind reverses both and may run only once.
 */
package com.syvevia.pads.gdpr.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class PrivacyPolicyWebViewActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyWebViewActivity target;

    /**
     * The back button has no field in the activity, so this reference is what lets unbind detach
     * its listener.
     */
    private View backButtonView;

    public PrivacyPolicyWebViewActivity_ViewBinding(final PrivacyPolicyWebViewActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        backButtonView = Utils.findRequiredView(source, R.id.ib_back__privacy_policy, "method 'close'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(final View clicked) {
                target.close();
            }
        });
    }

    @Override
    public final void unbind() {
        PrivacyPolicyWebViewActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}

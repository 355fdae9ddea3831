/*
 * Shows the privacy policy in a WebView loaded from a fixed web address, with a back button that
 * closes the activity.
 */
package com.syvevia.pads.gdpr.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;

public class PrivacyPolicyWebViewActivity extends AppCompatActivity {
    @BindView(R.id.webview)
    WebView webView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_web_view);
        unbinder = ButterKnife.bind(this);

        // Runs on every creation, so a recreated activity fetches the page again.
        webView.loadUrl("http://site.company.example/privacypolicy.htm");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView field and detaches the back-button listener.
        unbinder.unbind();
    }

    @OnClick(R.id.ib_back__privacy_policy)
    public void close() {
        finish();
    }
}

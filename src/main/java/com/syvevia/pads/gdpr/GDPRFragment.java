/*
 * Shows a consent screen with three switches and a play control, and ButterKnife routes each
 * switch change and click to the handlers here. Every switch change recolours the play text. A
 * press on the play control saves consent and removes the fragment, but only once all three
 * switches are on. Tapping the privacy-policy text opens PrivacyPolicyWebViewActivity.
 */
package com.syvevia.pads.gdpr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.gdpr.webview.PrivacyPolicyWebViewActivity;

public class GDPRFragment extends Fragment {

    @BindView(R.id.tv_privacy_policy)
    TextView privacyPolicy;
    @BindView(R.id.tv_play)
    TextView playTextView;
    @BindView(R.id.switch_accept)
    SwitchCompat acceptSwitch;
    @BindView(R.id.switch_age)
    SwitchCompat ageSwitch;
    @BindView(R.id.switch_consent)
    SwitchCompat consentSwitch;

    private Unbinder unbinder;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        final View view = inflater.inflate(R.layout.fragment_gdpr, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Makes any links inside the privacy-policy text respond to taps.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs after binding, so the play text starts in the colour that matches the switches'
        // initial state from the layout.
        updatePlayTextColor();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind call throws, so this must run exactly once
        // per created view.
        unbinder.unbind();
    }

    /**
     * True only when all three switches are checked; both the play colour and the play press use
     * this same test.
     */
    private boolean isAllAccepted() {
        return acceptSwitch.isChecked() && ageSwitch.isChecked() && consentSwitch.isChecked();
    }

    private void updatePlayTextColor() {
        if (isAllAccepted()) {
            playTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_pink));
        } else {
            playTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_alpha_20));
        }
    }

    @OnCheckedChanged(R.id.switch_accept)
    public void acceptedChanged() {
        updatePlayTextColor();
    }

    @OnCheckedChanged(R.id.switch_age)
    public void ageChanged() {
        updatePlayTextColor();
    }

    @OnCheckedChanged(R.id.switch_consent)
    public void consentChanged() {
        updatePlayTextColor();
    }

    @OnClick(R.id.tv_privacy_policy)
    public void openPrivacyPolicy() {
        final Intent webViewIntent = new Intent(getActivity(), PrivacyPolicyWebViewActivity.class);
        getActivity().startActivity(webViewIntent);
    }

    @OnClick(R.id.ll_playit)
    public void playPressed() {
        // With any switch off the press does nothing, so consent is never saved while a switch is
        // still off.
        if (isAllAccepted()) {
            GDPRConsentManager.INSTANCE.saveConsent(getActivity());

            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commit();
        }
    }
}

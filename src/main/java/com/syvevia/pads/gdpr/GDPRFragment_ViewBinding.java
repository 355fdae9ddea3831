/*
 * Connects a GDPRFragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's fields and attaches listeners that call the fragment's handlers. The
 * binding keeps its own reference to every view that got a listener, so that unbind can detach
 * those listeners after the fragment's fields are cleared. Construction and unbind must pair one
 * to one, since unbind throws once target is null.
 */
package com.syvevia.pads.gdpr;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class GDPRFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
     */
    private GDPRFragment target;

    private View privacyPolicyView;
    private View acceptSwitchView;
    private View ageSwitchView;
    private View consentSwitchView;
    /**
     * The play control gets a click handler but no fragment field, so this is the only reference
     * unbind can use to detach it.
     */
    private View playButtonView;

    public GDPRFragment_ViewBinding(final GDPRFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming this description if the layout lacks the view, so a changed
        // id shows up at bind time rather than as a later null.
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'privacyPolicy' and method 'openPrivacyPolicy'");
        target.privacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'privacyPolicy'", TextView.class);
        privacyPolicyView = view;
        // Debounces rapid repeated clicks before opening the privacy policy through the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(final View clicked) {
                target.openPrivacyPolicy();
            }
        });
        // The play text is only recoloured, never listened to, so it needs no listener reference.
        target.playTextView = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'playTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switch_accept, "field 'acceptSwitch' and method 'acceptedChanged'");
        target.acceptSwitch = Utils.castView(view, R.id.switch_accept, "field 'acceptSwitch'", SwitchCompat.class);
        acceptSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                target.acceptedChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_age, "field 'ageSwitch' and method 'ageChanged'");
        target.ageSwitch = Utils.castView(view, R.id.switch_age, "field 'ageSwitch'", SwitchCompat.class);
        ageSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                target.ageChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_consent, "field 'consentSwitch' and method 'consentChanged'");
        target.consentSwitch = Utils.castView(view, R.id.switch_consent, "field 'consentSwitch'", SwitchCompat.class);
        consentSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                target.consentChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_playit, "method 'playPressed'");
        playButtonView = view;
        // Presses on the play container, not on the play text itself, trigger playPressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(final View clicked) {
                target.playPressed();
            }
        });
    }

    @Override
    public final void unbind() {
        GDPRFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.privacyPolicy = null;
        target.playTextView = null;
        target.acceptSwitch = null;
        target.ageSwitch = null;
        target.consentSwitch = null;
        // Listeners are detached through the binding's own view references, since the fragment
        // fields were nulled just above.
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        ((CompoundButton) acceptSwitchView).setOnCheckedChangeListener(null);
        acceptSwitchView = null;
        ((CompoundButton) ageSwitchView).setOnCheckedChangeListener(null);
        ageSwitchView = null;
        ((CompoundButton) consentSwitchView).setOnCheckedChangeListener(null);
        consentSwitchView = null;
        playButtonView.setOnClickListener(null);
        playButtonView = null;
    }
}

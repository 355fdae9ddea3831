/*
 * Binds ConfigFragment's views with ButterKnife: it finds them by id, fills the annotated fields
 * and sends clicks on eleven views to their handlers. The switch and the subscription row are both
 * a field and a click target, so each is found once and then cast. The other clicked rows need
 * only a listener and are stored solely so unbind can detach them. unbind nulls the fragment's
 * fields, removes every listener and throws if the bindings are already cleared.
 */
package com.syvevia.pads.ui.tabfragments;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class ConfigFragment_ViewBinding implements Unbinder {
    private ConfigFragment target;

    /**
     * One field per clicked view, each released in unbind.
     */
    private View switchAnimateView;
    private View subscriptionView;
    private View moreAppsView;
    private View shareView;
    private View rateView;
    private View facebookView;
    private View instagramView;
    private View twitterView;
    private View youtubeView;
    private View animateView;
    private View backView;

    public ConfigFragment_ViewBinding(final ConfigFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing id gives a clear
        // error.
        view = Utils.findRequiredView(source, R.id.switch_animate_pad, "field 'switchAnimate' and method 'switchAnimatePadPressed'");
        // castView throws when the view is not a SwitchCompat.
        target.switchAnimate = Utils.castView(view, R.id.switch_animate_pad, "field 'switchAnimate'", SwitchCompat.class);
        switchAnimateView = view;
        // A tap on the switch toggles it before the listener runs, so switchAnimatePadPressed
        // reads the new state.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchAnimatePadPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_subscription, "field 'menuSubscription' and method 'openSubscriptionActivity'");
        target.menuSubscription = Utils.castView(view, R.id.cl_subscription, "field 'menuSubscription'", ConstraintLayout.class);
        subscriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openSubscriptionActivity();
            }
        });
        // These three views are only read or hidden by the fragment, so they get no listener.
        target.consentLayout = Utils.findRequiredViewAsType(source, R.id.l_consent, "field 'consentLayout'", ConstraintLayout.class);
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tvVersionName'", TextView.class);
        target.consentDividerImageView = Utils.findRequiredViewAsType(source, R.id.imageView27, "field 'consentDividerImageView'", ImageView.class);
        // From here on, each row is found, stored and wired to a handler that posts an event or
        // starts an activity.
        view = Utils.findRequiredView(source, R.id.l_more_apps, "method 'moreAppsPressed'");
        moreAppsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreAppsPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.l_share, "method 'sharePressed'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sharePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.l_rate, "method 'ratePressed'");
        rateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ratePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.i_facebook, "method 'facebookPressed'");
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.facebookPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.i_instagram, "method 'instagramClicked'");
        instagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.instagramClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.i_twitter, "method 'twitterClicked'");
        twitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.twitterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.i_youtube, "method 'youtubeClicked'");
        youtubeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.youtubeClicked();
            }
        });
        // The animate row does not toggle anything itself, so animatePadsPressed flips the switch
        // in code.
        view = Utils.findRequiredView(source, R.id.l_animate, "method 'animatePadsPressed'");
        animateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.animatePadsPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_back__config, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        ConfigFragment target = this.target;
        // A second unbind throws instead of clearing an already cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view.
        target.switchAnimate = null;
        target.menuSubscription = null;
        target.consentLayout = null;
        target.tvVersionName = null;
        target.consentDividerImageView = null;

        // The anonymous listeners hold the fragment as target, so they are removed from their
        // views.
        switchAnimateView.setOnClickListener(null);
        switchAnimateView = null;
        subscriptionView.setOnClickListener(null);
        subscriptionView = null;
        moreAppsView.setOnClickListener(null);
        moreAppsView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        rateView.setOnClickListener(null);
        rateView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        instagramView.setOnClickListener(null);
        instagramView = null;
        twitterView.setOnClickListener(null);
        twitterView = null;
        youtubeView.setOnClickListener(null);
        youtubeView = null;
        animateView.setOnClickListener(null);
        animateView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

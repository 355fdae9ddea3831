/*
 * Settings screen that builds its view from stored preferences and purchase state. Most row taps
 * post EventBus events (more apps, share, rate, social), and this same fragment handles them on
 * the main thread while it is registered, between onStart and onStop, by opening store, share or
 * social links. The subscription row starts SubscriptionActivity directly. The animate switch
 * passes its state to Pad and writes it to shared preferences.
 */
package com.syvevia.pads.ui.tabfragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.SuperPadsApplication;
import com.syvevia.pads.events.settings.social.YoutubeEvent;
import com.syvevia.pads.events.settings.MoreAppsEvent;
import com.syvevia.pads.events.settings.ShareEvent;
import com.syvevia.pads.events.settings.RateEvent;
import com.syvevia.pads.events.settings.social.FacebookEvent;
import com.syvevia.pads.events.settings.social.InstagramEvent;
import com.syvevia.pads.events.settings.social.TwitterEvent;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.model.Pad;
import com.syvevia.pads.platform.AnimatePreferences;
import com.syvevia.pads.ui.SubscriptionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigFragment extends Fragment {

    @BindView(R.id.switch_animate_pad)
    SwitchCompat switchAnimate;
    @BindView(R.id.cl_subscription)
    ConstraintLayout menuSubscription;
    @BindView(R.id.l_consent)
    ConstraintLayout consentLayout;
    @BindView(R.id.tv_versionname)
    TextView tvVersionName;
    @BindView(R.id.imageView27)
    ImageView consentDividerImageView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_config, container, false);
        unbinder = ButterKnife.bind(this, v);

        // The switch's starting position comes from AnimatePreferences, not from Pad.
        switchAnimate.setChecked(AnimatePreferences.isAnimate(getActivity()));

        // The row is only hidden here and never shown again, so a change in subscription shows
        // only when the view is rebuilt.
        if (!PurchaseManager.SubscriptionState.subscribed) {
            menuSubscription.setVisibility(View.GONE);
        }

        // The consent row and its divider are always hidden.
        consentLayout.setVisibility(View.GONE);
        consentDividerImageView.setVisibility(View.GONE);

        tvVersionName.setText("Version 3.7.27");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SuperPadsApplication.getGraph(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers run only while the fragment is started; an event posted while it is stopped
        // does nothing here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick
    void onBack() {
        getActivity().onBackPressed();
    }

    @OnClick
    public void moreAppsPressed() {
        EventBus.getDefault().post(new MoreAppsEvent());
    }

    @OnClick
    public void sharePressed() {
        EventBus.getDefault().post(new ShareEvent());
    }

    @OnClick
    public void ratePressed() {
        EventBus.getDefault().post(new RateEvent());
    }

    @OnClick
    public void facebookPressed() {
        EventBus.getDefault().post(new FacebookEvent());
    }

    @OnClick
    public void instagramClicked() {
        EventBus.getDefault().post(new InstagramEvent());
    }

    @OnClick
    public void twitterClicked() {
        EventBus.getDefault().post(new TwitterEvent());
    }

    @OnClick
    public void youtubeClicked() {
        EventBus.getDefault().post(new YoutubeEvent());
    }

    @OnClick
    public void openSubscriptionActivity() {
        startActivity(new Intent(getActivity(), SubscriptionActivity.class));
    }

    @OnClick
    public void animatePadsPressed() {
        // Tapping the row flips the switch in code, then saves through the same path as a tap on
        // the switch itself.
        switchAnimate.setChecked(!switchAnimate.isChecked());
        switchAnimatePadPressed();
    }

    @OnClick
    public void switchAnimatePadPressed() {
        // Pad gets the new state at once, and the write below also stores it in the preferences
        // file.
        Pad.setAnimated(switchAnimate.isChecked());

        Context context = getActivity();
        boolean animate = switchAnimate.isChecked();
        // One string resource names both the preferences file and the key inside it; apply()
        // writes in the background.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.preferences_animate), Context.MODE_PRIVATE).edit();
        editor.putBoolean(context.getString(R.string.preferences_animate), animate);
        editor.apply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MoreAppsEvent event) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RateEvent event) {
        try {
            // The market: scheme targets the store app. startActivity throws
            // ActivityNotFoundException when no app handles it, and the catch falls back to the
            // web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syvevia.pads")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.syvevia.pads")));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareEvent event) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the localized message followed by the store link.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_general_share_message) + " https://play.google.com/store/apps/details?id=com.syvevia.pads");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FacebookEvent event) {
        try {
            // Tries the app's own scheme first and falls back to the web page when no app can open
            // it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000001")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/1000000000000001")));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InstagramEvent event) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("instagram://user?username=exampleuser")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com/exampleuser")));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TwitterEvent event) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=ExampleUser")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/ExampleUser")));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YoutubeEvent event) {
        // More apps and YouTube open only a web link, with no fallback.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/channel/UC0000000000000000000000?sub_confirmation=1")));
    }
}

/*
 * Shows an onboarding subscription pitch with a monthly free-trial button, a yearly button and a
 * close button that fades in late. onCreate picks between two layout blocks using a remote-config
 * value, fills the trial subtitle and registers on the EventBus. There a sticky price event fills
 * in the yearly price per month, and a finish event can close the screen. Clicks start a purchase
 * through PurchaseManager or close the screen, and every view lookup goes through a small cache
 * from id to view.
 */
package com.syvevia.pads.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syvevia.pads.R;
import com.syvevia.pads.events.PriceUpdateEvent;
import com.syvevia.pads.events.screen.FinishEvent;
import com.syvevia.pads.manager.PurchaseManager;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public final class WalkThroughActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created on the first lookup; maps layout ids to views found in this activity.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_through);
        // Registered right after setContentView because a sticky price event can be delivered
        // during register, and its handler needs txt_subs_price to exist.
        EventBus.getDefault().register(this);
        ImageButton freeTrialButton = (ImageButton) findCachedView(R.id.ib_walk_free_trail);
        View.OnClickListener listener = this;
        freeTrialButton.setOnClickListener(listener);
        ((ImageButton) findCachedView(R.id.ib_walk_subs_year)).setOnClickListener(listener);
        ((ImageButton) findCachedView(R.id.ib_close_walkscreen)).setOnClickListener(listener);
        // The close button fades in slowly after a delay
        AlphaAnimation animation = new AlphaAnimation(0.0F, 0.6F);
        // Alpha climbs from 0 to 0.6 at a slowing pace, starting 4000 ms after the animation
        // begins and reaching 0.6 at 14000 ms, so the close button never becomes fully opaque.
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(4000L);
        animation.setDuration(10000L);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animation);
        ImageButton closeButton = (ImageButton) findCachedView(R.id.ib_close_walkscreen);
        closeButton.setAnimation(set);
        // Remote config picks which layout variant is shown
        if (FirebaseRemoteConfig.getInstance().getLong("walkthrough_layout") == 1L) {
            // A remote value of 1 shows the special-offer block and hides the yearly block; any
            // other value does the reverse.
            RelativeLayout yearLayout = (RelativeLayout) findCachedView(R.id.rl_walk_through_year);
            yearLayout.setVisibility(View.GONE);
            RelativeLayout offerLayout = (RelativeLayout) findCachedView(R.id.rl_special_offer);
            offerLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout yearLayout = (RelativeLayout) findCachedView(R.id.rl_walk_through_year);
            yearLayout.setVisibility(View.VISIBLE);
            RelativeLayout offerLayout = (RelativeLayout) findCachedView(R.id.rl_special_offer);
            offerLayout.setVisibility(View.GONE);
        }
        TextView subtitleView = (TextView) findCachedView(R.id.subtitleTextView);
        String subtitle = getString(R.string.Start_subscription_and_get__days_trial);
        // The %@ placeholder in the string is replaced with the literal 7.
        subtitleView.setText(subtitle.replace("%@", "7"));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Clears MainActivity's pause flag each time this screen becomes visible.
        MainActivity.clearPauseFlag();
    }

    @Override
    public final void onClick(View view) {
        // While purchases are disabled, every click is ignored, including the close button.
        if (!PurchaseManager.getInstance().enabled) {
            return;
        }
        if (view == findCachedView(R.id.ib_walk_free_trail)) {
            PurchaseManager.getInstance().subscribe("month", this);
            return;
        }
        if (view == findCachedView(R.id.ib_walk_subs_year)) {
            PurchaseManager.getInstance().subscribe("year", this);
            return;
        }
        // The only other view with this listener is the close button, which just finishes.
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The billing helper sees the result only when purchases are enabled.
        if (PurchaseManager.getInstance().enabled
                && !PurchaseManager.getInstance().billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
    }

    @Override
    protected final void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(FinishEvent event) {
        // Only a FinishEvent with shouldFinish set closes the screen.
        if (event.shouldFinish) {
            finish();
        }
    }

    // Shows the yearly price spread over twelve months
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public final void onMessageEvent(PriceUpdateEvent event) {
        // Uses the device locale's formatting with the SKU's own currency; for example, a yearly
        // price of 59.99 USD gives 59.99 / 12 ≈ 4.999, shown as "$5.00" in a US locale.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(PurchaseManager.getInstance().subsYearSku.getCurrencyCode()));
        String formatedPrice = format.format(
                Float.valueOf(PurchaseManager.getInstance().subsYearSku.getPrice().floatValue() / 12.0F));
        TextView priceView = (TextView) findCachedView(R.id.txt_subs_price);
        String priceText = getString(R.string.app_price_by_month);
        priceView.setText(priceText.replace("%@", formatedPrice));
    }

    // Looks a view up once and caches it by id
    private View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null result is also stored, so get returns null again and the view is searched for
        // once more on the next call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

/*
 * Presents weekly, monthly and yearly subscription offers with their prices, plus a looping
 * animation whose caption alternates between two unlockable benefits. onCreate binds the views,
 * reads prices from the PurchaseManager singleton, starts the animation and registers on the
 * EventBus; onDestroy unbinds and unregisters. Button taps start a subscription through
 * PurchaseManager, and billing results are passed to its billing helper. A PurchaseChangedEvent
 * closes the screen once PurchaseManager asks for it.
 */
package com.syvevia.pads.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.pads.R;
import com.syvevia.pads.events.PurchaseChangedEvent;
import com.syvevia.pads.manager.PurchaseManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SubscriptionActivity extends AppCompatActivity {

    private Unbinder unbinder;
    @BindView(R.id.sub_price_week)
    TextView subsPriceWeek;
    @BindView(R.id.sub_price_month_value)
    TextView subsPriceMonth;
    @BindView(R.id.sub_price_year)
    TextView subsPriceYear;

    /**
     * Index into unlockableTitles, kept between 1 and 2 by the wrap in onAnimationStart; the loop
     * never selects slot 0.
     */
    int currentTextIndex = 1;
    @BindView(R.id.sub_unlockable_titles)
    TextView sub_unlockable_text;
    @BindView(R.id.sub_lottie_scrolls)
    LottieAnimationView sub_lottie_preview;
    @BindView(R.id.sub_close)
    ImageButton subClose;

    /**
     * Set once the animation is cancelled, after which ended runs no longer restart it.
     */
    boolean animationCancelled = false;
    private final String animationFile = "remove_ads.json";
    String removeAdsText = "";
    String unlockSkinsText = "";

    final String[] unlockableTitles = {"", "", ""};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_activty);
        unbinder = ButterKnife.bind(this);
        removeAdsText = getString(R.string.app_screen_subscribe_remove_all_ads);
        unlockSkinsText = getString(R.string.app_screen_subscribe_unlock_all_skins);
        // Slots 1 and 2 are filled here, before any animation callback can read them: index 1
        // holds the remove-ads text and index 2 the unlock-skins text.
        unlockableTitles[1] = removeAdsText;
        unlockableTitles[2] = unlockSkinsText;
        subsPriceWeek.setText(PurchaseManager.getInstance().weekPrice);
        subsPriceMonth.setText(PurchaseManager.getInstance().monthPrice);
        subsPriceYear.setText(PurchaseManager.getInstance().yearPrice);
        sub_lottie_preview.setAnimation(animationFile);
        sub_lottie_preview.playAnimation();
        // The caption cycling is attached 4500 ms after the first playAnimation call, so only
        // starts and ends after that moment drive the text.
        sub_lottie_preview.postDelayed(new Runnable() {

            @Override
            public void run() {
                // By the time the delayed task runs, onDestroy may have unbound the views, which
                // nulls this field; returning here avoids touching a torn-down screen.
                if (sub_lottie_preview == null)
                    return;
                // Cycles through the unlockable titles each time the animation restarts
                sub_lottie_preview.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Trace: index 1 shows remove-ads, an end bumps it to 2 for unlock-skins,
                        // and the next end bumps it to 3, which this wraps back to 1.
                        if (currentTextIndex > 2)
                            currentTextIndex = 1;
                        sub_unlockable_text.setText(unlockableTitles[currentTextIndex]);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!animationCancelled) {
                            currentTextIndex++;
                            // Replaying from onAnimationEnd drives the loop by hand, so every
                            // cycle passes through onAnimationStart and updates the caption.
                            sub_lottie_preview.playAnimation();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animationCancelled = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }, 4500);
        // Registered last, after the views are bound, so an event handled here can already act on
        // the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With purchases disabled, the billing helper is not consulted at all.
        if (!PurchaseManager.getInstance().enabled) return;
        // A true return means the helper consumed the result as a billing response.
        if (PurchaseManager.getInstance().billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PurchaseChangedEvent event) {
        // finishRequested on PurchaseManager decides whether this purchase change closes the
        // screen; otherwise the event is ignored.
        if (PurchaseManager.getInstance().finishRequested)
            finish();
    }

    /**
     * The button with id sub_bt_free starts the monthly plan.
     */
    @OnClick(R.id.sub_bt_free)
    public void getSubsMonth() {
        PurchaseManager.getInstance().subscribe("month", this);
    }

    @OnClick(R.id.sub_bt_week)
    public void getSubsWeek() {
        PurchaseManager.getInstance().subscribe("week", this);
    }

    @OnClick(R.id.sub_bt_year)
    public void getSubsYear() {
        PurchaseManager.getInstance().subscribe("year", this);
    }

    @OnClick(R.id.sub_close)
    public void quitActivity() {
        finish();
    }
}

/*
 * Shows a full-screen promotion that alternates between two pages, each pairing a Lottie animation
 * file with a title at the same index in animationFiles and screenTexts. onCreate fills the texts,
 * finds the views, routes the close and go-pro buttons to onClick and starts the cycle, which then
 * reschedules itself from a slide-out listener. currentPage is the shared cursor into both arrays
 * and is only 1 or 2 when read. The go-pro button opens SubscriptionActivity and closes this
 * screen; the close button only closes it.
 */
package com.syvevia.pads.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.syvevia.pads.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InAppIntertitial extends AppCompatActivity implements View.OnClickListener {
  LottieAnimationView adAnimationView;
  LottieAnimationView textAnimationView;
  TextView titleView;
  ImageButton closeButton;
  /**
   * Index 0 is never read: currentPage starts at 1 and wraps back to 1 once it passes 2.
   */
  private final String[] animationFiles = {"0", "anim_ads_pink.json", "anim_skin_pink.json"};
  private String[] screenTexts;
  private LinearLayout proButton;
  private int currentPage = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_in_app_intertitial);
    // Built with the same three positions as animationFiles, so one currentPage value picks both
    // the animation and its title.
    this.screenTexts =
        new String[] {
          "0",
          getString(R.string.app_screen_subscribe_remove_all_ads),
          getString(R.string.app_screen_subscribe_unlock_all_skins)
        };
    this.adAnimationView = (LottieAnimationView) findViewById(R.id.inter_ad_lottie);
    this.textAnimationView = (LottieAnimationView) findViewById(R.id.inter_ad_text_lootie);
    this.titleView = (TextView) findViewById(R.id.inter_ad_title);
    this.closeButton = (ImageButton) findViewById(R.id.inter_ad_close);
    this.closeButton.setOnClickListener(this);
    findViewById(R.id.bg_intertitials);
    this.proButton = (LinearLayout) findViewById(R.id.bt_go_pro);
    this.proButton.setOnClickListener(this);
    startAdCycle();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  // Shows the current page, then slides it out after a delay and moves on to the next one
  private void startAdCycle() {
    // The listener raises page 2 to 3, which resets to 1 here, so both array reads stay in range.
    if (this.currentPage > 2) {
      this.currentPage = 1;
    }
    loadAnimation(this.animationFiles[this.currentPage]);
    this.titleView.setText(this.screenTexts[this.currentPage]);
    YoYo.with(Techniques.SlideInRight)
        .duration(500)
        .playOn(this.adAnimationView);
    // Each page stays for 7000 ms after its 500 ms slide-in. When the slide-out ends, the listener
    // advances the page and calls this method again, so the pages keep alternating 1, 2, 1, 2 for
    // as long as the activity runs, until it finishes.
    this.adAnimationView.postDelayed(
        new Runnable() {
          @Override
          public final void run() {
            // A closed screen ends the cycle here, so nothing keeps it past its last page.
            if (isFinishing()) return;
            YoYo.with(Techniques.SlideOutLeft)
                .duration(500)
                .withListener(
                    new Animator.AnimatorListener() {
                      @Override
                      public final void onAnimationRepeat(Animator animation) {}

                      @Override
                      public final void onAnimationCancel(Animator animation) {}

                      @Override
                      public final void onAnimationStart(Animator animation) {}

                      @Override
                      public final void onAnimationEnd(Animator animation) {
                        // Advancing only after the slide-out ends keeps the next page's slide-in
                        // from overlapping the outgoing one.
                        InAppIntertitial.this.currentPage++;
                        InAppIntertitial.this.startAdCycle();
                      }
                    })
                .playOn(InAppIntertitial.this.adAnimationView);
          }
        },
        7000);
  }

  private void loadAnimation(String animationName) {
    // Cancelling first stops the previous page's animation before the new file is set and started.
    this.adAnimationView.cancelAnimation();
    this.adAnimationView.setAnimation(animationName);
    this.adAnimationView.playAnimation();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == this.proButton.getId()) {
      // The subscription screen is started before this one finishes, so it takes this screen's
      // place.
      startActivity(new Intent(this, SubscriptionActivity.class));
      finish();
    }
    if (id == this.closeButton.getId()) {
      finish();
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the base context with Calligraphy so the custom fonts apply to this activity's views.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }
}

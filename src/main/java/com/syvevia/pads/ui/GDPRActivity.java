/*
 * Runs a consent screen whose accept and decline buttons store the choice in the "superpads"
 * preferences and close through finishWithConsent. That method also clears the flag for showing
 * the screen and returns the choice to the caller. onStart shows a loading animation and plays a
 * looping intro video from a raw resource. It switches to a static image through showStaticImage
 * on API levels below 21 or once playback has failed. The playbackFailed flag is shared between
 * the video error listener and onStart, so a failure also decides later starts. Child views are
 * found through findViewCached, which memoizes them by id.
 */
package com.syvevia.pads.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import android.support.v7.app.AppCompatActivity;

import com.syvevia.pads.R;
import com.syvevia.pads.helper.LocaleHelper;
import com.syvevia.pads.platform.AnimatePreferences;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class GDPRActivity extends AppCompatActivity {
    private static String TAG = "GDPRActivity";
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Map from view id to the view found for it, created lazily by findViewCached.
     */
    private HashMap viewCache;
    /**
     * Assigned near the end of onCreate. The click handlers read it at click time and skip their
     * writes while it is null.
     */
    SharedPreferences prefs;
    /**
     * Set by the video error listener and never reset here, so after one failure every later
     * onStart shows the static image without retrying the video.
     */
    boolean playbackFailed;
    /**
     * May be null if the layout lacks the id; every use checks for null first.
     */
    SPLoadAnimationView loadAnimationView;


    public static final String getTAG() {
        return GDPRActivity.TAG;
    }

    // The back button does nothing on this screen.
    @Override
    public final void onBackPressed()
    {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);
        // Keeps the display awake while the video plays and the user decides.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadAnimationView = (SPLoadAnimationView)findViewById(R.id.loadAnimationView_gdpr);
        ((RelativeLayout) findViewCached(R.id.rl_accept_gdpr)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GDPRActivity activity = GDPRActivity.this;
                SharedPreferences preferences = activity.prefs;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        // Stores the accept choice; finishWithConsent then writes should_show_gdpr
                        // in a separate apply.
                        SharedPreferences.Editor updated = editor.putBoolean("user_has_consent", true);
                        if (updated != null) {
                            updated.apply();
                        }
                    }
                }

                // Runs even if prefs was null, so the result still carries consent=true when
                // nothing was saved.
                activity.finishWithConsent(true);
            }
        });
        ((LinearLayout) findViewCached(R.id.rl_not_accept_gdpr)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GDPRActivity activity = GDPRActivity.this;
                SharedPreferences preferences = activity.prefs;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        // Mirrors the accept handler, storing false and passing false to
                        // finishWithConsent.
                        SharedPreferences.Editor updated = editor.putBoolean("user_has_consent", false);
                        if (updated != null) {
                            updated.apply();
                        }
                    }
                }

                activity.finishWithConsent(false);
            }
        });


        ((TextView) findViewCached(R.id.tv_read_terms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GDPRActivity activity = GDPRActivity.this;
                // Which policy link opens depends on LocaleHelper.isChina().
                if (LocaleHelper.isChina()) {
                    AnimatePreferences.openUrl(activity, "https://studio.example/?page_id=6166");
                } else {
                    AnimatePreferences.openUrl(activity, "http://app.example/privacypolicy.htm");
                }
            }
        });

        FrameLayout videoFrame = (FrameLayout) findViewCached(R.id.fl_gdpr_video);
        Intrinsics.checkExpressionValueIsNotNull(videoFrame, "fl_gdpr_video");
        // Hidden until the video reports prepared or showStaticImage runs; both paths make it
        // visible and hide the loading animation.
        videoFrame.setVisibility(View.INVISIBLE);
        // Private preferences shared by both click handlers and finishWithConsent.
        prefs = getApplication().getSharedPreferences("superpads", MODE_PRIVATE);

        MainActivity.getTag();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Loading is shown on every start, including the fallback path, where showStaticImage
        // hides it again at once.
        if (loadAnimationView != null)
        {
            loadAnimationView.showLoading();
        }

        // Below API 21, and after any earlier playback error, the VideoView is skipped and the
        // static image is used.
        if (Build.VERSION.SDK_INT < 21 || playbackFailed ) {
            showStaticImage();
            return;
        }

        // Addresses the bundled raw video by package name and resource id in the android.resource
        // scheme. The prepared and error listeners are set before setVideoURI, so they are in
        // place when loading begins.
        String videoUri = "android.resource://" + getPackageName() + "/" + R.raw.intro_video_3;
        ((VideoView) findViewCached(R.id.vv_gdpr_view)).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                // Reveals the video frame and stops the loading animation once the player is
                // ready.
                FrameLayout frameLayout = (FrameLayout) findViewCached(R.id.fl_gdpr_video);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout, "fl_gdpr_video");
                frameLayout.setVisibility(View.VISIBLE);
                if ( loadAnimationView != null)
                {
                    loadAnimationView.hideAnimations();
                }
            }
        });
        ((VideoView) findViewCached(R.id.vv_gdpr_view)).setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer mp, int what, int extra) {
                // Recorded so the next onStart skips the video.
                playbackFailed = true;

                getTAG();
                VideoView videoView = (VideoView)findViewCached(R.id.vv_gdpr_view);
                // Drops the looping listener so the failed player is not restarted.
                videoView.setOnCompletionListener(null);
                showStaticImage();
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });

        ((VideoView) findViewCached(R.id.vv_gdpr_view)).setVideoURI(Uri.parse(videoUri));
        ((VideoView) findViewCached(R.id.vv_gdpr_view)).start();
        ((VideoView) findViewCached(R.id.vv_gdpr_view)).setOnCompletionListener(VideoLoopOnCompletion.INSTANCE);
    }

    @Override
    public final void onDestroy() {
        // Stops the player and detaches the three click listeners when the activity is destroyed.
        super.onDestroy();
        ((VideoView) findViewCached(R.id.vv_gdpr_view)).stopPlayback();
        ((RelativeLayout)findViewCached(R.id.rl_accept_gdpr)).setOnClickListener(null);
        ((LinearLayout)findViewCached(R.id.rl_not_accept_gdpr)).setOnClickListener(null);
        ((TextView)findViewCached(R.id.tv_read_terms)).setOnClickListener(null);
    }

    /**
     * Called by both buttons. It clears should_show_gdpr, returns RESULT_OK with a boolean
     * "consent" extra and finishes.
     */
    public final void finishWithConsent(boolean consent) {
        SharedPreferences preferences = this.prefs;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean("should_show_gdpr", false);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

        // Both choices return RESULT_OK, so the caller must read the consent extra to tell them
        // apart.
        setResult(RESULT_OK, (new Intent()).putExtra("consent", consent));
        finish();
    }

    /**
     * Fallback state: shows the frame and hides the loading animation. It removes the VideoView
     * from layout with GONE and shows the image layout in its place.
     */
    public final void showStaticImage() {
        FrameLayout videoFrame = (FrameLayout) findViewCached(R.id.fl_gdpr_video);
        Intrinsics.checkExpressionValueIsNotNull(videoFrame, "fl_gdpr_video");
        videoFrame.setVisibility(View.VISIBLE);
        if ( loadAnimationView != null)
        {
            loadAnimationView.hideAnimations();
        }
        VideoView videoView = (VideoView) findViewCached(R.id.vv_gdpr_view);
        Intrinsics.checkExpressionValueIsNotNull(videoView, "vv_gdpr_view");
        videoView.setVisibility(View.GONE);
        RelativeLayout imageLayout = (RelativeLayout) findViewCached(R.id.iv_gdpr_view);
        Intrinsics.checkExpressionValueIsNotNull(imageLayout, "iv_gdpr_view");
        imageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up a view once and reuses it. For example, the first call for vv_gdpr_view runs
     * findViewById and stores the result, and later calls return the stored view.
     */
    public final View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null lookup is stored too, but since get then returns null, the search runs again on
        // the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Holds no state.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The byte argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(byte defaultConstructorMarker) {
            this();
        }
    }
}

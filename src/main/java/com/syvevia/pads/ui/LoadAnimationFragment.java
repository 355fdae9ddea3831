/*
 * Manages a single overlay fragment, tagged "load_fragment" in the container_animation slot, that
 * shows either a loading animation or a download-progress animation with a cancel button. Callers
 * use only the static methods, and each of them finds or attaches the fragment before touching its
 * views. Progress updates animate the download view from its current progress to the new value,
 * throttled per fragment instance through lastUpdateTime. The cancel button pauses every
 * FileDownloader task and posts a CANCELLED DownloadEvent on the default EventBus.
 */
package com.syvevia.pads.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.liulishuo.filedownloader.FileDownloader;
import com.syvevia.pads.R;
import com.syvevia.pads.events.download.DownloadEvent;

import org.greenrobot.eventbus.EventBus;

public class LoadAnimationFragment extends Fragment {

    @BindView(R.id.loading_animation)
    LottieAnimationView loadingKitAnimation;
    @BindView(R.id.downloading_animation)
    LottieAnimationView downloadingAnimation;
    @BindView(R.id.bt_cancel)
    Button cancelButton;

    private Unbinder unbinder;
    /**
     * Wall-clock time of the last started progress animation; 0 means none yet, so the first
     * update always animates.
     */
    private long lastUpdateTime = 0;

    public static void showLoadingKit(AppCompatActivity activity) {
        LoadAnimationFragment fragment = findOrAddFragment(activity);

        // Visibility changes only when it differs, and the loading animation restarts from 0 only
        // if it is not already running, so repeated calls do not make it jump back.
        if (fragment.loadingKitAnimation.getVisibility() != View.VISIBLE) {
            fragment.loadingKitAnimation.setVisibility(View.VISIBLE);
        }
        if (fragment.downloadingAnimation.getVisibility() != View.GONE) {
            fragment.downloadingAnimation.setVisibility(View.GONE);
        }
        if (!fragment.loadingKitAnimation.isAnimating()) {
            fragment.loadingKitAnimation.setProgress(0.0f);
            fragment.loadingKitAnimation.playAnimation();
        }
        fragment.cancelButton.setVisibility(View.GONE);
    }

    public static void showDownloading(AppCompatActivity activity) {
        LoadAnimationFragment fragment = findOrAddFragment(activity);

        fragment.cancelButton.setVisibility(View.VISIBLE);
        fragment.downloadingAnimation.setVisibility(View.VISIBLE);
        // Each call resets the download progress to 0, unlike showLoadingKit, which leaves a
        // running animation alone.
        fragment.downloadingAnimation.setProgress(0.0f);

        fragment.loadingKitAnimation.setVisibility(View.GONE);
    }

    public static void setDownloadProgress(AppCompatActivity activity, float progress) {
        LoadAnimationFragment fragment = findOrAddFragment(activity);

        // animate at most once every 35 ms, except for the final value
        if (fragment.lastUpdateTime == 0 || System.currentTimeMillis() - fragment.lastUpdateTime > 35 || progress == 1.0f) {
            // Example: an update at 1000 ms animates and records 1000. One at 1020 ms is skipped,
            // since 20 is not over 35, unless its value is 1.0f. One at 1040 ms animates. Each
            // animation runs for 1250 ms from the progress shown now to the new value.
            final ValueAnimator animation = ValueAnimator.ofFloat(
                            fragment.downloadingAnimation.getProgress(), progress
                    ).setDuration(1250
            );
            animation.setInterpolator(new DecelerateInterpolator());
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                    // The animator can outlive the view: after onDestroyView, unbind nulls this
                    // field, and this check keeps later frames from touching it.
                    if (fragment.downloadingAnimation != null) {
                        fragment.downloadingAnimation.setProgress((Float) updatedAnimation.getAnimatedValue());
                    }
                }
            });
            animation.start();
            fragment.lastUpdateTime = System.currentTimeMillis();
        }
    }

    private static LoadAnimationFragment findOrAddFragment(AppCompatActivity activity) {
        String tag = "load_fragment";

        final FragmentManager fm = activity.getSupportFragmentManager();
        LoadAnimationFragment fragment = (LoadAnimationFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new LoadAnimationFragment();
        }

        // commitNow runs the transaction at once, so onCreateView has already bound the view
        // fields before the caller uses them; replace also removes any other fragment in that
        // container.
        fm.beginTransaction().replace(R.id.container_animation, fragment, tag).commitNow();

        return fragment;
    }

    /**
     * Kept public and without arguments because the framework re-creates fragments through this
     * constructor.
     */
    public LoadAnimationFragment() {
    }

    public static void removeFragment(AppCompatActivity activity) {
        String tag = "load_fragment";
        LoadAnimationFragment fragment = (LoadAnimationFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentManager fm = activity.getSupportFragmentManager();

            // The animations stop at once, while the removal itself is queued by commit and runs
            // later.
            fragment.loadingKitAnimation.cancelAnimation();
            fragment.downloadingAnimation.cancelAnimation();

            fm.beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        final View view = inflater.inflate(R.layout.fragment_load_animation, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause all running downloads
                FileDownloader.getImpl().pauseAll();

                // The fragment stays on screen after posting; nothing here removes it.
                EventBus.getDefault().post(new DownloadEvent(DownloadEvent.Type.CANCELLED));
            }
        });
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

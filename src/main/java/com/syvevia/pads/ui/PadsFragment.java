/*
 * Lays out 24 pads across two side-by-side pages in a horizontal scroll view, hands them to
 * PadManager in order, and plays a pad when a finger first touches it. Kits arrive through
 * loadKit, which may download first and then reads the kit with MainActivity as the listener;
 * applyKit later loads the sounds into the player, returns to page A and reapplies the skin. The
 * fragment is on the EventBus from onViewCreated to onDestroyView, and its subscribers scroll
 * between pages, open and close the skin screens in the fl_skins container, reapply skins and stop
 * all sounds. The record and tutorial buttons keep their own state: a recording flag, and a
 * tutorial tracker that is made current.
 */
package com.syvevia.pads.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.mopub.mobileads.MoPubView;
import com.syvevia.pads.R;
import com.syvevia.pads.createkit.share.KitSharer;
import com.syvevia.pads.events.ActivityStopEvent;
import com.syvevia.pads.events.CloseSkinsEvent;
import com.syvevia.pads.events.ClosePreviewEvent;
import com.syvevia.pads.events.EditKitEvent;
import com.syvevia.pads.events.ModeChangedEvent;
import com.syvevia.pads.events.OpenSkinsEvent;
import com.syvevia.pads.events.SkinAppliedEvent;
import com.syvevia.pads.events.SkinPreviewEvent;
import com.syvevia.pads.events.StopPadsEvent;
import com.syvevia.pads.events.progress.ButtonStyleEvent;
import com.syvevia.pads.manager.AdController;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.manager.TutorialProgress;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.manager.SkinManager;
import com.syvevia.pads.manager.ads.AdManager;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.model.KitMode;
import com.syvevia.pads.model.Pad;
import com.syvevia.pads.platform.PadManager;
import com.syvevia.pads.tasks.DownloadTask;
import com.syvevia.pads.tasks.KitLoadListener;
import com.syvevia.pads.tasks.LoadEventListener;
import com.syvevia.pads.tasks.ReadKitTask;
import com.syvevia.pads.ui.recordui.SaveRecordActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 24 pads on two pages (A and B) in a horizontal scroll view, with the controls under them:
 * skins, edit, share, record and the tutorial. MainActivity hands it the kits to load; a tap on a
 * pad goes to PadManager.
 */
public class PadsFragment extends Fragment {
    /**
     * Request code for the unlock offer; onActivityResult matches it and retries the tutorial when
     * the offer returns RESULT_OK.
     */
    private static final int UNLOCK_TUTORIAL_REQUEST = 2;

    Pad imgPad1, imgPad2, imgPad3, imgPad4, imgPad5, imgPad6, imgPad7, imgPad8, imgPad9, imgPad10, imgPad11,
            imgPad12, imgPad13, imgPad14, imgPad15, imgPad16, imgPad17, imgPad18, imgPad19, imgPad20, imgPad21,
            imgPad22, imgPad23, imgPad24;
    /**
     * The two page containers; onCreateView sets the width of each.
     */
    LinearLayout page0Pads, page1Pads;
    HorizontalScrollView scrollViewPads;
    MoPubView adView;
    RelativeLayout rlAdsRemoved, rlBanner;
    ImageView iconSkins, imageBkgSkinPurchasePads, tutorialLock;
    RelativeLayout editKitParentLayout, skinsParentLayout, shareParentLayout, recordButtonParentLayout,
            tutorialParentLayout, seekBarParentLayout;
    SeekBar tutorialSeekBar;
    LottieAnimationView recordLottieAnimation;
    /**
     * Whether the tutorial's interstitial was shown for the kit on the pads; cleared when another
     * kit is picked.
     */
    public boolean showedTutorialInterstitial;
    /**
     * True between the first and second press of recordPressed.
     */
    private boolean recording;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pads, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Index 0 is imgPad1 and index 23 is imgPad24; PadManager gets the pads in this order, and
        // applySkin later walks the same list through PadManager.getPads.
        List<Pad> pads = Arrays.asList(imgPad1, imgPad2, imgPad3, imgPad4, imgPad5, imgPad6, imgPad7, imgPad8, imgPad9,
                imgPad10, imgPad11, imgPad12, imgPad13, imgPad14, imgPad15, imgPad16, imgPad17, imgPad18, imgPad19,
                imgPad20, imgPad21, imgPad22, imgPad23, imgPad24);
        PadManager.setPads(getActivity(), pads);
        for (final Pad pad : pads) {
            pad.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the press plays the pad, so a held or moving finger does not play it
                    // again.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        PadManager.padPressed(pad);
                    }
                    // Returning true claims the whole gesture for this listener, so the later move
                    // and up events of that touch arrive here and are ignored.
                    return true;
                }
            });
        }
        // Each page is as wide as the screen less 20dp, so page B starts one page width to the right.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a 360dp screen at density 2 has widthPixels 720, so each page is 720 - 20 *
        // 2 = 680 pixels wide.
        int pageWidth = (int) (metrics.widthPixels - 20 * metrics.density);
        page0Pads.getLayoutParams().width = pageWidth;
        page1Pads.getLayoutParams().width = pageWidth;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscribers only run while the
        // views exist.
        EventBus.getDefault().register(this);
        // Without ads, the banner area is hidden and the ads-removed view is shown in its place.
        if (PurchaseManager.getInstance().shouldShowAds()) {
            AdManager.getInstance().loadBanner(adView, "YOUR_MOPUB_AD_UNIT_ID");
        } else {
            rlBanner.setVisibility(View.GONE);
            rlAdsRemoved.setVisibility(View.VISIBLE);
        }
        // The lock icon follows tutorialLocked when the view is created; onActivityResult hides it
        // after a successful unlock.
        tutorialLock.setVisibility(tutorialLocked() ? View.VISIBLE : View.GONE);
        applySkin();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        AdManager.destroyBanner(adView);
        unbinder.unbind();
    }

    /**
     * Stops the pads and reads the kit's info.txt; MainActivity, as the task's listener, loads its
     * sounds next. A kit of the catalog that is not on the device is downloaded first.
     */
    public void loadKit(Kit kit) {
        // Sounds stop before either branch runs, also when the kit is null.
        PadManager.getPlayer().stopAll();
        // A null kit skips the download and reaches ReadKitTask as null; local and custom kits are
        // read straight away.
        if (kit != null && !kit.isLocal() && !kit.isCustom()) {
            // The host activity must implement LoadEventListener, or the cast throws
            // ClassCastException; the thread pool lets this task run alongside other AsyncTasks
            // instead of waiting in the serial queue.
            new DownloadTask(getActivity(), kit, (LoadEventListener) getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        readKit(kit);
    }

    public void readKit(Kit kit) {
        // The kit is passed as the task's parameter; the host activity must implement
        // KitLoadListener.
        new ReadKitTask(getActivity(), (KitLoadListener) getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, kit);
    }

    /**
     * The kit's sounds are loaded: the pads play them from page A.
     */
    public void applyKit(Kit kit) {
        // Once the player has the kit, scrolling to x 0 shows page A, and the selected skin is set
        // on every pad again.
        PadManager.getPlayer().load(kit);
        scrollViewPads.scrollTo(0, 0);
        applySkin();
    }

    private void applySkin() {
        // With no selected skin, the pads keep the images they already have.
        if (SkinManager.instance.selectedSkin != null) {
            for (Pad pad : PadManager.getPads()) {
                pad.setImageResource(SkinManager.instance.selectedSkin.imageResId);
            }
        }
    }

    private boolean tutorialLocked() {
        // The tutorial opens with either an active subscription or a reward held by AdManager.
        return !PurchaseManager.SubscriptionState.subscribed && !AdManager.getInstance().hasReward();
    }

    public void backgroundSkinPurchasePressed() {
        // Both events reach this fragment's own subscribers, which hide the dark background and
        // remove the "skins" and "skinPreview" fragments if they are present.
        EventBus.getDefault().post(new CloseSkinsEvent());
        EventBus.getDefault().post(new ClosePreviewEvent());
    }

    public void editKitPressed() {
        EventBus.getDefault().post(new EditKitEvent());
    }

    public void callSkinFragment() {
        EventBus.getDefault().post(new OpenSkinsEvent());
        // The tag "skins" is the one the CloseSkinsEvent handler looks up to remove this fragment.
        imageBkgSkinPurchasePads.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_skins, new SkinFragment(), "skins").commit();
    }

    /**
     * A user kit is shared through the server, with a link back; a store kit as a message.
     */
    public void sharePressed() {
        Kit kit = KitManager.getSelectedKit();
        // With no selected kit, nothing is shared.
        if (kit == null) {
            return;
        }
        if (kit.isCustom()) {
            // The cast requires the host to be MainActivity; its load animation shows while
            // KitSharer works.
            final SPLoadAnimationView loading = ((MainActivity) getActivity()).loadAnimationView;
            new KitSharer(getActivity(), kit, new KitSharer.LoadingListener() {
                @Override
                public void showLoading() {
                    loading.showLoading();
                }

                @Override
                public void hideLoading() {
                    loading.hideAnimations();
                }
            }).share();
        } else {
            // The text is the app_share_kit_text string filled with the kit's name, and the
            // chooser uses the name as its title.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_kit_text, kit.getName()));
            startActivity(Intent.createChooser(send, kit.getName()));
        }
    }

    /**
     * The first press starts recording what the pads play, the second saves it as the recording
     * that SaveRecordActivity names and trims.
     */
    public void recordPressed() {
        // First press: recording starts and the animation plays, then the method returns.
        if (!recording) {
            recording = true;
            PadManager.getPlayer().beginRecording();
            recordLottieAnimation.playAnimation();
            return;
        }
        recording = false;
        recordLottieAnimation.cancelAnimation();
        // The recordings folder under internal files is made if missing, and each take is finished
        // to the same record.wav path before SaveRecordActivity opens.
        File recordings = new File(getActivity().getFilesDir(), "recordings");
        recordings.mkdirs();
        PadManager.getPlayer().finishRecording(new File(recordings, "record.wav").getAbsolutePath());
        MainActivity.clearPauseFlag();
        startActivity(new Intent(getActivity(), SaveRecordActivity.class));
    }

    /**
     * A locked tutorial opens the offer to unlock it; an open one starts: the seek bar follows its
     * steps, and the change-pads button lights up until both pad sets were played.
     */
    public void tutorialPressed() {
        // A locked tutorial opens UnlockTutorialActivity; on success, onActivityResult calls this
        // method again.
        if (tutorialLocked()) {
            startActivityForResult(new Intent(getActivity(), UnlockTutorialActivity.class), UNLOCK_TUTORIAL_REQUEST);
            return;
        }
        // The interstitial shows at most once until showedTutorialInterstitial is cleared.
        if (!showedTutorialInterstitial) {
            showedTutorialInterstitial = true;
            AdController.showInterstitial();
        }
        TutorialProgress tracker = new TutorialProgress(Arrays.asList(KitMode.values()), tutorialSeekBar);
        // Both playedSets entries start as false, and the tracker is marked pending before it
        // becomes current.
        tracker.playedSets.put(100, false);
        tracker.playedSets.put(101, false);
        tracker.pending = true;
        // The seek bar's maximum is the tracker's item count, and its progress restarts at 0.
        tutorialSeekBar.setMax(tracker.items.size());
        tutorialSeekBar.setProgress(0);
        seekBarParentLayout.setVisibility(View.VISIBLE);
        TutorialProgress.setCurrent(tracker);
        EventBus.getDefault().post(new ButtonStyleEvent(true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results that are not RESULT_OK change nothing; tutorialPressed
        // checks tutorialLocked again, so the offer reopens if the lock still holds.
        if (requestCode == UNLOCK_TUTORIAL_REQUEST && resultCode == Activity.RESULT_OK) {
            tutorialLock.setVisibility(View.GONE);
            tutorialPressed();
        }
    }

    /**
     * These handlers touch views, so ThreadMode.MAIN has EventBus deliver them on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModeChangedEvent event) {
        // Page B starts one screen width to the right.
        scrollViewPads.scrollTo(event.mode == KitMode.B ? getResources().getDisplayMetrics().widthPixels : 0, 0);
    }

    /**
     * The preview replaces whatever fl_skins holds, including the skins list, under the tag
     * "skinPreview".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SkinPreviewEvent event) {
        Bundle args = new Bundle();
        args.putString("skinIdentifier", event.skin.identifier);
        SkinPreviewFragment preview = new SkinPreviewFragment();
        preview.setArguments(args);
        imageBkgSkinPurchasePads.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_skins, preview, "skinPreview").commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseSkinsEvent event) {
        remove("skins");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClosePreviewEvent event) {
        remove("skinPreview");
    }

    private void remove(String tag) {
        // The background is hidden even when no fragment holds the tag.
        imageBkgSkinPurchasePads.setVisibility(View.GONE);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SkinAppliedEvent event) {
        applySkin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityStopEvent event) {
        // Stopping the activity silences every playing sound.
        PadManager.getPlayer().stopAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StopPadsEvent event) {
        // Same as on activity stop: every playing sound is stopped.
        PadManager.getPlayer().stopAll();
    }
}

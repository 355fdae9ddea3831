/*
 * Hosts the pad-playing screen: it places PadsFragment under the tag "padsFragment", routes launch
 * intents (notification kit, URL, deep link) and drives kit loading. Kit data moves through the
 * listener callbacks. When no kit is selected, onStart starts a DownloadTask, onKitDownloaded
 * starts an UnzipTask, loadSounds starts a LoadSoundsTask, and onKitLoaded selects the kit and
 * hands it to the fragment, while progress and error callbacks drive loadAnimationView. Static
 * flags (currentMode, shouldReload, wasPaused, readyToSwitch) are shared with other screens and
 * outlive any one instance. EventBus registration in onCreate and removal in onDestroy bound the
 * time in which the @Subscribe handlers toggle overlays, ad visibility and the A/B pad mode.
 */
package com.syvevia.pads.ui;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.Duration;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.syvevia.pads.R;
import com.syvevia.pads.api.ApiClient;
import com.syvevia.pads.createkit.activities.createkit.CreateKitActivity;
import com.syvevia.pads.createkit.events.KitEditFinishedEvent;
import com.syvevia.pads.createkit.events.KitEditStartedEvent;
import com.syvevia.pads.createkit.managers.AudioFileManager;
import com.syvevia.pads.events.ActivityStopEvent;
import com.syvevia.pads.events.CloseNotificationEvent;
import com.syvevia.pads.events.ClosePreviewEvent;
import com.syvevia.pads.events.CloseSkinsEvent;
import com.syvevia.pads.events.EditKitEvent;
import com.syvevia.pads.events.EmptyEvent;
import com.syvevia.pads.events.KitShowEvent;
import com.syvevia.pads.events.ModeChangedEvent;
import com.syvevia.pads.events.NotificationOpenEvent;
import com.syvevia.pads.events.NotificationPlayEvent;
import com.syvevia.pads.events.OpenSkinsEvent;
import com.syvevia.pads.events.SkinPreviewEvent;
import com.syvevia.pads.events.ToggleModeEvent;
import com.syvevia.pads.events.navigation.HideNavigationIconEvent;
import com.syvevia.pads.events.navigation.ShowNavigationIconEvent;
import com.syvevia.pads.events.progress.ButtonStyleEvent;
import com.syvevia.pads.helper.ActivityHelper;
import com.syvevia.pads.helper.LocaleHelper;
import com.syvevia.pads.kitpreviewnotification.NotificationFragment;
import com.syvevia.pads.manager.AdController;
import com.syvevia.pads.manager.DebugLog;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.manager.TutorialProgress;
import com.syvevia.pads.manager.PriceConfig;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.manager.ads.AdManager;
import com.syvevia.pads.manager.ads.MopubBaseActivity;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.model.KitMode;
import com.syvevia.pads.model.Pad;
import com.syvevia.pads.platform.AnimatePreferences;
import com.syvevia.pads.platform.PadManager;
import com.syvevia.pads.tasks.DownloadTask;
import com.syvevia.pads.tasks.KitLoadListener;
import com.syvevia.pads.tasks.KitSelectionListener;
import com.syvevia.pads.tasks.LoadErrorType;
import com.syvevia.pads.tasks.LoadEventListener;
import com.syvevia.pads.tasks.LoadSoundsTask;
import com.syvevia.pads.tasks.SoundLoadListener;
import com.syvevia.pads.tasks.UnzipListener;
import com.syvevia.pads.tasks.UnzipTask;
import com.syvevia.pads.util.FileUtils;

import io.realm.Realm;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MainActivity extends MopubBaseActivity implements LoadEventListener, KitSelectionListener, SoundLoadListener, KitLoadListener, UnzipListener {
    private static final String TAG = "MainActivity";
    /**
     * Set by onPause and cleared by onResume, by onActivityResult when ads are on, and by the menu
     * click; onResume reads it to decide whether ads show.
     */
    private static boolean wasPaused;
    /**
     * Counts onStart calls for the life of the process; the update check runs when it is a
     * multiple of 50, so on the 1st, 51st, 101st start and so on.
     */
    private static long startCount;
    /**
     * Single request code for every activity this screen starts for a result (kit list, deep-link
     * import, kit editor), so onActivityResult handles all their results the same way.
     */
    private static int kitRequestCode = 1;
    /**
     * Makes onStart load the selected kit once per activity instance: onStart clears it and
     * onDestroy sets it again, so coming back from another app keeps the kit already loaded.
     */
    private static boolean shouldReload = true;
    /**
     * Pad set currently shown, A or B; flipped by the ToggleModeEvent handler and reset to A
     * whenever a kit finishes loading.
     */
    private static KitMode currentMode = KitMode.A;
    /**
     * Guard for the menu button; cleared on click and set back to true by ShowReadyRunnable.
     */
    private static boolean readyToSwitch = true;
    /**
     * Written by the other screens as they open and close (the earlier kit list, the kit previews,
     * the shared-kit import) and by the ad manager when its preload view goes.
     */
    public static boolean showingKits;
    public static boolean kitListOpen;
    public static boolean kitPreviewOpen;
    public static boolean forceGoToKitsTab;
    public static boolean shouldShowPreload;
    @BindView(R.id.bt_how_to_play)
    public ImageButton howToPlayButton;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.bt_change_pads)
    public Button buttonChangePads;
    @BindView(R.id.loadAnimationView)
    public SPLoadAnimationView loadAnimationView;
    @BindView(R.id.image_bkg_skin_purchase_toolbar)
    public ImageView imageBkgSkinPurchaseToolbar;
    private Unbinder unbinder;
    /**
     * Lazily created map from view id to view, filled by findViewCached.
     */
    private HashMap viewCache;

    /**
     * Created once in the static initializer.
     */
    public static final MainFlags companion;

    public static final void setCurrentMode(KitMode mode) {
        currentMode = mode;
    }

    public static final void setShouldReload(boolean reload) {
        shouldReload = reload;
    }

    public static final void setReadyToSwitch(boolean ready) {
        readyToSwitch = ready;
    }

    public static final int getKitRequestCode() {
        return kitRequestCode;
    }

    public static final String getTag() {
        return TAG;
    }

    public static final void clearPauseFlag() {
        wasPaused = false;
    }

    public static final KitMode getCurrentMode() {
        return currentMode;
    }

    public static final boolean isReadyToSwitch() {
        return readyToSwitch;
    }

    /**
     * Installs the menu icon and a click listener that opens MainTabActivity for a result. The
     * toolbar holds one navigation listener, so calling this again from onCreate, the
     * ShowNavigationIconEvent handler or a refresh replaces the old one rather than adding
     * another.
     */
    public final void setupNavigation() {
        this.toolbar.setNavigationIcon(R.drawable.ic_menu);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.clearPauseFlag();
                // While readyToSwitch is false, further taps do nothing.
                if (MainActivity.isReadyToSwitch()) {
                    MainActivity.setReadyToSwitch(false);
                    Intent intent = new Intent(MainActivity.this, MainTabActivity.class);
                    MainActivity.this.startActivityForResult(intent, MainActivity.getKitRequestCode());
                    // the menu button is blocked for a few seconds to avoid opening the kit list twice
                    new Handler().postDelayed(ShowReadyRunnable.instance, 4000L);
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep the screen on while playing
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        this.unbinder = ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        setupNavigation();
        // Reads the stored animation preference into Pad before the pad fragment is created below.
        Pad.setAnimationPreferences(AnimatePreferences.isAnimate(this));
        // Registration lasts until onDestroy; the handlers touch views bound just above, so it
        // must come after ButterKnife.bind.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // An intent carrying either a data URI or any extras goes to handleIntent; a plain launch
        // with neither skips it.
        if (intent.getData() != null) {
            handleIntent(intent);
        } else {
            if (intent.getExtras() != null) {
                handleIntent(intent);
            }
        }
        // Runs only on a fresh start; after recreation the fragment manager restores
        // "padsFragment" itself, and the consent and walkthrough screens are not opened again.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.your_placeholder, new PadsFragment(), "padsFragment");
            transaction.commit();
            // Consent is asked for until the user gives or declines it (GDPRActivity clears the flag).
            if (getSharedPreferences("superpads", MODE_PRIVATE).getBoolean("should_show_gdpr", true)) {
                startActivity(new Intent(this, GDPRActivity.class));
            }
            PurchaseManager instance = PurchaseManager.getInstance();
            // Only non-subscribers for whom ads are on are candidates for the walkthrough.
            if (!PurchaseManager.SubscriptionState.subscribed && PurchaseManager.getInstance().shouldShowAds()) {
                Application application = getApplication();
                // app_open_count reads as 0 when it was never stored; this class reads it but does
                // not change it.
                Long appOpenCount = application.getSharedPreferences("superpads", 0).getLong("app_open_count", 0L);
                Long[] prices = PriceConfig.Companion.getPrices();
                boolean found = false;
                // Linear search with Long.equals, which compares values, so an open count of 3
                // matches an entry of 3 in the prices array.
                for (int i = 0; i < prices.length; i++) {
                    if (appOpenCount.equals(prices[i])) {
                        found = true;
                        break;
                    }
                }
                // the walkthrough is shown only on the listed app open counts
                if (found) {
                    startActivity(new Intent(this, WalkThroughActivity.class));
                }
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }

    /**
     * Makes three independent checks on one intent. A kit_id extra opens the notification kit
     * overlay, a url extra opens that address, and a data URI with the app's custom scheme opens
     * the kit list for an imported user kit. One intent can trigger all three.
     */
    private final void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String url = null;
        String kitIdString;
        Long extraKitId;
        if (extras != null && (kitIdString = extras.getString("kit_id")) != null) {
            // kit_id arrives as a string extra and is parsed as a decimal long, so "42" becomes
            // 42L.
            extraKitId = Long.parseLong(kitIdString);
        } else {
            extraKitId = null;
        }
        if (extraKitId != null) {
            DebugLog.log(this, "Will Open Notification Kit");
            Bundle imageExtras = intent.getExtras();
            String imageString;
            String kitImage;
            if (imageExtras != null && (imageString = imageExtras.getString("image")) != null) {
                kitImage = imageString.toString();
            } else {
                // A missing image stays null in the fragment arguments.
                kitImage = null;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            args.putLong("kit_id", extraKitId);
            args.putString("image", kitImage);
            Bundle descExtras = intent.getExtras();
            String descString;
            String desc;
            if (descExtras == null || (descString = descExtras.getString("desc")) == null) {
                // A missing desc becomes an empty string rather than null.
                desc = "";
            } else {
                desc = descString.toString();
            }
            args.putString("desc", desc);
            Fragment notificationFragment = new NotificationFragment();
            notificationFragment.setArguments(args);
            // Replaces any notification fragment already in the container, so a second
            // notification swaps the content.
            transaction.replace(R.id.container_notification, notificationFragment);
            transaction.commit();
            // Called directly rather than posted, so ads show and the notification background
            // becomes visible in the same pass as the commit.
            onNotificationOpen(new NotificationOpenEvent());
        }
        Bundle urlExtras = intent.getExtras();
        if (urlExtras != null) {
            url = urlExtras.getString("url");
        }
        if (url != null) {
            AnimatePreferences.openUrl(this, url);
        }
        Uri data = intent.getData();
        if (data != null && "opala-superpads".equals(data.getScheme())) {
            // The last path segment is taken as the user kit id, so a URI ending in /abc passes
            // "abc" as userKitId to MainTabActivity.
            String userKitStringId = data.getLastPathSegment();
            if (userKitStringId != null) {
                Intent intent2 = new Intent(this, MainTabActivity.class);
                intent2.putExtra("userKitId", userKitStringId);
                // Uses kitRequestCode so the chosen kit comes back through onActivityResult.
                startActivityForResult(intent2, kitRequestCode);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        DebugLog.log(this, "onStart()");
        // 0 % 50 is 0, so the first start in a process also checks for an update.
        if (startCount % 50L == 0L) {
            new AppUpdater(this).setDisplay(Display.DIALOG).setDuration(Duration.NORMAL).setUpdateFrom(UpdateFrom.JSON).setButtonDoNotShowAgain("")
                    .setUpdateJSON("http://config.example/configs/android").start();
        }
        startCount++;
        // The player starts here and stops in onStop, following the visible lifetime.
        PadManager.getPlayer().start();
        Realm realm = Realm.getDefaultInstance();
        // Queried before the initial JSON import below, so on an empty database this is null and
        // the download branch runs.
        Kit firstSelectedKit = (Kit) realm.where(Kit.class).equalTo("isSelected", Boolean.TRUE).findFirst();
        // An empty Kit table means nothing has been imported yet; readInitialJSONFile fills it.
        if (((Kit) realm.where(Kit.class).findFirst()) == null) {
            DebugLog.log(this, "will readInitialJSONFile");
            KitManager.getInstance().readInitialJSONFile();
        }
        if (firstSelectedKit == null) {
            // No kit selected: fetch the sound archive on the thread pool, with this activity
            // receiving its progress and result callbacks.
            new DownloadTask(this, "/Sounds.zip", this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            shouldReload = false;
        } else if (shouldReload) {
            this.loadAnimationView.showLoading();
            // copyFromRealm detaches the kit so it stays usable after realm.close() below; a
            // managed object would become invalid once the realm closes.
            showKit(realm.copyFromRealm(firstSelectedKit));
            shouldReload = false;
        }
        realm.close();
        // Empties AudioFileManager's audio directory on every start.
        FileUtils.clearDirectory(new File(AudioFileManager.audioDirectory));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Ads show only after a pause while the user is not subscribed. A first resume, or a return
        // whose result cleared wasPaused, hides them.
        if (wasPaused) {
            PurchaseManager instance = PurchaseManager.getInstance();
            if (!PurchaseManager.SubscriptionState.subscribed) {
                AdController.show();
                AdManager.getInstance().loadAd();
            } else {
                AdController.hide();
            }
        } else {
            AdController.hide();
        }
        wasPaused = false;
        // Hardware volume keys control the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With ads on, the billing helper sees every result first; a result it consumes ends the
        // method before any kit handling.
        if (PurchaseManager.getInstance().shouldShowAds()) {
            wasPaused = false;
            if (PurchaseManager.getInstance().billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        // A missing kitId reads as 0, and when no kit matches, the
        // currently selected kit is loaded again.
        if (requestCode == kitRequestCode && resultCode == RESULT_OK && data != null) {
            Kit userKit = KitManager.findKit(data.getLongExtra("kitId", 0L));
            if (userKit != null) {
                showKit(userKit);
            } else {
                KitManager.getInstance();
                userKit = KitManager.getSelectedKit();
                showKit(userKit);
            }
            // The fragment's showedTutorialInterstitial flag is reset so it reads as not yet shown
            // for the returned kit.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("padsFragment");
            if (!(fragment instanceof PadsFragment)) {
                fragment = null;
            }
            PadsFragment padsFragment = (PadsFragment) fragment;
            if (padsFragment != null) {
                padsFragment.showedTutorialInterstitial = false;
            }
            // Ads are resumed and shown after any kit result handled here.
            AdController.resume();
            AdManager.getInstance().show();
        }
        new StringBuilder("onActivityResult() called with: requestCode = [").append(requestCode).append("], resultCode = [")
                .append(resultCode).append("], data = [").append(data).append(']');
    }

    @Override
    public final void onPause() {
        super.onPause();
        // onResume reads this to tell a return from a first resume.
        wasPaused = true;
        AdController.pause();
    }

    @Override
    public final void onStop() {
        DebugLog.log(this, "onStop()");
        // Posted before the player stops and before super.onStop, so subscribers react while
        // playback is still running.
        EventBus.getDefault().post(new ActivityStopEvent());
        PadManager.getPlayer().stop();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DebugLog.log(this, "onDestroy()");
        // Pairs with the registration in onCreate; handlers must not run once the views are
        // unbound below.
        EventBus.getDefault().unregister(this);
        // The flag is static, so setting it lets the next instance's onStart load the selected kit
        // again.
        shouldReload = true;
        // The listener is cleared before unbind, which sets bound fields such as toolbar to null.
        this.toolbar.setNavigationOnClickListener(null);
        this.unbinder.unbind();
    }

    @OnClick(R.id.bt_change_pads)
    public final void changePad() {
        EventBus.getDefault().post(new ToggleModeEvent());
        EventBus.getDefault().post(new ModeChangedEvent(currentMode));
        TutorialProgress current = TutorialProgress.getCurrent();
        if (current != null) {
            int item;
            // Pad set ids: 101 for B, 100 for A. Only ids already present in playedSets are
            // marked, so an unknown set never adds an entry.
            if (currentMode == KitMode.B) {
                item = 101;
            } else {
                item = 100;
            }
            // Only a pending step inside the item list reacts; pending is cleared first, so an
            // early return below still uses up the press.
            if (current.step < current.items.size() && current.pending) {
                current.pending = false;
                EventBus.getDefault().post(new ButtonStyleEvent(false));
                // With one set or none, any switch advances the step at once. Example: playedSets
                // {100: true, 101: false} in mode B marks 101 true, every value is then true, and
                // step goes up by one.
                if (current.playedSets.size() > 1) {
                    if (current.playedSets.containsKey(item)) {
                        current.playedSets.put(item, Boolean.TRUE);
                    }
                    // the step only advances once every pad set has been played
                    for (Boolean loaded : current.playedSets.values()) {
                        if (!loaded) {
                            return;
                        }
                    }
                }
                current.step++;
                // When seekBarRef yields null, only the step counter moves.
                SeekBar seekBar = current.seekBarRef.get();
                if (seekBar != null) {
                    seekBar.setProgress(current.step);
                }
            }
        }
    }

    @OnClick(R.id.bt_how_to_play)
    public final void howToPlayClicked() {
        EventBus eventBus = EventBus.getDefault();
        KitManager.getInstance();
        Kit selectedKit = KitManager.getSelectedKit();
        eventBus.post(new KitShowEvent(selectedKit));
    }

    @OnClick(R.id.image_bkg_skin_purchase_toolbar)
    public final void backgroundSkinFragmentPressed() {
        EventBus.getDefault().post(new CloseSkinsEvent());
        EventBus.getDefault().post(new ClosePreviewEvent());
    }

    /**
     * Shows the loading view and asks the pad fragment to load the kit. If no PadsFragment is
     * found under the tag, only the loading view appears.
     */
    private final void showKit(Kit kit) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("padsFragment");
        // findFragmentByTag can return null or a fragment of another type; both become null before
        // the cast.
        if (!(fragment instanceof PadsFragment)) {
            fragment = null;
        }
        PadsFragment padsFragment = (PadsFragment) fragment;
        if (this.loadAnimationView != null) {
            this.loadAnimationView.showLoading();
        }
        if (padsFragment != null) {
            padsFragment.loadKit(kit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(KitShowEvent event) {
        ActivityHelper.openVideoKit(this, event.kit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNotificationOpen(NotificationOpenEvent event) {
        AdController.show();
        findViewCached(R.id.image_bkg_notification).setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNotificationClose(CloseNotificationEvent event) {
        AdController.hide();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container_notification);
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        findViewCached(R.id.image_bkg_notification).setVisibility(View.GONE);
        if (this.loadAnimationView != null) {
            SPLoadAnimationView loadAnimationView = this.loadAnimationView;
            // The load animation is hidden only if it is currently on screen.
            if (loadAnimationView != null ? loadAnimationView.isShown() : false) {
                loadAnimationView = this.loadAnimationView;
                if (loadAnimationView != null) {
                    loadAnimationView.hideAnimations();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNotificationPlay(NotificationPlayEvent event) {
        onNotificationClose(new CloseNotificationEvent());
        AdController.show();
        Kit kit = event.kit;
        if (kit != null) {
            showKit(kit);
            return;
        }
        KitManager.getInstance();
        Kit selectedKit = KitManager.getSelectedKit();
        showKit(selectedKit);
    }

    @OnClick(R.id.image_bkg_notification)
    public final void backgroundNotificationPressed() {
        onNotificationClose(new CloseNotificationEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(OpenSkinsEvent event) {
        AdController.pause();
        AdController.show();
        // The same overlay image closes skins and previews when tapped
        // (backgroundSkinFragmentPressed).
        this.imageBkgSkinPurchaseToolbar.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(SkinPreviewEvent event) {
        AdController.show();
        this.imageBkgSkinPurchaseToolbar.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(CloseSkinsEvent event) {
        AdController.hide();
        this.imageBkgSkinPurchaseToolbar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ClosePreviewEvent event) {
        AdController.hide();
        this.imageBkgSkinPurchaseToolbar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEditKitEvent(EditKitEvent event) {
        KitManager.getInstance();
        Kit currentKit = KitManager.getSelectedKit();
        Intent intent = new Intent(this, CreateKitActivity.class);
        intent.putExtra("edit_kit_id", currentKit.getId());
        startActivityForResult(intent, kitRequestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(KitEditStartedEvent event) {
        // loading is set before showLoading here and cleared before hideAnimations below, keeping
        // the view's flag in step with what it shows.
        this.loadAnimationView.loading = true;
        this.loadAnimationView.showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(KitEditFinishedEvent event) {
        this.loadAnimationView.loading = false;
        this.loadAnimationView.hideAnimations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ButtonStyleEvent event) {
        // Light style gives the white background resource with black text; otherwise the fixed
        // colour background with the white text resource.
        if (event.lightStyle) {
            this.buttonChangePads.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            this.buttonChangePads.setTextColor(Color.parseColor("#000000"));
            return;
        }
        this.buttonChangePads.setBackgroundColor(Color.parseColor("#191E20"));
        this.buttonChangePads.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Resets the screen to pad set A: restores full pad opacity, posts mode A and the non-light
     * button style, and toggles if currentMode is B. Called from the click listener on the main
     * thread, the toggle is delivered at once, so currentMode ends as A.
     */
    public final void refreshUi() {
        // Any exception, such as one from a null selected kit, is logged and the rest of the reset
        // is skipped.
        try {
            KitManager.getInstance();
            Kit kit = KitManager.getSelectedKit();
            boolean isCustomKit = kit.isCustom();
            // The how-to-play button is hidden for custom kits.
            this.howToPlayButton.setVisibility(isCustomKit ? View.GONE : View.VISIBLE);
            for (Pad pad : PadManager.getPads()) {
                pad.setLottieAlpha(1.0f);
            }
            EventBus.getDefault().post(new ModeChangedEvent(KitMode.A));
            EventBus.getDefault().post(new ButtonStyleEvent(false));
            if (currentMode == KitMode.B) {
                EventBus.getDefault().post(new ToggleModeEvent());
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ToggleModeEvent event) {
        if (currentMode == KitMode.A) {
            currentMode = KitMode.B;
            this.buttonChangePads.setText(R.string.b);
            return;
        }
        currentMode = KitMode.A;
        this.buttonChangePads.setText(R.string.a);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ShowNavigationIconEvent event) {
        KitManager.getInstance();
        Kit kit = KitManager.getSelectedKit();
        boolean isCustomKit = kit.isCustom();
        setupNavigation();
        if (this.howToPlayButton != null) {
            this.howToPlayButton.setVisibility(isCustomKit ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(HideNavigationIconEvent event) {
        if (this.toolbar != null) {
            this.toolbar.setNavigationIcon(null);
        }
        if (this.howToPlayButton != null) {
            this.howToPlayButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void resetLoadAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (MainActivity.this.loadAnimationView != null) {
                    MainActivity.this.loadAnimationView.showDownloading();
                }
            }
        });
    }

    @Override
    public final void onLoadError(final LoadErrorType errorType) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (MainActivity.this.loadAnimationView != null) {
                    MainActivity.this.loadAnimationView.showLoading();
                }
                switch (errorType) {
                    case Network:
                        Toast.makeText(MainActivity.this, R.string.app_general_check_network, Toast.LENGTH_LONG).show();
                        break;
                    case NoSpace:
                        Toast.makeText(MainActivity.this, R.string.app_general_no_left_space, Toast.LENGTH_LONG).show();
                        break;
                    case Canceled:
                        Toast.makeText(MainActivity.this, "Download Canceled", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
                Fragment fragment = MainActivity.this.getSupportFragmentManager().findFragmentByTag("padsFragment");
                if (!(fragment instanceof PadsFragment)) {
                    fragment = null;
                }
                PadsFragment padsFragment = (PadsFragment) fragment;
                if (padsFragment != null) {
                    KitManager.getInstance();
                    padsFragment.readKit(KitManager.getSelectedKit());
                }
            }
        });
    }

    @Override
    public final void onKitDownloaded(final Kit kit) {
        new StringBuilder("onMessageEvent() called with: kit = [").append(kit).append(']');
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (MainActivity.this.loadAnimationView != null) {
                    MainActivity.this.loadAnimationView.showLoading();
                }
                if (kit.isCustom()) {
                    ApiClient.getInstance().syncKit(kit);
                }
                DebugLog.log(MainActivity.this, "Will Unzip KIT");
                new UnzipTask(MainActivity.this, MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Kit[]{kit});
            }
        });
    }

    @Override
    public final void onLoadProgress(final float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (MainActivity.this.loadAnimationView != null) {
                    MainActivity.this.loadAnimationView.animateProgress(progress);
                }
            }
        });
    }

    @Override
    public final void onKitSelected(Kit kit) {
        showKit(kit);
    }

    @Override
    public final void onDownloadFailed() {
        if (this.loadAnimationView != null) {
            this.loadAnimationView.hideAnimations();
        }
        Toast.makeText(this, R.string.app_general_kit_load_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void loadDefaultKit() {
        KitManager.getInstance();
        Kit defaultKit = KitManager.getInstance().getDefaultKit();
        defaultKit.setDefault(true);
        new UnzipTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Kit[]{defaultKit});
    }

    @Override
    public final void onKitLoadFailed() {
        if (this.loadAnimationView != null) {
            this.loadAnimationView.hideAnimations();
        }
        Toast.makeText(this, R.string.app_general_kit_load_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onReadFileFailed() {
        DebugLog.log(this, "ReadFileKitFailEvent");
        if (this.loadAnimationView != null) {
            this.loadAnimationView.hideAnimations();
        }
        Toast.makeText(this, R.string.app_general_kit_load_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void loadSounds(Kit kit) {
        File filesDir = getFilesDir();
        String soundsPath = filesDir.getAbsolutePath() + "/" + kit.getName() + "/Sounds/";
        if (kit.isCustom()) {
            filesDir = getFilesDir();
            soundsPath = filesDir.getAbsolutePath() + "/" + kit.getFolderName() + "/Sounds/";
        }
        DebugLog.log(this, "Will Load Sound " + kit.getName());
        LoadSoundsTask soundLoader = new LoadSoundsTask(soundsPath, this);
        // No wait before loading starts.
        soundLoader.delay = 0L;
        soundLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Kit[]{kit});
    }

    @Override
    public final void setButtonVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (visible) {
                    Button buttonChangePads = MainActivity.this.buttonChangePads;
                    if (buttonChangePads != null) {
                        buttonChangePads.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                Button buttonChangePads = MainActivity.this.buttonChangePads;
                if (buttonChangePads != null) {
                    buttonChangePads.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void onKitLoaded(final Kit kit) {
        KitManager.selectKit(kit);
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ActionBar actionBar = MainActivity.this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle("KIT " + kit.getName());
                }
                if (MainActivity.this.loadAnimationView != null) {
                    MainActivity.this.loadAnimationView.hideAnimations();
                }
                DebugLog.log(MainActivity.this, "KIT Loaded " + kit.getName());
                Toast.makeText(MainActivity.this, R.string.app_general_kit_loaded, Toast.LENGTH_LONG).show();
                // In China the how-to-play button uses its China-specific drawable.
                if (LocaleHelper.isChina()) {
                    if (MainActivity.this.howToPlayButton != null) {
                        MainActivity.this.howToPlayButton.setImageResource(R.drawable.bt_how_to_play_cn_bilibili);
                    }
                }
                // Every newly loaded kit starts on set A, matching the label set below.
                MainActivity.setCurrentMode(KitMode.A);
                if (MainActivity.this.buttonChangePads != null) {
                    MainActivity.this.buttonChangePads.setText(R.string.a);
                }
                if (kit.isCustom()) {
                    if (MainActivity.this.howToPlayButton != null) {
                        MainActivity.this.howToPlayButton.setVisibility(View.GONE);
                    }
                } else {
                    if (MainActivity.this.howToPlayButton != null) {
                        MainActivity.this.howToPlayButton.setVisibility(View.VISIBLE);
                    }
                }
                Fragment fragment = MainActivity.this.getSupportFragmentManager().findFragmentByTag("padsFragment");
                if (!(fragment instanceof PadsFragment)) {
                    fragment = null;
                }
                PadsFragment padsFragment = (PadsFragment) fragment;
                if (padsFragment != null) {
                    padsFragment.applyKit(kit);
                }
                AdController.prepareFor(kit);
            }
        });
    }

    @Override
    public final void onSoundsLoadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (MainActivity.this.loadAnimationView != null) {
                    MainActivity.this.loadAnimationView.hideAnimations();
                }
                Toast.makeText(MainActivity.this, R.string.app_general_kit_load_error, Toast.LENGTH_LONG).show();
                Fragment fragment = MainActivity.this.getSupportFragmentManager().findFragmentByTag("padsFragment");
                if (!(fragment instanceof PadsFragment)) {
                    fragment = null;
                }
                PadsFragment padsFragment = (PadsFragment) fragment;
                if (padsFragment != null) {
                    padsFragment.tutorialParentLayout.setVisibility(View.GONE);
                    padsFragment.recordButtonParentLayout.setVisibility(View.GONE);
                    padsFragment.editKitParentLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Caches findViewById results by id. A null result is stored too, but reading null triggers a
     * new lookup, so a view that appears later is still found.
     */
    private View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(EmptyEvent event) {
    }

    static {
        companion = new MainFlags((byte) 0);
    }

    public static final class MainFlags {
        private MainFlags() {
        }

        /**
         * The byte argument is ignored; it only selects this public constructor.
         */
        public MainFlags(byte marker) {
            this();
        }
    }
}

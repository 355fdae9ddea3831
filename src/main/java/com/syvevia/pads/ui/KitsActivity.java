/*
 * Kit browser screen: a tabbed pager of kit lists, a search box, an options panel for one kit, and
 * a side drawer with settings, app links and social links. Taps from the list pages arrive through
 * KitInteractionListener, and a picked kit's id is returned to the caller as the activity result.
 * Most buttons post EventBus events that this activity handles itself. It is registered only
 * between onStart and onStop, so posts made while it is stopped reach none of these handlers. Kit
 * changes go through Realm transactions, and favourites and removal announce themselves with
 * FavouritesChangedEvent.
 */
package com.syvevia.pads.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.syvevia.pads.R;
import com.syvevia.pads.adapter.KitsPagerAdapter;
import com.syvevia.pads.createkit.activities.createkit.CreateKitActivity;
import com.syvevia.pads.createkit.activities.importkit.ImportKitActivity;
import com.syvevia.pads.createkit.share.KitSharer;
import com.syvevia.pads.events.FavouritesChangedEvent;
import com.syvevia.pads.events.KitsOpenedEvent;
import com.syvevia.pads.events.SearchKitEvent;
import com.syvevia.pads.events.ShowKitOptionsEvent;
import com.syvevia.pads.events.kitoptions.FavoriteKitEvent;
import com.syvevia.pads.events.kitoptions.HowToPlayEvent;
import com.syvevia.pads.events.kitoptions.RemoveKitEvent;
import com.syvevia.pads.events.menu.MoreAppsEvent;
import com.syvevia.pads.events.menu.RateAppEvent;
import com.syvevia.pads.events.menu.ShareAppEvent;
import com.syvevia.pads.events.menu.social.FacebookEvent;
import com.syvevia.pads.events.menu.social.InstagramEvent;
import com.syvevia.pads.events.menu.social.TwitterEvent;
import com.syvevia.pads.events.menu.social.YoutubeEvent;
import com.syvevia.pads.helper.ActivityHelper;
import com.syvevia.pads.helpers.AppUtils;
import com.syvevia.pads.manager.AdmobManager;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.model.KitOrigin;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.model.Pad;
import com.syvevia.pads.platform.AnimatePreferences;
import com.syvevia.pads.ui.kitsfragments.BaseKitListFragment;
import com.syvevia.pads.util.FileUtils;
import com.syvevia.pads.views.LoadAnimationsView;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KitsActivity extends BaseActivity implements KitSharer.LoadingListener,
        BaseKitListFragment.KitInteractionListener {

    @BindView(R.id.lottie_view_group)
    LoadAnimationsView loadAnimationsView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.t_favorite)
    TextView tOptionFavorite;
    @BindView(R.id.rl_remove)
    RelativeLayout optionRemove;
    @BindView(R.id.t_title_options)
    TextView titleOptions;
    @BindView(R.id.rl_options)
    RelativeLayout optionsLayout;
    @BindView(R.id.rl_favorite)
    RelativeLayout optionFavorite;
    @BindView(R.id.rl_share)
    RelativeLayout optionShare;
    @BindView(R.id.rl_edit)
    RelativeLayout optionEdit;
    @BindView(R.id.rl_how_to_play)
    RelativeLayout optionHowToPlay;

    @BindView(R.id.search_et)
    EditText searchEditText;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.switch_soundpool)
    SwitchCompat switchSoundPool;

    @BindView(R.id.switch_animate_pad)
    SwitchCompat switchAnimate;

    @BindView(R.id.rl_banner_kits)
    RelativeLayout rlBannerKits;
    @BindView(R.id.ad_banner_kits)
    AdView bannerView;

    private KitsPagerAdapter pagerAdapter;
    private Unbinder unbinder;
    private TextWatcher searchWatcher;
    /**
     * Holds the kit whose options panel is open; onShowKitOptionsEvent sets it, and the panel
     * buttons read it. It stays null until the first options event.
     */
    Kit currentKit;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kits);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The tab order fixes the page indexes used below: 0 is all kits, 1 is new, and 5 is the
        // user's own kits.
        String[] titles = new String[]{
                getString(R.string.app_screen_kits_navigation_all),
                getString(R.string.app_screen_kits_navigation_new),
                getString(R.string.app_screen_kits_navigation_top),
                getString(R.string.app_screen_kits_navigation_downloaded),
                getString(R.string.app_screen_kits_navigation_favorites),
                getString(R.string.app_screen_kits_navigation_my_kits)
        };

        pagerAdapter = new KitsPagerAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle(R.string.title_activity_kits);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onBackPressed();
            }
        });

        // Both switches start from the saved preferences, so the drawer shows the current
        // settings.
        switchSoundPool.setChecked(AppUtils.isSoundPoolEnabled(this));
        switchAnimate.setChecked(AnimatePreferences.isAnimate(this));

        // A push notification starts this screen with showNew set to true, which opens the "new"
        // page.
        boolean showNew = getIntent().getBooleanExtra("showNew", false);
        if (showNew) {
            mViewPager.setCurrentItem(1);
        }

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Typing always jumps back to the first page, so the search results appear in the full
            // list. The query is posted trimmed, so "  rock " becomes "rock".
            @Override
            public void afterTextChanged(final Editable editable) {
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0, true);
                }
                new StringBuilder("afterTextChanged() returned: ").append(editable);
                EventBus.getDefault().post(new SearchKitEvent(editable.toString().trim()));
            }
        };

        searchEditText.addTextChangedListener(searchWatcher);

        // The ad manager is initialised before the banner is configured, and the banner row is
        // then hidden when purchases say no ads should show.
        AdmobManager.init(getApplicationContext());
        AdmobManager.getInstance().configureBanner(bannerView);
        EventBus.getDefault().post(new KitsOpenedEvent());

        if (!PurchaseManager.getInstance().shouldShowAds()) {
            rlBannerKits.setVisibility(View.GONE);
        }

    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Registration is tied to the started state, so the options and menu handlers run only
        // while this screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Teardown releases the banner, drops the adapter and the search listener, then unbinds.
        // After unbind, the bound view fields are null.
        AdmobManager.getInstance().releaseBanenr(bannerView);
        mViewPager.setAdapter(null);
        mViewPager = null;
        pagerAdapter = null;
        searchEditText.removeTextChangedListener(searchWatcher);
        unbinder.unbind();
    }


    @Override
    public void onBackPressed() {
        // Leaving this screen clears MainActivity.showingKits. When the drawer is open, back
        // closes the drawer instead of leaving.
        MainActivity.showingKits = false;
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_kits, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The right-menu action toggles the drawer on the end side and consumes the click; other
        // items go to the superclass.
        if (id == R.id.action_right_menu) {

            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawers();
            } else {
                drawer.openDrawer(Gravity.END);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the picked kit's id under "kitId" with RESULT_OK. It clears MainActivity's reload
     * flag and finishes, then asks the ad manager to show an interstitial.
     */
    public final void onKitPicked(final Kit kit) {
        kit.toString();
        MainActivity.setShouldReload(false);
        MainActivity.showingKits = false;
        Intent intent = new Intent(this, KitsActivity.class);
        intent.putExtra("kitId", kit.getId());
        setResult(Activity.RESULT_OK, intent);
        finish();
        AdmobManager.getInstance().showInterstitial();
    }

    /**
     * The list pages report a tapped kit here: it is the picked kit.
     */
    @Override
    public final void onKitSelected(final Kit kit, final KitOrigin origin, final String kitOriginName) {
        onKitPicked(kit);
    }

    /**
     * A row's info button opens the kit's options.
     */
    @Override
    public final void onKitInfoRequested(final Kit kit) {
        onShowKitOptionsEvent(new ShowKitOptionsEvent(kit));
    }

    @OnClick
    public void moreAppsPressed() {
        EventBus.getDefault().post(new MoreAppsEvent());
    }

    @OnClick
    public void sharePressed() {
        EventBus.getDefault().post(new ShareAppEvent());
    }

    @OnClick
    public void ratePressed() {
        EventBus.getDefault().post(new RateAppEvent());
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

    /**
     * A tap on the options panel itself dismisses it without any action.
     */
    @OnClick
    public void optionsClicked() {
        optionsLayout.setVisibility(View.GONE);
    }

    /**
     * Each option button acts on currentKit through an event and then hides the panel.
     */
    @OnClick
    public void optionsHowToPlayClicked() {
        EventBus.getDefault().post(new HowToPlayEvent(currentKit));
        optionsLayout.setVisibility(View.GONE);
    }

    @OnClick
    public void optionsFavoriteClicked() {
        EventBus.getDefault().post(new FavoriteKitEvent(currentKit));
        optionsLayout.setVisibility(View.GONE);
    }

    @OnClick
    public void optionsRemoveClicked() {
        EventBus.getDefault().post(new RemoveKitEvent(currentKit));
        optionsLayout.setVisibility(View.GONE);
    }

    /**
     * The row click flips the switch first, so the save below stores the new state rather than the
     * old one.
     */
    @OnClick
    public void soundPoolPressed() {
        switchSoundPool.setChecked(!switchSoundPool.isChecked());
        switchSoundPoolClicked();
    }

    @OnClick
    public void animatePadsPressed() {
        switchAnimate.setChecked(!switchAnimate.isChecked());
        switchAnimatePadPressed();
    }

    /**
     * Pad.animate is set here so the change applies at once; the preference keeps it for later
     * launches. The preference file name and the key are the same string.
     */
    @OnClick
    public void switchAnimatePadPressed() {
        new StringBuilder("switchAnimateClicked: ").append(switchAnimate.isChecked());
        Pad.animate = switchAnimate.isChecked();
        Boolean animate = switchAnimate.isChecked();
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.preferences_animate),
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(getString(R.string.preferences_animate), animate);
        editor.apply();
    }

    /**
     * Changing the sound engine sets MainActivity's reload flag before the choice is saved.
     */
    @OnClick
    public void switchSoundPoolClicked() {
        new StringBuilder("switchSoundPoolClicked: ").append(switchSoundPool.isChecked());
        MainActivity.setShouldReload(true);
        Boolean useSoundPool = switchSoundPool.isChecked();
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.preferences_soundpool),
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(getString(R.string.preferences_soundpool), useSoundPool);
        editor.apply();
    }

    /**
     * Without the required permissions, this only asks for them; the user must tap again after
     * granting to open the editor.
     */
    @OnClick
    public void createKitPressed() {
        if (!AppUtils.hasRequiredPermissions(this)) {
            AppUtils.requestRequiredPermissions(this);
        } else {
            startActivity(new Intent(this, CreateKitActivity.class));
        }
    }

    @OnClick
    public void importPressed() {
        startActivity(new Intent(this, ImportKitActivity.class));
    }

    @OnClick
    public void shareUserKitPressed() {
        // This activity is both the context and the loading listener, so showLoading and
        // hideLoading below drive the overlay while sharing runs.
        new KitSharer(this, currentKit, this).share();
    }

    /**
     * The editor receives the kit id as edit_kit_id. The panel closes only when the editor is
     * actually started.
     */
    @OnClick
    public void editKitPressed() {
        if (!AppUtils.hasRequiredPermissions(this)) {
            AppUtils.requestRequiredPermissions(this);
        } else {
            Intent intent = new Intent(this, CreateKitActivity.class);
            intent.putExtra("edit_kit_id", currentKit.getId());
            startActivity(intent);
            optionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the options panel for one kit and shows it. The kit is kept in currentKit for the
     * buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowKitOptionsEvent(final ShowKitOptionsEvent event) {
        currentKit = event.kit;

        // Counts kits stored with isLocal true. With one or none, removal is hidden so that at
        // least one local kit is kept.
        Realm realm = Realm.getDefaultInstance();
        boolean onlyOneUserKit = realm.where(Kit.class)
                .equalTo("isLocal", true)
                .count() <= 1;
        realm.close();

        // Remove is offered for a local or user kit only when at least two local kits exist.
        // Example: with 3 local kits, the count is 3, onlyOneUserKit is false, and a local kit
        // shows Remove.
        if ((event.kit.isLocal() || event.kit.isUserKit()) && !onlyOneUserKit) {

            optionRemove.setVisibility(View.VISIBLE);

        } else {
            optionRemove.setVisibility(View.GONE);
        }

        // Share appears only for kits that are both user-made and local; How to play appears only
        // for kits that are not user-made; Edit appears for any local kit.
        if (event.kit.isUserKit() && event.kit.isLocal()) {
            optionShare.setVisibility(View.VISIBLE);
        } else {
            optionShare.setVisibility(View.GONE);
        }

        if (event.kit.isUserKit()) {
            optionHowToPlay.setVisibility(View.GONE);
        } else {
            optionHowToPlay.setVisibility(View.VISIBLE);
        }

        if (event.kit.isLocal()) {
            optionEdit.setVisibility(View.VISIBLE);
        } else {
            optionEdit.setVisibility(View.GONE);
        }

        if (event.kit.isFavorite()) {
            tOptionFavorite.setText(R.string.app_options_kit_unfavorite);
        } else {
            tOptionFavorite.setText(R.string.app_options_kit_favorite);
        }

        titleOptions.setText("KIT " + event.kit.getName());

        optionsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLoading() {
        loadAnimationsView.showLoading();
    }

    /**
     * A loading callback may arrive after onDestroy has unbound the views, hence the null check.
     */
    @Override
    public final void hideLoading() {
        if (loadAnimationsView != null) {
            loadAnimationsView.hideLoading();
        }
    }

    /**
     * Toggles the favourite flag and stamps the change time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FavoriteKitEvent event) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The kit is re-read by id inside the transaction, so the flag is written to the
                // stored record. When no kit has that id, nothing changes and no event is posted.
                Kit kit = realm.where(Kit.class).equalTo("id", event.kit.getId()).findFirst();
                if (kit != null) {
                    kit.setFavorite(!kit.isFavorite());
                    kit.setFavoriteDate(new Date());
                    EventBus.getDefault().post(new FavouritesChangedEvent(kit));
                }
            }
        });
        realm.close();
    }

    /**
     * Deletes the kit's sound files and then updates its Realm record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RemoveKitEvent event) {
        String fileName;

        // User kits are stored under their file name, and other kits under their kit name, in the
        // app's files directory.
        if (event.kit.isUserKit()) {
            fileName = event.kit.getFileName();
        } else {
            fileName = event.kit.getName();
        }

        String path = getFilesDir().getAbsolutePath() + "/" + fileName;
        File file = new File(path);
        FileUtils.delete(file);

        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm transactionRealm) {
                Kit kit = transactionRealm.where(Kit.class)
                        .equalTo("id", event.kit.getId()).findFirst();

                boolean isCurrentKit = kit.isSelected();

                // The local flag is cleared before the replacement query below, so the removed kit
                // cannot be chosen as its own replacement.
                kit.setSelected(false);
                kit.setLocal(false);

                // Removing the selected kit selects the first kit still marked local and asks
                // MainActivity to reload.
                if (isCurrentKit) {
                    Kit defaultKit = realm.where(Kit.class)
                            .equalTo("isLocal", true).findFirst();
                    defaultKit.setSelected(true);
                    MainActivity.setShouldReload(true);
                }

                // Only user kits lose their record; other kits stay in Realm as non-local so they
                // can be downloaded again.
                if (kit.isUserKit()) {
                    RealmObject.deleteFromRealm(kit);
                }

                // The event carries the kit from the event rather than the record, because a user
                // kit's record has just been deleted.
                EventBus.getDefault().post(new FavouritesChangedEvent(event.kit));
            }
        });
        realm.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MoreAppsEvent event) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://play.google.com/store/apps/developer?id=Opala+Studios"));

        startActivity(goToMarket);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RateAppEvent event) {
        // The market: scheme needs a store app. startActivity throws when no app can handle it,
        // and the catch then opens the web page.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=com.syvevia.pads"));

        // Without a store app the store's web page is opened instead, as the social handlers do.
        try {
            startActivity(goToMarket);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.syvevia.pads")));
        }

    }

    /**
     * Shares the app's message plus a store link as plain text through the system share targets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ShareAppEvent event) {

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_general_share_message) + " https://play.google.com/store/apps/details?id=com.syvevia.pads");
        sharingIntent.setType("text/plain");

        startActivity(sharingIntent);

    }

    /**
     * The Facebook, Instagram and Twitter handlers each try the app's own URI scheme first. When
     * no app handles it, they open the same profile in a browser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FacebookEvent event) {

        try {
            Intent fb = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("fb://page/1460530497298511"));
            startActivity(fb);
        } catch (Exception e) {
            Intent fb = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://www.facebook.com/1460530497298511"));
            startActivity(fb);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final InstagramEvent event) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("instagram://user?username=superpadsapp"));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("http://www.instagram.com/superpadsapp"));
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TwitterEvent event) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("twitter://user?screen_name=SuperPadsApp"));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("http://twitter.com/SuperPadsApp"));
            startActivity(intent);
        }
    }

    /**
     * The YouTube channel link is opened directly, with no fallback if nothing can handle it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final YoutubeEvent event) {

        Intent goToChannel = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("http://www.youtube.com/channel/UCjtCBoCx4GoW_fHc0eTVXOA?sub_confirmation=1"));

        startActivity(goToChannel);
    }

    public final void hideKitOptions() {
        optionsLayout.setVisibility(View.GONE);
    }

    /**
     * Opening the tutorial video for the kit is left to ActivityHelper.openVideoKit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final HowToPlayEvent event) {
        ActivityHelper.openVideoKit(this, event.kit);
    }

}

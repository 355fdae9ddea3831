/*
 * Hosts the main tab screen: a non-swipeable pager of four pages behind five tab buttons, a
 * container for pushed screens, and a banner ad when ads apply. Tab clicks highlight a button and
 * switch the page, while the create tab starts CreateKitActivity for a result. EventBus events for
 * a group click, search, import, records or a kit selection push a fragment into mainContainer;
 * favorite, delete and export events change Realm data or files. The activity registers for events
 * in onCreate, unregisters in onDestroy, and finishes with a kitId result once a created kit comes
 * back.
 */
package com.syvevia.pads.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mopub.mobileads.MoPubView;
import com.syvevia.pads.R;
import com.syvevia.pads.createkit.activities.createkit.CreateKitActivity;
import com.syvevia.pads.createkit.activities.importkit.ImportKitFragment;
import com.syvevia.pads.events.FavouritesChangedEvent;
import com.syvevia.pads.events.KitIdEvent;
import com.syvevia.pads.events.kit.KitDeleteEvent;
import com.syvevia.pads.events.kit.KitExportEvent;
import com.syvevia.pads.events.kit.KitFavoriteEvent;
import com.syvevia.pads.events.navigation.GroupClickEvent;
import com.syvevia.pads.events.navigation.ImportEvent;
import com.syvevia.pads.events.navigation.OpenSearchEvent;
import com.syvevia.pads.events.selection.KitSelectedEvent;
import com.syvevia.pads.events.selection.OpenRecordsEvent;
import com.syvevia.pads.manager.Analytics;
import com.syvevia.pads.manager.DebugLog;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.manager.ads.AdManager;
import com.syvevia.pads.manager.ads.MopubBaseActivity;
import com.syvevia.pads.model.KitOrigin;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.platform.AnimatePreferences;
import com.syvevia.pads.ui.adapters.MainPagerAdapter;
import com.syvevia.pads.ui.dialogs.ConfirmDialogFragment;
import com.syvevia.pads.ui.fragments.CategoryKitsFragment;
import com.syvevia.pads.ui.fragments.SearchKitFragment;
import com.syvevia.pads.ui.fragments.SuperKitPreviewFragment;
import com.syvevia.pads.ui.fragments.UserKitPreviewFragment;
import com.syvevia.pads.ui.kitsfragments.BaseKitListFragment;
import com.syvevia.pads.ui.recordui.ListRecordFragment;
import com.syvevia.pads.util.FileUtils;
import com.syvevia.pads.views.CustomViewPager;

import io.realm.Realm;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the kit lists' KitInteractionListener, so taps and info requests from those lists
 * arrive at onKitSelected and onKitInfoRequested.
 */
public class MainTabActivity extends MopubBaseActivity implements BaseKitListFragment.KitInteractionListener {
    @BindView(R.id.ad_banner_kits)
    MoPubView bannerView;
    @BindView(R.id.ib_tab_item1)
    ImageButton ib_tab_item1;
    @BindView(R.id.ib_tab_item2)
    ImageButton ib_tab_item2;
    @BindView(R.id.ib_tab_item3)
    ImageButton ib_tab_item3;
    @BindView(R.id.ib_tab_item4)
    ImageButton ib_tab_item4;
    @BindView(R.id.ib_tab_item5)
    ImageButton ib_tab_item5;
    private Unbinder unbinder;
    @BindView(R.id.fl_maincontainer)
    FrameLayout mainContainer;
    @BindView(R.id.rl_banner_kits)
    RelativeLayout rlBannerKits;
    @BindView(R.id.viewpager_maintab)
    CustomViewPager viewPager;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // Must follow setContentView, since the @BindView ids are looked up in the layout just
        // inflated.
        this.unbinder = ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without that, the bus would keep delivering events
        // to a destroyed activity and keep it referenced.
        EventBus.getDefault().register(this);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through the tab buttons.
        this.viewPager.setPagingEnabled(false);
        // Starts on the kits tab: tab 1 highlighted, page 0 shown.
        kitsTabClicked();
        Bundle bundle = getIntent().getExtras();
        // An intent carrying userKitId opens on the community tab with ImportKitFragment pushed on
        // top, and the whole extras bundle becomes that fragment's arguments.
        if (bundle != null && bundle.getString("userKitId") != null) {
            selectTab(2);
            this.viewPager.setCurrentItem(1);
            ImportKitFragment fragment = new ImportKitFragment();
            fragment.setArguments(bundle);
            showFragment(fragment);
        }
        // When ads should not show, the banner container is hidden and no banner is requested.
        if (!PurchaseManager.instance.shouldShowAds()) {
            this.rlBannerKits.setVisibility(View.GONE);
        } else {
            AdManager.getInstance().loadBanner(this.bannerView, "YOUR_MOPUB_AD_UNIT_ID");
        }
        MainActivity.clearPauseFlag();
    }
    
    /**
     * Every pushed screen goes into mainContainer: category lists, search, import, records and kit
     * previews.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // enter_right plays as the new fragment comes in and exit_right as the back stack pops it;
        // the other two slots have no animation.
        transaction.setCustomAnimations(R.anim.enter_right, 0, 0, R.anim.exit_right);
        transaction.replace(this.mainContainer.getId(), fragment);
        // The back stack entry lets the back button undo the replace; getTag is still null for a
        // fragment not yet added, so entries go in unnamed.
        transaction.addToBackStack(fragment.getTag());
        transaction.commit();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed before unbinding, while bannerView still refers to the view.
        AdManager.destroyBanner(this.bannerView);
        EventBus.getDefault().unregister(this);
        this.unbinder.unbind();
    }
    
    @Override
    public void onBackPressed() {
        MainActivity.clearPauseFlag();
        super.onBackPressed();
    }
    
    @Override
    public final void onKitSelected(Kit kit, KitOrigin from, String categoryName) {
        // User kits go out as KitIdEvent, and other kits as KitSelectedEvent with their origin for
        // analytics. Both handlers open the kit's preview, whose play button closes this activity
        // with the kit id.
        if (kit.isUserKit()) {
            EventBus.getDefault().post(new KitIdEvent(kit.getId()));
        } else {
            EventBus.getDefault().post(new KitSelectedEvent(kit.getId(), from, categoryName));
        }
    }
    
    @Override
    public final void onKitInfoRequested(Kit kit) {
        // An info request is answered with a yes/no confirmation to delete the kit.
        String title = getString(R.string.app_screen_create_kit_alert_warning);
        String description = getString(R.string.app_warning_delete_kit);
        String destructiveButtonText = getString(R.string.app_messages_yes);
        String neutralButtonText = getString(R.string.app_messages_no);
        // Captures this kit so the dialog's listener deletes exactly this one through deleteKit.
        ConfirmDialogFragment.DeleteKitListener deleteKitListener = () -> deleteKit(kit);
        Bundle args = new Bundle();
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        args.putString("title", title);
        args.putString("description", description);
        args.putString("neutralButtonText", neutralButtonText);
        args.putString("destructiveButtonText", destructiveButtonText);
        fragment.setArguments(args);
        fragment.setListener(deleteKitListener);
        // delete_dialog is the tag this dialog is known by in the fragment manager.
        fragment.show(getSupportFragmentManager(), "delete_dialog");
    }
    
    /**
     * Tab buttons count 1 to 5 and pager pages 0 to 3: kits is tab 1 on page 0, community 2 on 1,
     * profile 4 on 2, settings 5 on 3.
     */
    @OnClick
    void kitsTabClicked() {
        selectTab(1);
        selectPage(0);
    }
    
    @OnClick
    void communityTabClicked() {
        selectTab(2);
        selectPage(1);
    }
    
    @OnClick
    void createTabClicked() {
        // Request code 1 is the one onActivityResult checks; the highlighted tab and the current
        // page stay as they were.
        startActivityForResult(new Intent(this, CreateKitActivity.class), 1);
    }
    
    @OnClick
    void profileTabClicked() {
        selectTab(4);
        selectPage(2);
    }
    
    @OnClick
    void settingsTabClicked() {
        selectTab(5);
        selectPage(3);
    }
    
    private void selectTab(int index) {
        this.ib_tab_item1.setImageResource(R.drawable.ic_kits_tabbar_off);
        this.ib_tab_item2.setImageResource(R.drawable.ic_feed_tabbar_off);
        this.ib_tab_item3.setImageResource(R.drawable.ic_create_tabbar_off);
        this.ib_tab_item4.setImageResource(R.drawable.ic_perfil_tabbar_off);
        this.ib_tab_item5.setImageResource(R.drawable.ic_config_tabbar_off);
        // All five buttons were reset to their off icons above, so only the chosen one shows its
        // on icon; an index outside 1 to 5 leaves all of them off.
        switch (index) {
            case 1:
                this.ib_tab_item1.setImageResource(R.drawable.ic_kits_tabbar_on);
                return;
            case 2:
                this.ib_tab_item2.setImageResource(R.drawable.ic_feed_tabbar_on);
                return;
            case 3:
                this.ib_tab_item3.setImageResource(R.drawable.ic_create_tabbar_on);
                return;
            case 4:
                this.ib_tab_item4.setImageResource(R.drawable.ic_perfil_tabbar_on);
                return;
            case 5:
                this.ib_tab_item5.setImageResource(R.drawable.ic_config_tabbar_on);
                return;
            default:
                return;
        }
    }
    
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful create-kit result with data ends this screen; the kit id, 0 if the
        // extra is missing, is handed to this activity's caller as its own result.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            long value = data.getLongExtra("kitId", 0L);
            MainActivity.setShouldReload(false);
            MainActivity.clearPauseFlag();
            setResult(RESULT_OK, new Intent().putExtra("kitId", value));
            finish();
        }
    }
    
    private void selectPage(int pageNumber) {
        // Switches without the smooth-scroll animation, then runs pending fragment transactions at
        // once so the page's fragment is in place before the click handler returns.
        this.viewPager.setCurrentItem(pageNumber, false);
        getSupportFragmentManager().executePendingTransactions();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(KitSelectedEvent event) {
        MainActivity.setShouldReload(false);
        MainActivity.clearPauseFlag();
        Kit kit = KitManager.getKit(event.kitId);
        DebugLog.log(this, "Selected a SUPER KIT");
        if (event.from != null) {
            Analytics analytics = Analytics.getInstance();
            String from = event.from.toString();
            String categoryName = event.categoryName;
            if (analytics.enabled) {
                Map map = new HashMap<>();
                map.put("kitName", kit.getKitName());
                map.put("UILocation", from);
                if (categoryName != null) {
                    map.put("categoryName", categoryName);
                }
                analytics.logEvent("kitSelected", map);
            }
        }
        showPreview(new SuperKitPreviewFragment(), kit.getId());
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(KitIdEvent event) {
        MainActivity.setShouldReload(false);
        MainActivity.clearPauseFlag();
        Kit kit = KitManager.getKit(event.kitId);
        showPreview(new UserKitPreviewFragment(), kit.getId());
    }

    /**
     * A picked kit opens its preview; the preview's play button returns the kit to the pads screen.
     */
    private void showPreview(Fragment fragment, long kitId) {
        Bundle bundle = new Bundle();
        bundle.putLong("KIT_ID", kitId);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(GroupClickEvent event) {
        Fragment fragment = new CategoryKitsFragment();
        // The category id goes into the fragment's arguments under CATEGORY_ID.
        String categoryId = event.category.getCategoryId();
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_ID", categoryId);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(OpenSearchEvent event) {
        showFragment(new SearchKitFragment());
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ImportEvent event) {
        showFragment(new ImportKitFragment());
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(OpenRecordsEvent event) {
        showFragment(new ListRecordFragment());
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitFavoriteEvent event) {
        // A Realm instance is opened just for this write and closed right after;
        // executeTransaction commits the change, or cancels it if execute throws.
        Realm favoriteRealm = Realm.getDefaultInstance();
        favoriteRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm realm) {
                Kit k = realm.where(Kit.class).equalTo("id", event.kit.getId()).findFirst();
                // A kit that is no longer in the database is ignored.
                if (k != null) {
                    // Toggling means a second event for the same kit undoes the first; the
                    // modified date is stamped each time.
                    k.setFavorite(!k.isFavorite());
                    k.setModifiedDate(new Date());
                    EventBus.getDefault().post(new FavouritesChangedEvent(k));
                }
            }
        });
        favoriteRealm.close();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitDeleteEvent event) {
        DebugLog.log(this, "Will Delete KIT");
        // User kits keep their files under the user kit name and other kits under the kit name, in
        // the app's files directory; a kit named Drums maps to filesDir/Drums.
        String key = event.kit.isUserKit() ? event.kit.getUserKitName() : event.kit.getKitName();
        final String finalFileName = getFilesDir().getAbsolutePath() + "/" + key;
        FileUtils.delete(new File(finalFileName));
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm realm2) {
                Kit k = realm2.where(Kit.class).equalTo("id", event.kit.getId()).findFirst();
                // Read before the flag is cleared, since it decides whether another kit must take
                // over the selection.
                boolean shouldReload = k.isSelected();
                k.setSelected(false);
                // Non-user kits stay in the database marked as not downloaded; only user kits are
                // removed entirely below.
                k.setDownloaded(false);
                if (shouldReload) {
                    DebugLog.log(this, "Deleting selected KIT");
                    // The deleted kit was the active one, so fall back to the local kit
                    realm.where(Kit.class).equalTo("isLocal", true).findFirst().setSelected(true);
                    MainActivity.setShouldReload(true);
                } else {
                    DebugLog.log(this, "Deleting KIT");
                }
                if (k.isUserKit()) {
                    k.removeFromDatabase();
                }
                EventBus.getDefault().post(new FavouritesChangedEvent(event.kit));
            }
        });
        realm.close();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitExportEvent event) {
        // getBaseContext is the Calligraphy-wrapped context passed to super in attachBaseContext.
        AnimatePreferences.exportKit(getBaseContext(), event.kit);
    }
    
    /**
     * Deletes the kit's files the same way as the KitDeleteEvent handler, but through KitManager's
     * context, and leaves the database changes to KitManager.DeleteKitTransaction.
     */
    private static void deleteKit(Kit kit) {
        KitManager kitManager = KitManager.instance;
        DebugLog.log(kitManager, "Will Delete KIT");
        String key = kit.isUserKit() ? kit.getUserKitName() : kit.getKitName();
        final String finalFileName = kitManager.context.getFilesDir().getAbsolutePath() + "/" + key;
        FileUtils.delete(new File(finalFileName));
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new KitManager.DeleteKitTransaction(kitManager, kit, realm));
        realm.close();
    }
}

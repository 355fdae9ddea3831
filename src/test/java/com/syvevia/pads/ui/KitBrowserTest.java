/*
 * Tests MainTabActivity, the kit browser, against the content server's data: the feed and its
 * rows, kit previews, search, favourites, deleting downloaded kits, community pages, the profile
 * and settings. open builds and sets up the activity and waits for feed rows; the controller is
 * kept so tearDown can pause, stop and destroy it before TestSupport.reset. Fragments shown over
 * the tabs are read with top from fl_maincontainer and popped with back, while tab pages are found
 * by class through page and child. Tests that hand a kit to the pads screen use openBrowser and
 * playsOnPads, which pass the browser's result to MainActivity and check that pad 1 plays the
 * kit's sound file. Subscription tests set PurchaseManager.SubscriptionState.subscribed and set it
 * back in finally.
 */
package com.syvevia.pads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.createkit.activities.createkit.CreateKitActivity;
import com.syvevia.pads.createkit.activities.importkit.ImportKitFragment;
import com.syvevia.pads.helper.Singleton;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.platform.AnimatePreferences;
import com.syvevia.pads.platform.CategoryRepository;
import com.syvevia.pads.ui.fragments.SearchKitFragment;
import com.syvevia.pads.ui.fragments.SuperKitPreviewFragment;
import com.syvevia.pads.ui.fragments.UserKitPreviewFragment;
import com.syvevia.pads.ui.recordui.ListRecordFragment;
import com.syvevia.pads.ui.kitsfragments.MyKitListFragment;
import com.syvevia.pads.ui.tabfragments.CommunityKitFragment;
import com.syvevia.pads.ui.tabfragments.ProfileFragment;

import io.realm.Realm;

import contentserver.ContentServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The kit browser (MainTabActivity) as a user meets it, on the content server's data: the feed and
 * its categories, a kit's preview, search, favourites, deleting, the community, profile and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class KitBrowserTest {
    @ClassRule
    public static final ExternalResource server = TestSupport.serverRule();
    /**
     * Set by open; null when no browser is running, so tearDown skips it.
     */
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        // the catalog (kits.json) comes at the app's start, the feed (feed.json) when the feed asks
        TestSupport.waitFor(() -> KitManager.getKitById(3) != null);
    }

    @After
    public void tearDown() {
        // Destroys the browser a test left open so the next test builds its own.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestSupport.reset();
    }

    @Test
    public void eachFeedRowLeadsToItsCategoryOrKit() throws Exception {
        open(null);
        RecyclerView feed = view(R.id.rv_kitfeed);
        // Four feed rows: the carousel at 0, then row types 1, 2 and 3 at positions 1 to 3, as the
        // clicks below use them.
        assertEquals(4, feed.getAdapter().getItemCount());

        // type 1: "See all" opens the category with its kits
        click(feed.getChildAt(1).findViewById(R.id.tv_seeall));
        assertEquals("Popular", text(top(), R.id.tv_title));
        // Category rows show kit names in capitals.
        assertEquals(Arrays.asList("ROCK DRUMS", "POP HIT", "TRAP BEAT"), rows(view(top(), R.id.rv_categorykits)));
        click(view(top(), R.id.ib_search_categorylist));
        assertTrue(top() instanceof SearchKitFragment);
        back();
        // The category's own back button leaves nothing over the tabs.
        click(view(top(), R.id.ib_back__catergorykits));
        assertNull(top());

        // type 3: a genre's tile
        feed.scrollToPosition(3);
        idle();
        // The second tile of the genre row opens Rock.
        click(((RecyclerView) feed.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rv_type3)).getChildAt(1));
        assertEquals("Rock", text(top(), R.id.tv_title));
        assertEquals(Arrays.asList("ROCK DRUMS"), rows(view(top(), R.id.rv_categorykits)));
        back();

        // type 2: a kit's card; type 100: the carousel's kit card
        click(((RecyclerView) feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_type2)).getChildAt(0));
        assertEquals("Trap Beat", text(top(), R.id.tv_kitname));
        back();
        feed.scrollToPosition(0);
        idle();
        // The first card of the carousel at row 0 opens the same kit's preview.
        click(((RecyclerView) feed.getChildAt(0).findViewById(R.id.discrete_scrollview)).getChildAt(0));
        assertTrue(top() instanceof SuperKitPreviewFragment);
        assertEquals("Trap Beat", text(top(), R.id.tv_kitname));
    }

    @Test
    public void aKitsPreviewPlaysItsVideoAndOpensItsChannel() throws Exception {
        // Pop Hit is reached through the Popular category list.
        openPreview(1);
        assertEquals("Pop Hit", text(top(), R.id.tv_kitname));
        assertEquals("Pads Team", text(top(), R.id.t_author_ame));
        assertEquals("https://www.youtube.com/embed/pophit?autoplay=0&playsinline=1&showinfo=0",
                shadowOf((WebView) view(top(), R.id.webview_tutorialplayer)).getLastLoadedUrl());

        // The channel button opens a view intent for the kit's video page.
        click(view(top(), R.id.ib_tutorialchannel));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/pophit", video.getDataString());

        // in China the player page is bilibili's, over https
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            back();
            // Back in the category list, the second row is opened again so the preview is built
            // under the new locale.
            click(((RecyclerView) view(top(), R.id.rv_categorykits)).getChildAt(1));
            assertEquals("https://player.bilibili.com/player.html?aid=",
                    shadowOf((WebView) view(top(), R.id.webview_tutorialplayer)).getLastLoadedUrl());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aPickedKitIsDownloadedAndPlaysOnThePadsScreen() throws Exception {
        MainActivity pads = TestSupport.startPadsScreen();
        // The intent the pads screen started for the browser, used later to deliver the browser's
        // result to it.
        Intent browser = openBrowser(pads);
        // Kit 3 is not on the device before it is picked.
        assertFalse(KitManager.getKitById(3).isLocal());
        RecyclerView feed = view(R.id.rv_kitfeed);
        // Row 1's first kit is Rock Drums.
        click(((RecyclerView) feed.getChildAt(1).findViewById(R.id.rv_type1)).getChildAt(0));
        assertEquals("Rock Drums", text(top(), R.id.tv_kitname));

        click(view(top(), R.id.rl_btn_playkit));
        // Play finishes the browser with RESULT_OK and kit 3 under kitId.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(3L, result.getLongExtra("kitId", 0));

        // the pads screen downloads the kit it is handed, then loads and plays it
        playsOnPads(pads, browser, result, "Rock Drums");
        // After the pads screen has downloaded it, kit 3 is marked local.
        assertTrue(KitManager.getKitById(3).isLocal());
    }

    @Test
    public void communityKitsAreDownloadedAndPlayOnThePadsScreen() throws Exception {
        MainActivity pads = TestSupport.startPadsScreen();
        // The first two community kits, at rows 0 and 1; each pass opens a fresh browser because
        // play finishes the last one.
        String[] names = {"Lo-Fi Nights", "Street Drums"};
        for (int i = 0; i < names.length; i++) {
            Intent browser = openBrowser(pads);
            click(view(R.id.ib_tab_item2));
            RecyclerView community = view(page(CommunityKitFragment.class), R.id.rv_feed);
            // Waits for a full first page from the server.
            TestSupport.waitFor(() -> community.getAdapter().getItemCount() == ContentServer.PAGE_SIZE);
            click(community.getChildAt(i));
            assertEquals(names[i], text(top(), R.id.tv_kitname));
            // A community preview's play button is rl_btn_playkit2, not the catalog preview's.
            click(view(top(), R.id.rl_btn_playkit2));
            playsOnPads(pads, browser, shadowOf(activity).getResultIntent(), names[i]);
            controller.pause().stop().destroy();
            // Null so tearDown does not destroy the same browser again.
            controller = null;
        }
    }

    @Test
    public void aFavouriteIsStoredOnceAndShownInTheList() throws Exception {
        openPreview(1);
        click(view(top(), R.id.ib_favorite));
        // The favourite is stored, and the button's drawable switches to ic_favorite_on.
        assertTrue(KitManager.getKitById(1).isFavorite());
        assertEquals(R.drawable.ic_favorite_on, shadowOf(((ImageButton) view(top(), R.id.ib_favorite)).getDrawable()).getCreatedFromResId());
        back();
        RecyclerView list = view(top(), R.id.rv_categorykits);
        // Back in the list, row 1, Pop Hit, shows its favourite mark.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.i_fav).getVisibility());

        click(list.getChildAt(1));
        // A second tap on the same button clears the favourite.
        click(view(top(), R.id.ib_favorite));
        assertFalse(KitManager.getKitById(1).isFavorite());
    }

    @Test
    public void aDownloadedKitIsDeletedOnlyOnceConfirmed() throws Exception {
        // new Date(id) gives Trap Beat a download time of 2 ms against Pop Hit's 1 ms, matching
        // the list's order with Trap Beat first.
        File trapBeat = downloaded(2, "Trap Beat");
        downloaded(1, "Pop Hit");
        // Trap Beat is the selected kit, so deleting it covers the selected kit's replacement.
        KitManager.selectKit(KitManager.getKitById(2));
        open(null);
        click(view(R.id.ib_tab_item4));
        RecyclerView list = view(R.id.list);
        assertEquals(Arrays.asList("TRAP BEAT", "POP HIT"), rows(list));

        // The neutral button closes the dialog and the folder stays.
        click(list.getChildAt(0).findViewById(R.id.ib_delete_kit));
        click(dialogButton(R.id.b_neutral__confirm_dialog));
        assertTrue(trapBeat.exists());
        click(list.getChildAt(0).findViewById(R.id.ib_delete_kit));
        // The destructive button deletes the folder and clears local.
        click(dialogButton(R.id.b_destructive__confirm_dialog));
        assertFalse(trapBeat.exists());
        assertFalse(KitManager.getKitById(2).isLocal());
        assertEquals(Arrays.asList("POP HIT"), rows(list));
        // the pads screen's kit is gone: the kit left on the device takes its place
        assertEquals(1, KitManager.getSelectedKit().getId());
        // the last kit on the device can't be deleted
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ib_delete_kit).getVisibility());
    }

    @Test
    public void searchFiltersByNameAndAnEmptyResultShowsNoRow() throws Exception {
        open(null);
        click(view(R.id.ib_search_categorylist));
        SearchKitFragment search = (SearchKitFragment) top();
        RecyclerView all = view(search, R.id.list);
        // Three catalog kits with an empty query.
        assertEquals(3, rows(all).size());
        type(search, "rock");
        assertEquals(Arrays.asList("ROCK DRUMS"), rows(all));
        type(search, "nothing like it");
        assertEquals(0, all.getAdapter().getItemCount());
        // Clearing the field brings all three back.
        click(view(search, R.id.ib_cleartext));
        assertEquals(3, rows(all).size());

        type(search, "trap");
        // The first and only row for trap.
        click(all.getChildAt(0));
        assertTrue(top() instanceof SuperKitPreviewFragment);
        assertEquals("Trap Beat", text(top(), R.id.tv_kitname));
        // back from the preview, the list still shows what the search field asks for
        back();
        assertEquals("trap", ((EditText) view(top(), R.id.et_searchkit)).getText().toString());
        assertEquals(Arrays.asList("TRAP BEAT"), rows(view(top(), R.id.list)));
    }

    @Test
    public void aCommunityQueryTypedWhileAnotherLoadsIsKeptAndClearingShowsAllAgain() throws Exception {
        open(null);
        click(view(R.id.ib_search_categorylist));
        SearchKitFragment search = (SearchKitFragment) top();
        // The second search tab is the community page, whose own tab bar is hidden inside search.
        click(((TabLayout) view(search, R.id.tabs)).getTabAt(1).view);
        CommunityKitFragment page = child(search, CommunityKitFragment.class);
        assertEquals(View.GONE, view(page, R.id.rl_community_tabbar).getVisibility());
        RecyclerView community = view(page, R.id.rv_feed);
        TestSupport.waitFor(() -> community.getAdapter().getItemCount() == ContentServer.PAGE_SIZE);

        EditText query = view(search, R.id.et_searchkit);
        // The second query is set before the first one's page returns; only the second's kits may
        // be shown.
        query.setText("a");
        // the first query's page hasn't come back yet
        query.setText("street");
        TestSupport.waitFor(() -> community.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("STREET DRUMS"), rows(community));

        // that page was the last; a cleared search starts the pages again
        click(view(search, R.id.ib_cleartext));
        TestSupport.waitFor(() -> community.getAdapter().getItemCount() == ContentServer.PAGE_SIZE);
    }

    @Test
    public void communityPagesComeInTwentiesAndAKitOpensItsPreview() throws Exception {
        open(null);
        click(view(R.id.ib_tab_item2));
        RecyclerView community = view(page(CommunityKitFragment.class), R.id.rv_feed);
        TestSupport.waitFor(() -> community.getAdapter().getItemCount() == ContentServer.PAGE_SIZE);
        // the page's view, built again when it comes back into view, keeps the kits it had
        click(view(R.id.ib_tab_item5));
        click(view(R.id.ib_tab_item2));
        RecyclerView again = view(page(CommunityKitFragment.class), R.id.rv_feed);
        settle();
        assertEquals(ContentServer.PAGE_SIZE, again.getAdapter().getItemCount());
        again.scrollToPosition(19);
        // Scrolling to the last of the first 20 loads the next page, here one kit, giving 21.
        TestSupport.waitFor(() -> again.getAdapter().getItemCount() == 21);

        again.scrollToPosition(0);
        idle();
        click(again.getChildAt(0));
        assertTrue(top() instanceof UserKitPreviewFragment);
        assertEquals("Lo-Fi Nights", text(top(), R.id.tv_kitname));
        // Opening a community kit stores it, so it is found by its community id c1.
        assertNotNull(KitManager.findKitByCommunityId("c1"));
        back();

        // The page's import button opens ImportKitFragment over the tabs.
        click(view(page(CommunityKitFragment.class), R.id.ib_importkit));
        assertTrue(top() instanceof ImportKitFragment);
    }

    @Test
    public void theCreateTabReturnsTheKitItMade() throws Exception {
        open(null);
        click(view(R.id.ib_tab_item3));
        // The create tab starts CreateKitActivity for a result instead of showing a page.
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateKitActivity.class.getName(), create.intent.getComponent().getClassName());
        // A RESULT_OK with kitId 900 makes the browser finish, passing the same id back.
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().putExtra("kitId", 900L));
        assertTrue(activity.isFinishing());
        assertEquals(900L, shadowOf(activity).getResultIntent().getLongExtra("kitId", 0));
    }

    @Test
    public void theProfileOpensTheRecordingsAndListsTheUsersKitsToShareOrPlay() throws Exception {
        // A custom kit with a short id stored before the browser opens, so the profile lists it.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Kit mine = new Kit();
        mine.setId(900);
        mine.setName("My Beat");
        mine.setAuthorName("Me");
        mine.setCustom(true);
        mine.setShortId("abc12");
        mine.setColorBackground("10;20;30");
        realm.copyToRealmOrUpdate(mine);
        realm.commitTransaction();
        open(null);
        click(view(R.id.ib_tab_item4));
        Fragment profile = page(ProfileFragment.class);
        click(view(profile, R.id.ib_user_records));
        assertTrue(top() instanceof ListRecordFragment);
        back();

        // The profile's second tab lists the user's own kits.
        click(((TabLayout) view(profile, R.id.tabs)).getTabAt(1).view);
        RecyclerView myKits = child(profile, MyKitListFragment.class).getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("MY BEAT"), rows(myKits));

        click(myKits.getChildAt(0));
        assertEquals("My Beat", text(top(), R.id.tv_kitname));
        click(view(top(), R.id.ib_share));
        // Share goes through a chooser; the wrapped intent's text carries the kit's short id.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("abc12"));
        click(view(top(), R.id.rl_btn_playkit2));
        assertTrue(activity.isFinishing());
        assertEquals(900L, shadowOf(activity).getResultIntent().getLongExtra("kitId", 0));
    }

    @Test
    public void settingsSwitchTheAnimationAndOpenTheStoreAndSocialPages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        open(null);
        click(view(R.id.ib_tab_item5));
        // No subscription row for a user who isn't subscribed.
        assertEquals(View.GONE, view(R.id.cl_subscription).getVisibility());
        SwitchCompat animate = view(R.id.switch_animate_pad);
        // Animation is on by default; the row flips both the switch and the stored preference.
        assertTrue(animate.isChecked());
        click(view(R.id.l_animate));
        assertFalse(animate.isChecked());
        assertFalse(AnimatePreferences.isAnimate(app));

        // Each control is paired by index with the start of the link it opens; startsWith because
        // links carry more after it.
        int[] controls = {R.id.l_rate, R.id.l_more_apps, R.id.i_facebook, R.id.i_instagram, R.id.i_twitter, R.id.i_youtube};
        String[] opened = {"market://details?id=com.syvevia.pads", "https://play.google.com/store/apps/developer",
                "fb://page/", "instagram://user", "twitter://user", "http://www.youtube.com/channel/"};
        for (int i = 0; i < controls.length; i++) {
            click(view(controls[i]));
            String data = shadowOf(activity).getNextStartedActivity().getDataString();
            assertTrue(data, data.startsWith(opened[i]));
        }
        click(view(R.id.l_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.syvevia.pads"));

        // a subscriber's page (built again when it comes back into view) has the subscription row
        PurchaseManager.SubscriptionState.subscribed = true;
        try {
            click(view(R.id.ib_tab_item1));
            click(view(R.id.ib_tab_item5));
            click(view(R.id.cl_subscription));
            assertEquals(SubscriptionActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            PurchaseManager.SubscriptionState.subscribed = false;
        }
    }

    @Test
    public void aSubscribersPagesLieAboveTheTabBarAtTheBottomAndTheBannerOnlyUnderAnUnpaidUsers() throws Exception {
        open(null);
        // Unpaid: the banner sits right under the tab bar.
        assertEquals(view(R.id.rl_banner_kits).getTop(), view(R.id.ll_tabbar).getBottom());
        // The first browser is destroyed before open builds a second one in its place.
        controller.pause().stop().destroy();
        PurchaseManager.SubscriptionState.subscribed = true;
        try {
            open(null);
            View bar = view(R.id.ll_tabbar);
            // Subscribed: the tab bar ends at its parent's bottom and the pager ends at the bar's
            // top, with no banner.
            assertEquals(((View) bar.getParent()).getHeight(), bar.getBottom());
            assertEquals(bar.getTop(), view(R.id.viewpager_maintab).getBottom());
            // a finger on the settings page's subscription row opens the subscription screen
            click(view(R.id.ib_tab_item5));
            // Window coordinates of the row, then a down and an up one pixel inside its corner, so
            // the touch must reach the row rather than what may lie over it.
            int[] at = new int[2];
            view(R.id.cl_subscription).getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 1, at[1] + 1, 0));
            }
            idle();
            assertEquals(SubscriptionActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            PurchaseManager.SubscriptionState.subscribed = false;
        }
    }

    /** The pads screen's menu icon (its toolbar's one button with no id of the layout) opens the browser. */
    private Intent openBrowser(MainActivity pads) throws Exception {
        // TestSupport.openKitBrowser returns the intent the pads screen started; open builds the
        // browser with it.
        Intent browser = TestSupport.openKitBrowser(pads);
        open(browser);
        return browser;
    }

    /** The pads screen gets the kit the browser returns: it downloads and loads it, and its first pad plays. */
    private static void playsOnPads(MainActivity pads, Intent browser, Intent result, String name) throws Exception {
        // the pads play through the SoundPool engine, whose shadow tells what was played
        String soundPool = pads.getString(R.string.preferences_soundpool);
        // Turns the SoundPool engine on so the played path can be checked; commit writes it before
        // the result is delivered.
        pads.getSharedPreferences(soundPool, 0).edit().putBoolean(soundPool, true).commit();
        // The pool in use before the new kit, for soundsDecoded to tell the new kit's pool from
        // it.
        SoundPool before = Singleton.getInstance().getSpUnico();
        // Hands the browser's result to the pads screen as onActivityResult would.
        shadowOf(pads).receiveResult(browser, Activity.RESULT_OK, result);
        TestSupport.soundsDecoded(pads, name, before);
        TestSupport.waitFor(() -> ("KIT " + name).equals(String.valueOf(pads.getSupportActionBar().getTitle())));
        TestSupport.touchPad(1);
        // The path pad 1 plays: the files directory, the kit's name, then Sounds/pad1.ogg.
        String sound = pads.getFilesDir() + "/" + name + "/Sounds/pad1.ogg";
        assertTrue(shadowOf(Singleton.getInstance().getSpUnico()).wasPathPlayed(sound));
    }

    /** Starts the browser (with the pads screen's intent, or a plain one) and waits for the feed. */
    private void open(Intent intent) throws Exception {
        CategoryRepository.init();
        controller = intent == null ? Robolectric.buildActivity(MainTabActivity.class).setup()
                : Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        activity = controller.get();
        // More than one row means the feed's rows have come in beside the carousel.
        TestSupport.waitFor(() -> ((RecyclerView) view(R.id.rv_kitfeed)).getChildCount() > 1);
    }

    /** The feed's Popular row, then the kit with this id in it. */
    private void openPreview(long kitId) throws Exception {
        open(null);
        // Popular is feed row 1.
        click(((RecyclerView) view(R.id.rv_kitfeed)).getChildAt(1).findViewById(R.id.tv_seeall));
        RecyclerView list = view(top(), R.id.rv_categorykits);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Names compared ignoring case, as the list shows them in capitals.
            if (text(list.getChildAt(i), R.id.t_kitName).equalsIgnoreCase(KitManager.getKitById(kitId).getName())) {
                click(list.getChildAt(i));
            }
        }
    }

    /** A catalog kit as a download leaves it: its folder, and stored as local. */
    private File downloaded(long id, String name) {
        // Creates name/Sounds and returns its parent, the kit's folder.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + "/Sounds");
        folder.mkdirs();
        Realm.getDefaultInstance().executeTransaction(realm -> {
            Kit kit = realm.where(Kit.class).equalTo("id", id).findFirst();
            kit.setLocal(true);
            kit.setDateDownloaded(new Date(id));
        });
        return folder.getParentFile();
    }

    private View dialogButton(int id) {
        // The confirm dialog is shown under the tag delete_dialog.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delete_dialog")).getView().findViewById(id);
    }

    private Fragment top() {
        // The fragment shown over the tabs, or null when there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_maincontainer);
    }

    private void back() {
        // popBackStack runs later on the main looper; idle makes the pop happen now.
        activity.getSupportFragmentManager().popBackStack();
        idle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        return find(parent.getChildFragmentManager(), type);
    }

    /**
     * The first fragment of that class the manager holds, or null.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    private static String text(View parent, int id) {
        // Throws when the view is missing, unlike a null check would.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> rows(RecyclerView list) {
        // Idle first so pending adapter changes are laid out before rows are read.
        idle();
        List<String> names = new ArrayList<>();
        // Only laid out children are read, so rows gives the rows on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.t_kitName));
        }
        return names;
    }

    private static void type(Fragment search, String text) {
        ((EditText) view(search, R.id.et_searchkit)).setText(text);
        idle();
    }

    /** A tap, then the main looper runs, as between a user's taps (ButterKnife's clicks are debounced). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Lets what the server is asked for come back (half a second). */
    private static void settle() throws InterruptedException {
        // The looper's clock moves 50 ms and the thread sleeps 50 ms, ten times: looper time for
        // posted work and real time for server threads.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

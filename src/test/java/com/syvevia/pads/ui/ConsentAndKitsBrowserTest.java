/*
 * Covers the consent screen shown on the first start, the GDPRFragment's switch rule in a bare
 * host activity, and KitsActivity, the earlier kit browser. Consent answers are read back from the
 * superpads preferences under user_has_consent and should_show_gdpr, each read with the opposite
 * default so a missing write fails. Browser tests start the pads screen first, open KitsActivity,
 * reach its pages' lists through the pager's fragment tags, and run the drawer's animation with
 * slide because no frame is drawn. click idles the main looper after every tap, and tearDown
 * resets shared state through TestSupport.reset.
 */
package com.syvevia.pads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.createkit.activities.createkit.CreateKitActivity;
import com.syvevia.pads.gdpr.GDPRFragment;
import com.syvevia.pads.gdpr.webview.PrivacyPolicyWebViewActivity;
import com.syvevia.pads.model.Kit;

import io.realm.Realm;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Consent (the first start's screen, and the switches' fragment) and the earlier kit browser. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndKitsBrowserTest {
    @ClassRule
    public static final ExternalResource server = TestSupport.serverRule();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Where consent answers are stored; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("superpads", 0);

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void theFirstStartAsksForConsentWhichIsStoredAndReturnedWhenDeclinedOrGiven() throws Exception {
        // The launcher intent, as the system would start the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity pads = TestSupport.start(MainActivity.class, launch).get();
        // The pads screen may start other screens before consent; the loop skips their intents
        // until the GDPRActivity one.
        Intent consent = shadowOf(pads).getNextStartedActivity();
        while (!consent.getComponent().getClassName().equals(GDPRActivity.class.getName())) {
            consent = shadowOf(pads).getNextStartedActivity();
        }

        GDPRActivity screen = TestSupport.start(GDPRActivity.class, consent).get();
        // The terms link opens a view intent rather than a screen of the app.
        click(screen.findViewById(R.id.tv_read_terms));
        Intent terms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://app.example/privacypolicy.htm", terms.getDataString());
        click(screen.findViewById(R.id.rl_not_accept_gdpr));
        assertTrue(screen.isFinishing());
        // Default true, so false proves the decline was written.
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("consent", true));
        assertFalse(prefs.getBoolean("user_has_consent", true));
        // should_show_gdpr false means consent is not asked on the next start.
        assertFalse("not asked again", prefs.getBoolean("should_show_gdpr", true));

        // The same consent intent again, this time to accept.
        GDPRActivity again = TestSupport.start(GDPRActivity.class, consent).get();
        click(again.findViewById(R.id.rl_accept_gdpr));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("consent", false));
        assertTrue(prefs.getBoolean("user_has_consent", false));

        // Back on the pads screen, its starting kit loads once consent is settled.
        TestSupport.soundsDecoded(pads, "Pop Hit", null);
        TestSupport.waitFor(() -> "Kit loaded".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** No screen hosts GDPRFragment; it is hosted here to check its rule: all three switches, then play. */
    @Test
    public void theConsentSwitchesLetPlayStoreConsentOnlyWhenAllAreOn() {
        // A plain AppCompatActivity as host; the theme is set before start so the fragment's
        // layout finds its attributes.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.OldPadsTheme);
        TestSupport.start(host);
        // commitNow adds the fragment at once, so its views are found by the clicks right after.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GDPRFragment()).commitNow();

        click(host.get().findViewById(R.id.switch_accept));
        click(host.get().findViewById(R.id.switch_age));
        click(host.get().findViewById(R.id.ll_playit));
        // With two of three switches on, play stores nothing and should_show_gdpr keeps its true
        // default.
        assertTrue("two switches are not enough", prefs.getBoolean("should_show_gdpr", true));
        click(host.get().findViewById(R.id.tv_privacy_policy));
        Intent policy = shadowOf(host.get()).getNextStartedActivity();
        PrivacyPolicyWebViewActivity page = TestSupport.start(PrivacyPolicyWebViewActivity.class, policy).get();
        assertEquals("http://site.company.example/privacypolicy.htm",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The page's back button finishes it.
        click(page.findViewById(R.id.ib_back__privacy_policy));
        assertTrue(page.isFinishing());

        // With the third switch on, play stores consent, clears the flag and removes the fragment,
        // so ll_playit is no longer found.
        click(host.get().findViewById(R.id.switch_consent));
        click(host.get().findViewById(R.id.ll_playit));
        assertTrue(prefs.getBoolean("user_has_consent", false));
        assertFalse(prefs.getBoolean("should_show_gdpr", true));
        assertNull(host.get().findViewById(R.id.ll_playit));
    }

    @Test
    public void theBrowserShowsSixPagesSearchesFromAnyPageAndReturnsThePickedKit() throws Exception {
        TestSupport.startPadsScreen();
        KitsActivity browser = TestSupport.start(KitsActivity.class, new Intent(app, KitsActivity.class)).get();
        // Six tabs, the fifth (index 4) being Favorites.
        assertEquals(6, browser.tabLayout.getTabCount());
        assertEquals("Favorites", String.valueOf(browser.tabLayout.getTabAt(4).getText()));
        // Moves off the first page so the search is shown to work from any page.
        browser.mViewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        // Spaces around the query and its lower case still match Trap Beat.
        browser.searchEditText.setText("  trap ");
        shadowOf(Looper.getMainLooper()).idle();
        // A search moves the pager back to page 0, whose list holds the result.
        assertEquals(0, browser.mViewPager.getCurrentItem());
        RecyclerView all = list(browser, 0);
        assertEquals(1, all.getAdapter().getItemCount());
        // Tapping the row finishes the browser with the picked kit's id, 2, under kitId.
        click(all.getChildAt(0));
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals(2L, shadowOf(browser).getResultIntent().getLongExtra("kitId", 0));
    }

    @Test
    public void aDownloadedKitsOptionsFavouriteItPlayItsVideoEditAndRemoveIt() throws Exception {
        TestSupport.startPadsScreen();
        // Makes Trap Beat look downloaded: its folder on disk and its Realm row marked local.
        File folder = new File(app.getFilesDir(), "Trap Beat");
        folder.mkdirs();
        Realm.getDefaultInstance().executeTransaction(realm -> {
            Kit kit = realm.where(Kit.class).equalTo("id", 2L).findFirst();
            kit.setLocal(true);
        });
        KitsActivity browser = TestSupport.start(KitsActivity.class, new Intent(app, KitsActivity.class)).get();
        // Page 3, where openOptions looks for the downloaded Trap Beat row.
        browser.mViewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();

        openOptions(browser, "Trap Beat");
        assertEquals("KIT Trap Beat", browser.titleOptions.getText().toString());
        assertEquals(View.VISIBLE, browser.optionRemove.getVisibility());
        assertEquals(View.VISIBLE, browser.optionEdit.getVisibility());
        assertEquals(View.VISIBLE, browser.optionHowToPlay.getVisibility());
        // Share stays hidden for a catalog kit.
        assertEquals("only a kit of one's own is shared", View.GONE, browser.optionShare.getVisibility());
        assertEquals("Add to favorites", browser.tOptionFavorite.getText().toString());
        // Favourite closes the options panel and stores the flag in Realm.
        click(browser.optionFavorite);
        assertEquals(View.GONE, browser.optionsLayout.getVisibility());
        assertTrue(Realm.getDefaultInstance().where(Kit.class).equalTo("id", 2L).findFirst().isFavorite());

        openOptions(browser, "Trap Beat");
        // The label now offers the reverse action.
        assertEquals("Remove from favorites", browser.tOptionFavorite.getText().toString());
        click(browser.optionHowToPlay);
        assertEquals("https://video.example/trapbeat", shadowOf(browser).getNextStartedActivity().getDataString());

        openOptions(browser, "Trap Beat");
        // Both permissions granted before edit, which starts CreateKitActivity with the kit's id
        // under edit_kit_id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(browser.optionEdit);
        Intent edit = shadowOf(browser).getNextStartedActivity();
        assertEquals(CreateKitActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2L, edit.getLongExtra("edit_kit_id", 0));

        openOptions(browser, "Trap Beat");
        click(browser.optionRemove);
        // Remove deletes the folder, clears local, and leaves one row on page 3.
        assertFalse(folder.exists());
        assertFalse(Realm.getDefaultInstance().where(Kit.class).equalTo("id", 2L).findFirst().isLocal());
        assertEquals(1, list(browser, 3).getAdapter().getItemCount());
    }

    @Test
    public void theMenuOpensTheDrawerWithTheAppsLinksAndSettings() throws Exception {
        TestSupport.startPadsScreen();
        KitsActivity browser = TestSupport.start(KitsActivity.class, new Intent(app, KitsActivity.class)).get();
        // The menu item opens the drawer; slide runs its animation to the end.
        shadowOf(browser).clickMenuItem(R.id.action_right_menu);
        slide(browser.drawer);
        assertTrue(browser.drawer.isDrawerVisible(GravityCompat.END));

        click(browser.findViewById(R.id.l_rate));
        assertEquals("market://details?id=com.syvevia.pads", shadowOf(browser).getNextStartedActivity().getDataString());
        // The soundpool row flips the preference kept in a file named after the same key; the old
        // value is the default so a missing write fails.
        boolean soundPool = browser.switchSoundPool.isChecked();
        click(browser.findViewById(R.id.l_soundpool));
        String key = app.getString(R.string.preferences_soundpool);
        assertEquals(!soundPool, app.getSharedPreferences(key, 0).getBoolean(key, soundPool));

        // Back with the drawer open closes the drawer instead of finishing the browser.
        browser.onBackPressed();
        slide(browser.drawer);
        assertFalse(browser.isFinishing());
        assertFalse(browser.drawer.isDrawerVisible(GravityCompat.END));
    }

    /** Taps the info button of the kit's row on the current page: the kit's options. */
    private void openOptions(KitsActivity browser, String kitName) {
        RecyclerView list = list(browser, browser.mViewPager.getCurrentItem());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Names compared ignoring case; every matching row's button is tapped.
            if (kitName.equalsIgnoreCase(((TextView) row.findViewById(R.id.t_kitName)).getText().toString())) {
                click(row.findViewById(R.id.ib_delete_kit));
            }
        }
        // Fails when no row matched and the panel never opened.
        assertEquals(View.VISIBLE, browser.optionsLayout.getVisibility());
    }

    /** The list of the pager's page (its fragment's tag is the pager's). */
    private static RecyclerView list(KitsActivity browser, int page) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so page 3
        // is found under the tag ending ":3"; only a page already created has a fragment and view.
        return browser.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page)
                .getView().findViewById(R.id.list);
    }

    /** The drawer's slide, frame by frame (nothing draws the window here, so nothing else runs it). */
    private static void slide(DrawerLayout drawer) {
        // Twenty frames of 50 ms each give the animation one second of looper time.
        for (int i = 0; i < 20; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Exercises the older pads MainActivity under Robolectric against a local ContentServer from
 * TestSupport.startServer: unpacking and loading the bundled kit, the kit catalogue, downloading a
 * chosen kit, paging the pads, interstitial retries, saving the pack list and the drawer links.
 * setUp replaces the shared Singleton's selected pack and pack list before each test, and tearDown
 * stops the server unless a test has already stopped it and set the field to null. start builds
 * the activity from an explicit intent and reports all 24 Pop Hit sounds loaded itself, and
 * waitFor polls conditions that hang on background work.
 */
package com.syvevia.pads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import contentserver.ContentServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The older pads screen, started by an explicit intent, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldMainActivityTest {

    private ContentServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Singleton outlives each test, so the selected pack and the pack list are replaced before
        // the screen reads them.
        Singleton.getInstance().packSelected = new Pack();
        Singleton.getInstance().setArrayPacks(new ArrayList<Pack>());
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // A test that stops the server itself sets this field to null, so the server is not
        // stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startCopiesTheBundledPackAndLoadsItsPads() throws Exception {
        start();

        File pack = new File(activity.getFilesDir(), "Pop Hit");
        assertTrue(new File(pack, "pad24.ogg").isFile());
        // Only the unpacked folder is left in the files directory; no Pop Hit.zip remains.
        assertFalse(new File(activity.getFilesDir(), "Pop Hit.zip").exists());
        assertEquals(" KIT - Pop Hit", activity.getSupportActionBar().getTitle().toString());
        assertTrue(ShadowToast.showedToast("Kit loaded"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lottie_view_group).getVisibility());

        activity.findViewById(R.id.pad1).performClick();
        // A click on pad1 plays pad1.ogg from the pack folder through the activity's SoundPool.
        assertTrue(shadowOf(activity.spUnico).wasPathPlayed(pack + "/pad1.ogg"));
    }

    @Test
    public void catalogueFromTheServerFillsTheKitsPanel() throws Exception {
        start();
        ListView list = waitForCatalogue();

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_kits, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_menu_kits).getVisibility());
        // Position 1 is the second catalogue entry, the same one the download tests pick.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("TRAP BEAT", ((TextView) row.findViewById(R.id.t_kitName)).getText().toString());

        activity.findViewById(R.id.back_kits_btn).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_menu_kits).getVisibility());
    }

    @Test
    public void catalogueErrorShowsTheInternetError() throws Exception {
        // With the server down before the screen starts, the catalogue request fails and the
        // internet error toast is what the test waits for.
        server.stop();
        server = null;
        start();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(activity.getString(R.string.internet_error));
            }
        });
    }

    @Test
    public void pickedKitIsDownloadedFromTheServerAndLoaded() throws Exception {
        start();
        ListView list = waitForCatalogue();
        // Keeping the Pop Hit pool lets the wait below tell when the new kit's pool has replaced
        // it.
        final SoundPool popHit = activity.spUnico;
        Button pages = activity.findViewById(R.id.bt_change_pads);
        // Moving to page B first shows that a newly loaded kit puts the pads back on page A.
        pages.performClick();

        // Position 1 is TRAP BEAT in the served catalogue, which unpacks to the Trap Beat folder.
        list.performItemClick(null, 1, 1);
        // A loaded interstitial is shown first and the kit follows 2 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.spUnico != popHit;
            }
        });
        File pack = new File(activity.getFilesDir(), "Trap Beat");
        // The new pool's 24 sounds are reported loaded in the same way start does for Pop Hit.
        loadSounds(pack, 24);

        assertTrue(new File(pack, "pad24.ogg").isFile());
        assertEquals(" KIT - Trap Beat", activity.getSupportActionBar().getTitle().toString());
        // The new kit starts on page A, and the next tap goes to B.
        assertEquals("A", pages.getText().toString());
        pages.performClick();
        assertEquals("B", pages.getText().toString());
        activity.findViewById(R.id.pad2).performClick();
        assertTrue(shadowOf(activity.spUnico).wasPathPlayed(pack + "/pad2.ogg"));
    }

    @Test
    public void changePadsButtonSwitchesBetweenAAndB() throws Exception {
        start();
        Button button = activity.findViewById(R.id.bt_change_pads);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // 200 ms of looper time runs the posted and delayed work, so the scroll to page B has
        // settled before its position is read: page B sits one screen width to the right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("B", button.getText().toString());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.findViewById(R.id.scroll_pads).getScrollX());
        button.performClick();
        assertEquals("A", button.getText().toString());
    }

    @Test
    public void anInterstitialRetriesEveryFailedLoad30sLater() throws Exception {
        start();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(5));
        InterstitialAd ad = Singleton.getInstance().adManager.interstitial;
        // Both fields are private, so reflection lets the test call the failure callback itself
        // and empty the unit.
        Field listener = InterstitialAd.class.getDeclaredField("adListener");
        Field loaded = InterstitialAd.class.getDeclaredField("loaded");
        listener.setAccessible(true);
        loaded.setAccessible(true);
        // A load fails, and the unit has loaded again when the retry comes due.
        ((AdListener) listener.get(ad)).onAdFailedToLoad(0);
        looper.idleFor(Duration.ofSeconds(30));
        // The next load fails and leaves the unit empty: 30 s on, it loads again.
        loaded.set(ad, false);
        ((AdListener) listener.get(ad)).onAdFailedToLoad(0);
        looper.idleFor(Duration.ofSeconds(30));
        // After the second 30 s wait the unit reports loaded again, so a retry followed each of
        // the two failures.
        assertTrue(ad.isLoaded());
    }

    @Test
    public void savedPacksComeBackWhole() throws Exception {
        // The pack list was saved empty: the screen starts all the same.
        Singleton.getInstance().context = RuntimeEnvironment.getApplication();
        Singleton.getInstance().saveDownloadedPacks();
        start();
        // A "|" in a pack's name or link is no separator.
        Singleton.getInstance().getArrayPacks().add(new Pack("Rock|Pop", "http://video.example/rock|pop"));
        Singleton.getInstance().saveDownloadedPacks();
        // Reading the preferences back replaces the list, so the lookup below finds the pack only
        // if both its name and its link came through the save whole.
        Singleton.getInstance().getDownloadedPacksFromPreferences();
        assertEquals("http://video.example/rock|pop", Singleton.getInstance().getPackWithName("Rock|Pop").urlTutorial);
    }

    @Test
    public void drawerItemsOpenTheirLinks() throws Exception {
        start();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // items and opened line up by index; the share item has no data URI, so its null sends the
        // check to the shared text extra.
        int[] items = {R.id.nav_avaliarApp, R.id.nav_moreApps, R.id.nav_learn, R.id.nav_shareApp, R.id.nav_facebook};
        String[] opened = {"market://details?id=com.syvevia.pads",
                "https://play.google.com/store/apps/developer?id=Sample+Developer",
                "http://video.example/tutorial", null, "fb://page/1000000000000001"};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            // getNextStartedActivity takes each intent off the queue, so every item's intent is
            // checked on its own.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (opened[i] != null) {
                assertEquals(opened[i], intent.getDataString());
            } else {
                assertEquals("Play drums on your phone with Pads: https://play.google.com/store/apps/details?id=com.syvevia.pads",
                        intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        nav.getHeaderView(0).findViewById(R.id.btn_subscribe_youtube).performClick();
        assertEquals("http://video.example/tutorial", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedDownloadShowsTheInternetError() throws Exception {
        start();
        ListView list = waitForCatalogue();
        // Stopping the server after the catalogue has arrived leaves only the kit download to
        // fail.
        server.stop();
        server = null;

        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(activity.getString(R.string.internet_error));
            }
        });
        // After the failure the loading overlay is hidden again and the title still names Pop Hit.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lottie_view_group).getVisibility());
        assertEquals(" KIT - Pop Hit", activity.getSupportActionBar().getTitle().toString());
    }

    private ListView waitForCatalogue() throws Exception {
        final ListView list = activity.findViewById(R.id.listviewkits);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The served catalogue holds two kits, so a count of 2 means the adapter holds all
                // of them.
                return list.getAdapter().getCount() == 2;
            }
        });
        return list;
    }

    /** Starts the screen as a user would and waits until the bundled pack's sounds are loaded. */
    private void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A non-null spUnico is the SoundPool that loadSounds reports to, so it has to
                // exist before that call.
                return activity.spUnico != null;
            }
        });
        loadSounds(new File(activity.getFilesDir(), "Pop Hit"), 24);
    }

    /** No device decodes here: the test reports each pad's sound as loaded. */
    private void loadSounds(File pack, int pads) {
        for (int i = 1; i <= pads; i++) {
            shadowOf(activity.spUnico).notifyPathLoaded(pack + "/pad" + i + ".ogg", true);
        }
        // Idling hands the queued load-complete callbacks to the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Unlike TestSupport.waitFor, this fails as soon as the deadline passes with the condition
        // still false, and idle only runs messages already due without moving the looper's clock,
        // while the sleep gives background threads real time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

/*
 * Robolectric tests that start the pads screen through TestSupport and drive it with taps and
 * delivered results. The server rule runs once around the whole class. setUp writes the engine
 * preference before the screen starts, and tearDown hands cleanup to TestSupport.reset. The tests
 * cover the starter kit on first run, pad playback and loop groups, the A/B page scroll, loading a
 * kit picked in the browser, the native engine across many kit loads, the video intent, and a
 * failed kit load. Pads are numbered from 1 in the helpers and converted to 0-based list indexes.
 */
package com.syvevia.pads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.helper.Singleton;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.model.Pad;
import com.syvevia.pads.platform.PadManager;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pads screen as a user meets it: the first run's starter kit, the pads, A/B, the kit browser's pick. */
@RunWith(RobolectricTestRunner.class)
public class PadsScreenTest {
    @ClassRule
    public static final ExternalResource server = TestSupport.serverRule();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // the engine that plays through Android's SoundPool, whose plays the test can see
        Context app = RuntimeEnvironment.getApplication();
        String soundPool = app.getString(R.string.preferences_soundpool);
        // The preference file name and the key are the same string. commit() returns only after
        // the write, so the value is stored before the screen starts on the next line.
        app.getSharedPreferences(soundPool, 0).edit().putBoolean(soundPool, true).commit();
        activity = TestSupport.startPadsScreen();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when the test fails, so reset runs after every test.
        TestSupport.reset();
    }

    @Test
    public void aFirstRunLoadsTheStarterKitOnTheTwentyFourPads() {
        // getTitle() returns a CharSequence; String.valueOf turns it into a String for equals, and
        // a null title becomes "null", which fails the assertion instead of throwing.
        assertEquals("KIT Pop Hit", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertEquals(24, PadManager.getPads().size());
        // The cast assumes a ColorDrawable background; any other drawable fails here with
        // ClassCastException rather than an assertion message.
        assertEquals(0xFFE53935, ((ColorDrawable) PadManager.getPads().get(0).getBackground()).getColor());
        assertEquals("Pop Hit", KitManager.getSelectedKit().getKitName());
    }

    @Test
    public void padsPlayLoopAndStopTheirGroup() {
        TestSupport.touchPad(1);
        // sound(1) is the file path of pad 1 in the starter kit's folder; the SoundPool shadow
        // records plays by the path each sound was loaded from.
        assertTrue(shadowOf(Singleton.getInstance().getSpUnico()).wasPathPlayed(sound(1)));
        TestSupport.touchPad(5);
        assertTrue(pad(5).isActivated());
        TestSupport.touchPad(5);
        // Pad 5 is expected to toggle: the first tap activates it and the second deactivates it.
        assertFalse("a second tap stops a loop", pad(5).isActivated());
        TestSupport.touchPad(4);
        assertTrue(pad(4).isActivated());
        TestSupport.touchPad(2);
        // Tapping pad 2 must deactivate pad 4; the test relies on both pads being in the same
        // group.
        assertFalse("a pad stops the others of its group", pad(4).isActivated());
    }

    @Test
    public void changePadsSwitchesBetweenAAndB() {
        click(activity.buttonChangePads);
        assertEquals("B", activity.buttonChangePads.getText().toString());
        // findFragmentByTag returns null when no fragment has this tag, and the next line would
        // then throw NullPointerException.
        PadsFragment pads = (PadsFragment) activity.getSupportFragmentManager().findFragmentByTag("padsFragment");
        // Page B sits one screen width to the right. For example, on a 480-pixel-wide display,
        // scrollX must be 480 after the first click and 0 after the second.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, pads.scrollViewPads.getScrollX());
        click(activity.buttonChangePads);
        assertEquals("A", activity.buttonChangePads.getText().toString());
        assertEquals(0, pads.scrollViewPads.getScrollX());
    }

    @Test
    public void aKitPickedInTheBrowserIsDownloadedAndLoaded() throws Exception {
        Intent browser = openBrowser();
        // The result below names kit 2, so the test waits until KitManager holds that kit before
        // delivering it.
        TestSupport.waitFor(() -> KitManager.getKitById(2) != null);
        // Read before the result is delivered, while the starter kit's SoundPool is still the
        // current one.
        SoundPool starter = Singleton.getInstance().getSpUnico();
        // Delivers RESULT_OK to the activity as if the browser intent had returned. The kit id
        // goes in as a long extra (2L).
        shadowOf(activity).receiveResult(browser, Activity.RESULT_OK, new Intent().putExtra("kitId", 2L));
        TestSupport.soundsDecoded(activity, "Trap Beat", starter);
        // Polled with waitFor rather than asserted at once; the title changes only when loading
        // finishes.
        TestSupport.waitFor(() -> "KIT Trap Beat".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        assertEquals(2, KitManager.getSelectedKit().getId());
    }

    @Test
    public void theNativeEngineKeepsEveryPadSoundingThroughManyKitChanges() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String soundPool = app.getString(R.string.preferences_soundpool);
        // Overrides the true that setUp wrote, for this test only; the test name calls this engine
        // native.
        app.getSharedPreferences(soundPool, 0).edit().putBoolean(soundPool, false).commit();
        // more kits of 24 sounds than the engine's 256 places hold
        for (int i = 0; i < 12; i++) {
            Kit kit = new Kit();
            kit.setKitName("Kit " + i);
            // Mirrors the starter kit's "<name>/Sounds" layout that sound() uses.
            File sounds = new File(activity.getFilesDir(), "Kit " + i + "/Sounds");
            sounds.mkdirs();
            for (int n = 1; n <= 24; n++) {
                // Each kit gets copies of the starter kit's pad1 to pad24 files. REPLACE_EXISTING
                // keeps the copy from throwing FileAlreadyExistsException if a file is already
                // there.
                Files.copy(Paths.get(sound(n)), new File(sounds, "pad" + n + ".ogg").toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // The Kit is never written to Realm; only its name is set before it is handed to the
            // player.
            PadManager.getPlayer().load(kit);
        }
        for (int n = 1; n <= 24; n++) {
            TestSupport.touchPad(n);
            // Pads are touched by number 1 to 24, but isPlaying takes a 0-based index, hence n -
            // 1.
            assertTrue("pad " + n, PadManager.getPlayer().isPlaying(n - 1));
        }
    }

    @Test
    public void howToPlayOpensTheKitsVideo() {
        click(activity.howToPlayButton);
        // getNextStartedActivity removes the intent from the shadow's queue and returns null if
        // nothing was started.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/pophit", video.getDataString());
    }

    @Test
    public void aLoadErrorShowsItsMessageAndKeepsTheLastKit() throws Exception {
        Intent browser = openBrowser();
        TestSupport.waitFor(() -> KitManager.getKitById(3) != null);
        SoundPool starter = Singleton.getInstance().getSpUnico();
        // a kit that the server has no archive of
        Realm.getDefaultInstance().executeTransaction(realm -> {
            Kit gone = new Kit();
            gone.setId(99);
            gone.setName("Gone");
            realm.copyToRealmOrUpdate(gone);
        });
        shadowOf(activity).receiveResult(browser, Activity.RESULT_OK, new Intent().putExtra("kitId", 99L));
        // The test expects this order: the error toast first, then the starter kit's sounds
        // decoded again, then a "Kit loaded" toast.
        TestSupport.waitFor(() -> "Check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.soundsDecoded(activity, "Pop Hit", starter);
        TestSupport.waitFor(() -> "Kit loaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("KIT Pop Hit", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertEquals("Pop Hit", KitManager.getSelectedKit().getKitName());
    }

    /** Taps the toolbar's menu icon (the one button there with no id of the layout): the kit browser opens. */
    private Intent openBrowser() {
        Intent browser = TestSupport.openKitBrowser(activity);
        // getComponent() is null for an intent without an explicit component, which would throw
        // NullPointerException here.
        assertEquals(MainTabActivity.class.getName(), browser.getComponent().getClassName());
        return browser;
    }

    /** A tap, then the main looper runs, as between a user's taps. */
    private static void click(View view) {
        view.performClick();
        // idle() runs every task already posted to the main looper, so work the click posted is
        // done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Pad pad(int number) {
        // Converts the 1-based pad number to a list index: pad(5) reads index 4.
        return PadManager.getPads().get(number - 1);
    }

    private String sound(int number) {
        // For example, sound(3) gives "<filesDir>/Pop Hit/Sounds/pad3.ogg".
        return activity.getFilesDir() + "/Pop Hit/Sounds/pad" + number + ".ogg";
    }
}

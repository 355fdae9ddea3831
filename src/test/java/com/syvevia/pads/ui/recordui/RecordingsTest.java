/*
 * Robolectric tests that follow a recording from the pads screen through naming, saving and
 * sharing, and through the recordings list. setUp points external storage at the grandparent of
 * the recordings folder, empties FileProvider's cached roots by reflection and clears the folder.
 * microphone() writes a WAV file and stores its path in the system property "pads.microphone".
 * start() keeps the newest activity controller in screen, and tearDown destroys only that one and
 * clears the property. The share checks read the chooser intent's stream Uri.
 */
package com.syvevia.pads.ui.recordui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.audio.TestWav;
import com.syvevia.pads.createkit.managers.SuperpoweredManager;
import com.syvevia.pads.ui.MainActivity;
import com.syvevia.pads.ui.MainTabActivity;
import com.syvevia.pads.util.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Recordings as a user meets them: a take on the pads screen named, saved and shared; the list of them. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    @ClassRule
    public static final ExternalResource server = TestSupport.serverRule();
    private ActivityController<? extends Activity> screen;

    /**
     * The device's external storage stays where the app first found it (Robolectric gives each test
     * its own), and the app's FileProvider reads its roots there afresh; no recordings are left.
     */
    @Before
    public void setUp() throws Exception {
        File recordings = new File(SaveRecordActivity.recordingsDirectory);
        // The recordings folder's grandparent becomes the external storage root. For example,
        // "<root>/A/B" gives "<root>".
        ShadowEnvironment.setExternalStorageDirectory(recordings.getParentFile().getParentFile().toPath());
        // The field is a private static map in FileProvider. If its name changes, getDeclaredField
        // throws NoSuchFieldException and every test fails in setUp.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        FileUtils.clearDirectory(recordings);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // The controller ends the activity's lifecycle in order: pause, then stop, then
            // destroy.
            screen.pause().stop().destroy();
        }
        // System properties are shared by the whole JVM, so the path set by microphone() would
        // otherwise leak into later tests.
        System.clearProperty("pads.microphone");
        TestSupport.reset();
    }

    @Test
    public void aTakeOnThePadsIsNamedSavedAndSharedAsAContentUri() throws Exception {
        MainActivity pads = TestSupport.startPadsScreen();
        // 3 seconds × 8000 = 24000 samples.
        File mic = microphone(3);
        View record = pads.findViewById(R.id.rl_record);
        click(record);
        click(record);
        // Two taps on the record control; the take in recordings/record.wav must match the
        // microphone file byte for byte.
        assertArrayEquals(Files.readAllBytes(mic.toPath()),
                Files.readAllBytes(new File(pads.getFilesDir(), "recordings/record.wav").toPath()));
        Intent next = shadowOf(pads).getNextStartedActivity();
        assertEquals(SaveRecordActivity.class.getName(), next.getComponent().getClassName());

        SaveRecordActivity save = start(SaveRecordActivity.class, next);
        // "0:03" matches the 3-second input.
        assertEquals("0:03", save.tv_audioLength.getText().toString());
        click(save.mPlayButton);
        assertTrue(SuperpoweredManager.getCurrent().isPlaying());
        save.editText_name.setText("Jam");
        // Storage permission is granted just before the save-and-share click.
        grantStorage();
        click(save.findViewById(R.id.rv_save_share_record));

        File saved = new File(SaveRecordActivity.recordingsDirectory, "Jam.wav");
        assertArrayEquals(Files.readAllBytes(mic.toPath()), Files.readAllBytes(saved.toPath()));
        // The expected content Uri has the "fileprovider" authority and a "recordings" path root.
        assertEquals("content://com.syvevia.pads.fileprovider/recordings/Jam.wav", sharedStream(save).toString());
    }

    @Test
    public void theListPlaysSharesAndDeletesARecording() throws Exception {
        File folder = new File(SaveRecordActivity.recordingsDirectory);
        folder.mkdirs();
        // Files.copy returns the target Path. Jam.wav and Groove.wav end up with identical
        // 2-second contents.
        File jam = Files.copy(microphone(2).toPath(), new File(folder, "Jam.wav").toPath()).toFile();
        Files.copy(jam.toPath(), new File(folder, "Groove.wav").toPath());
        MainTabActivity tabs = start(MainTabActivity.class, null);
        click(tabs.findViewById(R.id.ib_tab_item4));
        click(tabs.findViewById(R.id.ib_user_records));
        RecyclerView list = tabs.findViewById(R.id.rv__record_list);
        // Both copied files must appear as list items.
        assertEquals(2, list.getAdapter().getItemCount());

        View row = row(list, "Jam");
        // the device's player knows the file; halfway through, the row shows the progress circle
        View progress = row.findViewById(R.id.lottie_circle);
        Set<Integer> halfway = new HashSet<>();
        // The media info gives a duration of 2000 ms and a preparation delay of 0. The event at
        // 1000 ms records the circle's visibility halfway through playback.
        ShadowMediaPlayer.MediaInfo played = new ShadowMediaPlayer.MediaInfo(2000, 0);
        played.scheduleEventAtOffset(1000, (player, shadow) -> halfway.add(progress.getVisibility()));
        // Robolectric's player throws for a data source it has no media info for, so the info is
        // keyed by the file's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(jam.getPath()), played);
        click(row.findViewById(R.id.ib__play_preview_record));
        // The set must be exactly {VISIBLE}: the event fired, and every recorded visibility was
        // VISIBLE.
        assertEquals(Collections.singleton(View.VISIBLE), halfway);

        click(row.findViewById(R.id.ib_record_menu));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.rl_options).getVisibility());
        click(tabs.findViewById(R.id.rl_record_share));
        assertEquals("content://com.syvevia.pads.fileprovider/recordings/Jam.wav", sharedStream(tabs).toString());

        grantStorage();
        // The row is looked up again by name instead of reusing the earlier view.
        click(row(list, "Jam").findViewById(R.id.ib_record_menu));
        click(tabs.findViewById(R.id.rl_record_delete));
        assertFalse(jam.exists());
        // Deleting Jam leaves one item; deleting Groove next leaves the list empty and shows the
        // no-recordings message.
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, "Groove").findViewById(R.id.ib_record_menu));
        click(tabs.findViewById(R.id.rl_record_delete));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.ll_norecord_message).getVisibility());
    }

    @Test
    public void aTakeIsSavedOnlyWhenLongerThanASecondAndNamed() throws Exception {
        // The same place the pads screen wrote its take in the first test.
        File take = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recordings/record.wav");
        take.getParentFile().mkdirs();
        // A 1-second take; the test name requires a take longer than a second, so this one must be
        // rejected.
        Files.copy(microphone(1).toPath(), take.toPath());
        // Started with a null intent, so the activity gets no extras.
        SaveRecordActivity save = start(SaveRecordActivity.class, null);
        save.editText_name.setText("Short");
        click(save.findViewById(R.id.rv_saveonly_record));
        assertEquals("Trim size too small", ShadowToast.getTextOfLatestToast());
        // Ended here because the next start() replaces screen, and tearDown would only end the
        // second activity.
        screen.pause().stop().destroy();

        // REPLACE_EXISTING is needed because the 1-second take is still there; without it the copy
        // throws FileAlreadyExistsException.
        Files.copy(microphone(2).toPath(), take.toPath(), StandardCopyOption.REPLACE_EXISTING);
        save = start(SaveRecordActivity.class, null);
        grantStorage();
        click(save.findViewById(R.id.rv_saveonly_record));
        // A 2-second take with no name is rejected.
        assertEquals("Record Name cannot be empty", ShadowToast.getTextOfLatestToast());
        save.editText_name.setText("Long");
        click(save.findViewById(R.id.rv_saveonly_record));
        assertEquals("Recording Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(save.isFinishing());
        // The rejected attempts wrote nothing, so Long.wav is the only file in the folder.
        assertArrayEquals(new String[] {"Long.wav"}, new File(SaveRecordActivity.recordingsDirectory).list());
    }

    /** The microphone's stand-in input: a WAV of the given seconds, a rising tone. */
    private static File microphone(int seconds) throws Exception {
        // Sized at 8000 samples per second: 2 seconds gives 16000 samples.
        short[] samples = new short[seconds * 8000];
        for (int i = 0; i < samples.length; i++) {
            // Parsed as (i % 100) * 300: a ramp from 0 to 29700 that fits in a short and repeats
            // every 100 samples, 80 times a second.
            samples[i] = (short) (i % 100 * 300);
        }
        // createTempFile gives each call a new, unique file in the app's cache directory.
        File mic = File.createTempFile("mic", ".wav", RuntimeEnvironment.getApplication().getCacheDir());
        // The 8000 here matches the 8000 samples per second used to size the array.
        TestWav.write(mic, 8000, 1, samples);
        // Each call overwrites the property, so the last call wins; in the save test the 2-second
        // file replaces the 1-second one.
        System.setProperty("pads.microphone", mic.getPath());
        return mic;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is stored in screen before the activity is returned, so tearDown can end
        // it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screen = controller;
        return controller.get();
    }

    private static void grantStorage() {
        // The permission stays granted for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The stream that the share chooser offers. */
    private static Uri sharedStream(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's EXTRA_INTENT is the share intent, and that intent's EXTRA_STREAM is the
        // Uri returned.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static View row(RecyclerView list, String name) {
        // Only child views currently attached to the RecyclerView are searched; a row that is not
        // laid out ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_recordname)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** A tap, then the main looper runs, as between a user's taps. */
    private static void click(View view) {
        view.performClick();
        // idle() runs every task already posted to the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

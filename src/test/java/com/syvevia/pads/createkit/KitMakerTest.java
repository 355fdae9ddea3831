/*
 * Drives the kit maker through Robolectric as a user would, using a stub server, Realm and real
 * WAV files. It taps buttons and pads, drags trim markers and answers dialogs. It then checks the
 * working pad files AudioFileManager keeps, the saved kit's folder and Realm record, and what the
 * pads screen loads and plays. After every tap and drag the main looper runs for 100 ms, and
 * background crops are awaited through CreateKitActivity.isCropping. Some tests reach the maker
 * from the pads screen or the kit browser; others open it directly, with or without an
 * edit_kit_id.
 */
package com.syvevia.pads.createkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.audio.TestWav;
import com.syvevia.pads.createkit.activities.createkit.CreateKitActivity;
import com.syvevia.pads.createkit.activities.savekit.KitSaveTask;
import com.syvevia.pads.createkit.activities.savekit.SaveKitActivity;
import com.syvevia.pads.createkit.fragments.createkitmenu.CreateKitMenuFragment;
import com.syvevia.pads.createkit.fragments.editpad.EditPadFragment;
import com.syvevia.pads.createkit.fragments.trimaudio.TrimAudioFragment;
import com.syvevia.pads.createkit.managers.AudioFileManager;
import com.syvevia.pads.createkit.managers.SuperpoweredManager;
import com.syvevia.pads.createkit.pad.PadEditInfo;
import com.syvevia.pads.createkit.view.PadEditButton;
import com.syvevia.pads.helper.Singleton;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.ui.MainActivity;
import com.syvevia.pads.ui.MainTabActivity;
import com.syvevia.pads.ui.dialogs.ConfirmDialogFragment;
import com.syvevia.pads.ui.recordui.SaveRecordActivity;
import com.syvevia.pads.util.FileUtils;

import io.realm.Realm;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

/** The kit maker as a user meets it: pads filled from each source, edited, trimmed, saved, left. */
@RunWith(RobolectricTestRunner.class)
public class KitMakerTest {
    /**
     * Started once for the whole class.
     */
    @ClassRule
    public static final ExternalResource server = TestSupport.serverRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity pads;
    /**
     * The open maker, if any; open() replaces it and tearDown destroys it.
     */
    private ActivityController<CreateKitActivity> maker;

    @Before
    public void setUp() throws Exception {
        String soundPool = app.getString(R.string.preferences_soundpool);
        // Stores true under the preferences_soundpool key, in the preferences file of the same
        // name, before any screen starts.
        app.getSharedPreferences(soundPool, 0).edit().putBoolean(soundPool, true).commit();
        // Granted up front, so recording and reading the Music folder go ahead without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (maker != null) {
            // Runs the maker through the rest of its lifecycle so it does not outlive the test.
            maker.pause().stop().destroy();
        }
        // The recording test points the maker's microphone at a WAV file through this property;
        // clearing it keeps later tests from inheriting it.
        System.clearProperty("pads.microphone");
        TestSupport.reset();
    }

    @Test
    public void aKitOfMusicAnotherKitsSoundAndARecordingIsSavedListedAndPlayed() throws Exception {
        pads = TestSupport.startPadsScreen();
        // The saved kit's pad 1 sound, which pad 2 should receive byte for byte.
        File kitSound = userKit(1999, "OLD");
        // One second of ramp, 44100 frames, as the music file to import.
        File music = TestWav.write(music("beat.wav"), 44100, 2, TestWav.stereoRamp(44100));
        File mic = TestWav.write(new File(app.getCacheDir(), "mic.wav"), 44100, 2, TestWav.tone(44100));
        // The recorder reads this file, so pad 3 should end up holding mic.wav's bytes.
        System.setProperty("pads.microphone", mic.getPath());

        // the kit browser's create tab opens the maker
        Intent browser = TestSupport.openKitBrowser(pads);
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, browser).setup();
        // The third tab item starts the maker; its intent is taken from the shadow and used as the
        // maker's start intent.
        click(tabs.get().findViewById(R.id.ib_tab_item3));
        Intent create = shadowOf(tabs.get()).getNextStartedActivity();
        open(create);

        // pad 1: the music file, its end cut off
        menu("Music");
        click(row(R.id.rv__import_music, 0).findViewById(R.id.b_import__import_sound));
        trim(true);
        // pad 2: a sound of the user's other kit
        click(pad(2));
        menu("My kits");
        // Row 0 is OLD, the only user kit this test saves; row 0 of its sound list is its pad 1.
        click(row(R.id.rv__import_from_superpads_kits, 0));
        click(row(R.id.rv__import_from_superpads_kit, 0).findViewById(R.id.b_import__import_sound));
        trim(false);
        // pad 3: a new recording
        click(pad(3));
        menu("Record");
        click(view(R.id.ib_rec__record));
        // The second tap stops the recording; the trim screen only opens once the take is written,
        // hence the wait.
        click(view(R.id.ib_rec__record));
        TestSupport.waitFor(() -> shown() instanceof TrimAudioFragment);
        trim(false);
        // pad 3 an octave up, at twice the speed
        click(pad(3));
        for (int i = 0; i < 12; i++) {
            click(view(R.id.ib_plus_pitch__edit_pad));
            click(view(R.id.ib_plus_time__edit_pad));
        }

        long music1 = AudioFileManager.getPadFile(0).length();
        // More than a bare header but less than the whole music file, because the dragged end
        // shortened the selection.
        assertTrue("pad 1 was trimmed", music1 > 44 && music1 < music.length());
        // A selection left untrimmed copies its source unchanged.
        assertArrayEquals(bytes(kitSound), bytes(AudioFileManager.getPadFile(1)));
        assertArrayEquals(bytes(mic), bytes(AudioFileManager.getPadFile(2)));

        // saved with a name and a creator, on a screen over the maker
        click(maker.get().findViewById(R.id.ib_save__create_kit));
        Intent save = shadowOf(maker.get()).getNextStartedActivity();
        // The save screen covers the maker, so the maker is paused as the framework would pause
        // it.
        maker.pause();
        ActivityController<SaveKitActivity> saving = Robolectric.buildActivity(SaveKitActivity.class, save).setup();
        ((EditText) saving.get().findViewById(R.id.et_kit_name__save_kit)).setText("mine");
        ((EditText) saving.get().findViewById(R.id.et_kit_creator__save_kit)).setText("me");
        click(saving.get().findViewById(R.id.b_save__save_kit));
        assertTrue(saving.get().isFinishing());
        // The save screen's result carries the new kit's id as kitId. It is passed back to the
        // maker, and the maker's own result then goes to the tab screen, chaining results as
        // startActivityForResult would.
        Intent kitId = shadowOf(saving.get()).getResultIntent();
        saving.pause().stop().destroy();
        shadowOf(maker.get()).receiveResult(save, Activity.RESULT_OK, kitId);
        assertTrue(maker.get().isFinishing());
        shadowOf(tabs.get()).receiveResult(create, Activity.RESULT_OK, shadowOf(maker.get()).getResultIntent());
        Intent result = shadowOf(tabs.get()).getResultIntent();
        tabs.pause().stop().destroy();

        Kit kit = KitManager.getKitById(kitId.getLongExtra("kitId", 0));
        // The name is stored upper-cased, and exactly one user kit in Realm has it.
        assertEquals("MINE", kit.getName());
        assertTrue(kit.isUserKit());
        assertEquals(1, Realm.getDefaultInstance().where(Kit.class).equalTo("isUserKit", true).equalTo("kitName", "MINE").findAll().size());

        // the pads screen loads and plays it
        showOnPads(browser, result, kit.getFolder(), "MINE");
        // Saved sounds are expected under files/<folder>/Sounds, as pad1.ogg to pad12.ogg.
        String sounds = app.getFilesDir() + "/" + kit.getFolder() + "/Sounds/";
        for (int i = 1; i <= 3; i++) {
            // Pads 1 and 2 were not edited, so their saved files equal the working files; pad 3
            // was pitched and sped up, so it is checked below instead.
            if (i < 3) {
                assertArrayEquals(bytes(AudioFileManager.getPadFile(i - 1)), bytes(new File(sounds + "pad" + i + ".ogg")));
            }
            TestSupport.touchPad(i);
            // Touching a pad plays its saved file through the shared SoundPool.
            assertTrue(shadowOf(Singleton.getInstance().getSpUnico()).wasPathPlayed(sounds + "pad" + i + ".ogg"));
        }
        // the recording's 1 s of 441 Hz, baked into pad 3
        byte[] pad3 = bytes(new File(sounds + "pad3.ogg"));
        // Read past a 44-byte header as little-endian 16-bit stereo samples.
        ShortBuffer baked = ByteBuffer.wrap(pad3, 44, pad3.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        // Samples / 2 channels / 44100 gives seconds; twice the speed turns 1 s into about 0.5 s.
        double seconds = baked.remaining() / 2 / 44100.0;
        int crossings = 0;
        // Counts sign changes on the left channel only, the even indices; a sine crosses zero
        // twice per cycle.
        for (int i = 2; i < baked.remaining(); i += 2) {
            crossings += (baked.get(i - 2) < 0) != (baked.get(i) < 0) ? 1 : 0;
        }
        assertEquals(0.5, seconds, 0.05);
        // An octave up turns 441 Hz into 882 Hz. Over 0.5 s that is 441 cycles, or about 882
        // crossings, and 882 / 2 / 0.5 = 882.
        assertEquals(882, crossings / 2 / seconds, 40);
    }

    @Test
    public void aSavedRecordingIsTrimmedIntoThePad() throws Exception {
        File folder = new File(SaveRecordActivity.recordingsDirectory);
        folder.mkdirs();
        // Emptied so that take.wav is row 0 of the recordings list.
        FileUtils.clearDirectory(folder);
        // 22050 frames, half a second.
        File take = TestWav.write(new File(folder, "take.wav"), 44100, 2, TestWav.stereoRamp(22050));
        open(new Intent());
        menu("My recordings");
        click(row(R.id.rv__import_record, 0));
        trim(false);
        // Trimmed with no cut, the pad gets the recording unchanged, and the maker moves on to the
        // pad's edit screen.
        assertArrayEquals(bytes(take), bytes(AudioFileManager.getPadFile(0)));
        assertTrue(shown() instanceof EditPadFragment);
    }

    @Test
    public void thePadsScreensEditFillsThePadsAndAPadIsEditedAndCloned() throws Exception {
        pads = TestSupport.startPadsScreen();
        editOnPads();
        // Opening from the pads screen gives each of the 12 pads edit info.
        for (int i = 1; i <= 12; i++) {
            assertNotNull(pad(i).getPadEditInfo());
        }
        // Pad 1's working file is a copy of the store kit's pad1_kit.wav.
        assertArrayEquals(bytes(new File(app.getFilesDir(), "Pop Hit/Sounds/pad1_kit.wav")), bytes(AudioFileManager.getPadFile(0)));
        // The group and pitch buttons act on the pad being edited, pad 1, and the pitch label
        // shows the new value.
        click(view(R.id.ib_group_3__edit_pad));
        click(view(R.id.ib_plus_pitch__edit_pad));
        assertEquals("1", ((TextView) view(R.id.tv_pitch__edit_pad)).getText().toString());
        assertEquals(3, pad(1).getPadEditInfo().group);
        assertEquals(1, pad(1).getPadEditInfo().pitch);

        // Clone, then tap a target: pad 5 takes pad 1's pitch, group and sound.
        click(view(R.id.b_clone__edit_pad));
        click(pad(5));
        assertEquals(1, pad(5).getPadEditInfo().pitch);
        assertEquals(3, pad(5).getPadEditInfo().group);
        assertArrayEquals(bytes(AudioFileManager.getPadFile(0)), bytes(AudioFileManager.getPadFile(4)));
    }

    @Test
    public void theKitsSourceListsAStoreKitsSoundsAndPutsOneIntoAPad() throws Exception {
        pads = TestSupport.startPadsScreen();
        open(new Intent());
        menu("Kits");
        click(row(R.id.rv__import_from_superpads_kits, 0));
        // Row 0's kit lists 24 sounds.
        assertEquals(24, ((RecyclerView) view(R.id.rv__import_from_superpads_kit)).getAdapter().getItemCount());
        // Sound row 2 is the kit's pad3_kit.wav, and it lands in the first pad's working file.
        click(row(R.id.rv__import_from_superpads_kit, 2).findViewById(R.id.b_import__import_sound));
        trim(false);
        assertArrayEquals(bytes(new File(app.getFilesDir(), "Pop Hit/Sounds/pad3_kit.wav")), bytes(AudioFileManager.getPadFile(0)));
    }

    @Test
    public void aStoreKitsPadIsTrimmed() throws Exception {
        pads = TestSupport.startPadsScreen();
        editOnPads();
        // The store kit's sound length, for comparing the cut against.
        long sound = new File(app.getFilesDir(), "Pop Hit/Sounds/pad1_kit.wav").length();
        click(view(R.id.ib_plus_pitch__edit_pad));
        click(view(R.id.ib_less_time__edit_pad));
        click(view(R.id.b_edit__edit_pad));
        // Drags the end marker back by a quarter of the waveform's width.
        drag(view(R.id.endmarker), 1000, 1000 - view(R.id.wave_form_view).getWidth() / 4f);
        click(view(R.id.ib_pad_blue__trim_audio));
        click(view(R.id.ib_crop__trim_audio));
        click(view(R.id.b_save__trim_audio));
        // The crop runs off the main thread, and isCropping goes false when it ends.
        TestSupport.waitFor(() -> !CreateKitActivity.isCropping);
        long cut = AudioFileManager.getPadFile(0).length();
        assertTrue("pad 1 was trimmed: " + cut, cut > 44 && cut < sound);
        // the colour chosen outlasts the crop; Pop Hit's pad 1 stays in group 1 with its pitch and time
        PadEditInfo pad = pad(1).getPadEditInfo();
        assertEquals(PadEditInfo.PadColor.BLUE, pad.color);
        assertEquals(1, pad.group);
        assertEquals(1, pad.pitch);
        assertEquals(9.0, pad.time, 0);
    }

    @Test
    public void clearingAPadWhoseCopyFailedKeepsTheSavedKitsSound() throws Exception {
        pads = TestSupport.startPadsScreen();
        // pad 2's working file can't be written: the pad keeps the kit's own sound
        AudioFileManager.init();
        // A directory sitting where pad2.wav should be written makes the copy fail.
        new File(AudioFileManager.audioDirectory, "pad2.wav").mkdirs();
        editOnPads();
        File kitSound = new File(app.getFilesDir(), "Pop Hit/Sounds/pad2_kit.wav");
        // With no working copy, pad 2 still points at the kit's own file.
        assertEquals(kitSound.getPath(), pad(2).getPadEditInfo().path);
        click(pad(2));
        click(view(R.id.ib_delete__edit_pad));
        // This confirm dialog is found through the support fragment manager, unlike the dialogs
        // confirm() looks up.
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) maker.get().getSupportFragmentManager().findFragmentByTag("dialog_simple");
        click(confirm.getView().findViewById(R.id.b_destructive__confirm_dialog));
        assertEquals(null, pad(2).getPadEditInfo());
        assertTrue(shown() instanceof CreateKitMenuFragment);
        // Clearing the pad drops its info but leaves the saved kit's file on disk.
        assertTrue(kitSound.exists());
    }

    @Test
    public void aPadTrimmedAgainAndAgainKeepsItsCut() throws Exception {
        userKit(1999, "OLD");
        open(new Intent().putExtra("edit_kit_id", 1999L));
        // OLD's pad 1, half a second of ramp, as the maker copied it.
        byte[] sound = bytes(AudioFileManager.getPadFile(0));
        click(view(R.id.b_edit__edit_pad));
        for (int i = 0; i < 2; i++) {
            // Each round drags the end 40 px back and then crops the wave again.
            drag(view(R.id.endmarker), 1000, 960);
            click(view(R.id.ib_crop__trim_audio));
        }
        click(view(R.id.b_save__trim_audio));
        TestSupport.waitFor(() -> !CreateKitActivity.isCropping);
        byte[] cut = bytes(AudioFileManager.getPadFile(0));
        // At least 1000 bytes were cut off, more than 1000 were kept, and the kept audio is the
        // start of the original.
        assertTrue(cut.length > 1000 && cut.length < sound.length - 1000);
        assertArrayEquals(Arrays.copyOfRange(sound, 44, cut.length), Arrays.copyOfRange(cut, 44, cut.length));
        // saved over the kit, the pad is still in its group
        click(maker.get().findViewById(R.id.ib_save__create_kit));
        // Overriding writes info.txt in the session folder; pad1's group is still the 2 that
        // userKit saved.
        confirm("dialog_override", R.id.b_override__override_dialog);
        String info = new String(bytes(new File(app.getFilesDir(), CreateKitActivity.kitSessionId + "/info.txt")));
        assertEquals(2, new JSONObject(info).getJSONObject("groups").getInt("pad1"));
    }

    @Test
    public void oneWaveIsCutIntoTwoPads() throws Exception {
        File music = TestWav.write(music("beat.wav"), 44100, 2, TestWav.stereoRamp(44100));
        open(new Intent());
        menu("Music");
        click(row(R.id.rv__import_music, 0).findViewById(R.id.b_import__import_sound));
        click(view(R.id.ib_pad_pink__trim_audio));
        // Pink takes the first 40 % of the width, because the end marker moves back by 0.6 of it.
        drag(view(R.id.endmarker), 1000, 1000 - view(R.id.wave_form_view).getWidth() * 0.6f);
        // the next pad gets the next part of the same length
        click(pad(2));
        click(view(R.id.ib_pad_orange__trim_audio));
        click(view(R.id.b_save__trim_audio));
        // Waits for the crop and for pad 2's file to be set, since one save cuts both pads.
        TestSupport.waitFor(() -> !CreateKitActivity.isCropping && pad(2).getPadEditInfo().path != null);
        idle(); // the progress text, posted before the flag was cleared
        assertEquals("Cropped 2 / 2", ((TextView) maker.get().findViewById(R.id.tv_cropped_cound)).getText().toString());
        byte[] one = bytes(AudioFileManager.getPadFile(0));
        byte[] two = bytes(AudioFileManager.getPadFile(1));
        // Lengths may differ by up to 4 bytes, one stereo 16-bit frame.
        assertEquals(one.length, two.length, 4);
        byte[] wave = bytes(music);
        assertArrayEquals(Arrays.copyOfRange(wave, 44, one.length), Arrays.copyOfRange(one, 44, one.length));
        // One's data covers the wave's bytes 44 to one.length. Two's data therefore starts at wave
        // byte one.length and runs for two.length - 44 bytes.
        assertArrayEquals(Arrays.copyOfRange(wave, one.length, one.length + two.length - 44), Arrays.copyOfRange(two, 44, two.length));
    }

    @Test
    public void trimmingAsksBeforeDroppingSelectionsOrAPadsSound() throws Exception {
        userKit(1999, "OLD");
        TestWav.write(music("beat.wav"), 44100, 2, TestWav.stereoRamp(44100));
        open(new Intent().putExtra("edit_kit_id", 1999L));
        click(pad(2));
        menu("Music");
        click(row(R.id.rv__import_music, 0).findViewById(R.id.b_import__import_sound));
        click(view(R.id.ib_pad_pink__trim_audio));
        // The pink selection went to pad 2, the pad chosen before importing.
        assertNotNull(pad(2).getPadEditInfo());
        // a pad with a sound of its own, tapped while trimming
        click(pad(1));
        confirm("dialog_pad_has_audio", R.id.b_override__padhasaudio_dialog);
        // Confirming drops pad 1's sound from the maker, but OLD's saved file stays on disk.
        assertEquals(null, pad(1).getPadEditInfo());
        assertTrue(new File(app.getFilesDir(), "OLD/Sounds/pad1_kit.wav").exists());
        // cropping the wave drops the selections
        click(pad(2));
        drag(view(R.id.endmarker), 1000, 900);
        click(view(R.id.ib_crop__trim_audio));
        confirm("cropping_dialog", R.id.b_override__cropping_dialog);
        assertEquals(null, pad(2).getPadEditInfo());
        // The crop rewrote EditingAudio.wav, the wave being trimmed, shorter than the music file.
        assertTrue(new File(app.getFilesDir(), "EditingAudio.wav").length() < music("beat.wav").length());
        // leaving with a selection
        click(view(R.id.ib_pad_pink__trim_audio));
        click(view(R.id.ib_back__trim_audio));
        confirm("trimmingback_dialog", R.id.b_yes__trimming_dialog);
        assertEquals(null, pad(2).getPadEditInfo());
        assertTrue(shown() instanceof CreateKitMenuFragment);
    }

    @Test
    public void savingAsNewWithNoNameIsRefused() throws Exception {
        userKit(1999, "OLD");
        open(new Intent().putExtra("edit_kit_id", 1999L));
        click(maker.get().findViewById(R.id.ib_save__create_kit));
        // Save as new opens the save screen instead of overriding the kit.
        confirm("dialog_override", R.id.b_save_new__override_dialog);
        Intent save = shadowOf(maker.get()).getNextStartedActivity();
        ActivityController<SaveKitActivity> saving = Robolectric.buildActivity(SaveKitActivity.class, save).setup();
        ((EditText) saving.get().findViewById(R.id.et_kit_creator__save_kit)).setText("me");
        click(saving.get().findViewById(R.id.b_save__save_kit));
        // Only a creator is typed, so the save is refused with a toast, the screen stays open, and
        // Realm still holds only OLD.
        assertEquals("The kit needs a name and a creator", ShadowToast.getTextOfLatestToast());
        assertFalse(saving.get().isFinishing());
        assertEquals(1, Realm.getDefaultInstance().where(Kit.class).equalTo("isUserKit", true).findAll().size());
        saving.pause().stop().destroy();
    }

    @Test
    public void overridingASavedKitReplacesItsFolder() throws Exception {
        userKit(1999, "OLD");
        open(new Intent().putExtra("edit_kit_id", 1999L));
        click(maker.get().findViewById(R.id.ib_save__create_kit));
        confirm("dialog_override", R.id.b_override__override_dialog);
        assertTrue(maker.get().isFinishing());
        // Override keeps id 1999 but moves the kit into the session's folder and deletes OLD's
        // folder.
        assertEquals(1999, shadowOf(maker.get()).getResultIntent().getLongExtra("kitId", 0));
        Kit kit = KitManager.getKitById(1999);
        assertEquals(CreateKitActivity.kitSessionId, kit.getFolder());
        assertFalse(new File(app.getFilesDir(), "OLD").exists());
        assertTrue(new File(app.getFilesDir(), kit.getFolder() + "/Sounds/pad1_kit.wav").exists());
    }

    @Test
    public void leavingWithSoundsOnThePadsAsksFirst() throws Exception {
        open(new Intent());
        click(maker.get().findViewById(R.id.ib_quit__create_kit));
        assertTrue("no sounds: it closes", maker.get().isFinishing());
        maker.pause().stop().destroy();
        userKit(1999, "OLD");
        open(new Intent().putExtra("edit_kit_id", 1999L));
        click(maker.get().findViewById(R.id.ib_quit__create_kit));
        // With OLD's sound on pad 1, quitting waits for the closing dialog.
        assertFalse(maker.get().isFinishing());
        confirm("closing_dialog", R.id.b_override__closing_dialog);
        assertTrue(maker.get().isFinishing());
    }

    @Test
    public void aUserKitIsSharedWithALinkBack() throws Exception {
        pads = TestSupport.startPadsScreen();
        userKit(1999, "OLD");
        // Sharing writes into the stub server's data folder, so userkits.json is saved here and
        // restored in finally, and the upload folders are removed.
        File userKits = new File("stubs/server-data/userkits.json");
        byte[] before = userKits.exists() ? bytes(userKits) : null;
        try {
            showOnPads(TestSupport.openKitBrowser(pads), new Intent().putExtra("kitId", 1999L), "OLD", "OLD");
            click(pads.findViewById(R.id.rl_share_kit));
            TestSupport.waitFor(() -> shadowOf(pads).peekNextStartedActivity() != null);
            // Sharing gives the kit a short id, which ends the shared text.
            String code = KitManager.getKitById(1999).getShortId();
            assertNotNull(code);
            // The started activity wraps the share intent, and the text is read from that inner
            // intent.
            Intent share = shadowOf(pads).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Play my kit OLD: opala-superpads://userkit/" + code, share.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            new File("stubs/server-data/uploads/OLD").delete();
            new File("stubs/server-data/uploads").delete();
            if (before != null) {
                Files.write(userKits.toPath(), before);
            } else {
                userKits.delete();
            }
        }
    }

    // ---- helpers

    /** The kit maker, as the screen that started it asked. */
    private void open(Intent intent) {
        // setClass makes any intent, even one taken from another screen, start the maker with its
        // extras.
        maker = Robolectric.buildActivity(CreateKitActivity.class, intent.setClass(app, CreateKitActivity.class)).setup();
        idle();
    }

    /** The pads screen's edit: the maker opens on the kit shown there. */
    private void editOnPads() {
        click(pads.findViewById(R.id.rl_edit_kit));
        open(shadowOf(pads).getNextStartedActivity());
    }

    /** The pads screen gets the kit that a screen it started returns, and loads its 12 sounds. */
    private void showOnPads(Intent started, Intent result, String folder, String name) throws Exception {
        // A new SoundPool in the Singleton shows that loading the returned kit has begun.
        SoundPool before = Singleton.getInstance().getSpUnico();
        shadowOf(pads).receiveResult(started, Activity.RESULT_OK, result);
        TestSupport.waitFor(() -> Singleton.getInstance().getSpUnico() != before);
        for (int i = 1; i <= 12; i++) {
            // The shadow pool reports each of the 12 paths as loaded, and the wait below then
            // expects the screen's title to change.
            shadowOf(Singleton.getInstance().getSpUnico()).notifyPathLoaded(app.getFilesDir() + "/" + folder + "/Sounds/pad" + i + ".ogg", true);
        }
        TestSupport.waitFor(() -> ("KIT " + name).equals(String.valueOf(pads.getSupportActionBar().getTitle())));
    }

    /** Taps a button of the dialog with this tag. */
    private void confirm(String tag, int button) {
        // Looked up in the framework fragment manager, where the trim, save and quit dialogs are
        // shown.
        DialogFragment dialog = (DialogFragment) maker.get().getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        click(dialog.getView().findViewById(button));
    }

    /** A kit the user saved before, written by the kit maker's own save: one sound on its first pad. */
    private File userKit(long id, String folder) throws Exception {
        AudioFileManager.init();
        SuperpoweredManager.getInstance(app);
        PadEditInfo pad = new PadEditInfo();
        // Half a second of ramp on pad 1, in group 2.
        pad.path = TestWav.write(AudioFileManager.getPadFile(0), 44100, 2, TestWav.stereoRamp(22050)).getPath();
        pad.group = 2;
        KitSaveTask task = new KitSaveTask(folder, Arrays.asList(pad), app);
        // prepare, save and complete run in that order on this thread.
        task.prepare();
        task.save();
        task.complete();
        // The working copy is removed so the maker starts empty; the saved copy stays in the kit's
        // folder.
        AudioFileManager.deleteFile(pad.path);
        Kit kit = new Kit();
        kit.setId(id);
        kit.setName(folder);
        // Session id and name both equal the folder the save task wrote.
        kit.setSessionId(folder);
        kit.setCustom(true);
        kit.setLocal(true);
        kit.setCreatedLocally(true);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Stored, or replaced by id, in one transaction.
        realm.copyToRealmOrUpdate(kit);
        realm.commitTransaction();
        return new File(app.getFilesDir(), folder + "/Sounds/pad1_kit.wav");
    }

    /** A file in the device's Music folder. */
    private static File music(String name) {
        // Created if missing, so write() can create the file inside it.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        folder.mkdirs();
        return new File(folder, name);
    }

    /** On the trim screen: the pink pad's selection (its end dragged back a quarter if asked), then save. */
    private void trim(boolean cutEnd) throws Exception {
        click(view(R.id.ib_pad_pink__trim_audio));
        if (cutEnd) {
            drag(view(R.id.endmarker), 1000, 1000 - view(R.id.wave_form_view).getWidth() / 4f);
        }
        click(view(R.id.b_save__trim_audio));
        TestSupport.waitFor(() -> !CreateKitActivity.isCropping && !(shown() instanceof TrimAudioFragment));
    }

    private static void drag(View marker, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up events at y = 0, 10 ms apart, with x in the marker's own coordinates.
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 0, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, 0, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, 0, 0));
        idle();
    }

    private void menu(String option) {
        // There is no end condition: row() fails its assertion once the position passes the menu's
        // item count.
        for (int i = 0; ; i++) {
            View row = row(R.id.rv_menu__create_kit_menu, i);
            if (option.equals(((TextView) row).getText().toString())) {
                click(row);
                return;
            }
        }
    }

    /** The list's row at this position, scrolled into sight. */
    private View row(int listId, int position) {
        RecyclerView list = (RecyclerView) view(listId);
        assertTrue("row " + position, position < list.getAdapter().getItemCount());
        // Rows off screen have no view holder until they are scrolled to and laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private PadEditButton pad(int number) {
        // Pads are numbered from 1 in the ids pad_1_a to pad_12_a, while AudioFileManager's pad
        // files count from 0.
        return maker.get().findViewById(
                app.getResources().getIdentifier("pad_" + number + "_a", "id", app.getPackageName()));
    }

    /** A view of the screen shown under the pads. */
    private View view(int id) {
        return shown().getView().findViewById(id);
    }

    private Fragment shown() {
        // The fragment in the maker's container; the tests expect the menu, the trim screen or a
        // pad's edit screen there.
        return maker.get().getFragmentManager().findFragmentById(R.id.fl_create_kit_container);
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /** A tap, then the main looper runs (and lays the screen out), as between a user's taps. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks due within the next 100 ms of the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

/*
 * Checks AudioFileManager's WAV cuts byte for byte against files that TestWav writes at 1000
 * frames a second in two channels. At that rate a time of t seconds is frame t × 1000 and short
 * index twice that. The expected bytes come from TestWav.bytes over the slice of source that the
 * cut should keep.
 */
package com.syvevia.pads.createkit.managers;

import static org.junit.Assert.assertArrayEquals;

import com.syvevia.pads.TestSupport;
import com.syvevia.pads.audio.TestWav;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kit maker's cuts of a WAV file (seconds to frames) and its working copies. */
@RunWith(RobolectricTestRunner.class)
public class AudioFileManagerTest {
    private final short[] source = TestWav.stereoRamp(400);

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void cropCutsTheSecondsRangeIntoThePadFileAndKeepsTheSource() throws Exception {
        // init runs before getPadFile is asked for pad 3's file.
        AudioFileManager.init();
        File src = TestWav.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "take.wav"), 1000, 2, source);

        // At 1000 Hz, 0.1 s to 0.25 s is frames 100 to 250, which in interleaved stereo are shorts
        // 200 to 500.
        AudioFileManager.cropAudio(src.getPath(), AudioFileManager.getPadFile(3).getPath(), 0.1, 0.25);

        assertArrayEquals(TestWav.bytes(1000, 2, Arrays.copyOfRange(source, 200, 500)),
                Files.readAllBytes(AudioFileManager.getPadFile(3).toPath()));
        assertArrayEquals(TestWav.bytes(1000, 2, source), Files.readAllBytes(src.toPath()));
    }

    @Test
    public void trimmingTheEditingFileOntoItselfKeepsTheCut() throws Exception {
        File editing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "EditingAudio.wav");
        String path = TestWav.write(editing, 1000, 2, source).getPath();

        AudioFileManager.trim(path, path, 0.1, 0.25);
        AudioFileManager.copyAudio(path, path);
        // The first cut is 0.15 s long, so 0.05 s starts at its frame 50 (source short 300), and
        // the end of 0.5 s lies past its length, so the cut runs to its last frame (source short
        // 500).
        AudioFileManager.trim(path, path, 0.05, 0.5);

        assertArrayEquals(TestWav.bytes(1000, 2, Arrays.copyOfRange(source, 300, 500)), Files.readAllBytes(editing.toPath()));
    }
}

/*
 * Writes a 300-frame stereo WAV, asks OboeSoundManager for its frame gains, and checks three
 * things: one peak per frame, the sample rate the engine reports, and an empty result for a file
 * that does not exist.
 */
package com.syvevia.pads.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syvevia.pads.TestSupport;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Oboe engine's frame gains, which its waveform is drawn from. */
@RunWith(RobolectricTestRunner.class)
public class OboeSoundManagerTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void frameGainsAreThePeakOfEachFrameAndEmptyForAMissingFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OboeSoundManager engine = new OboeSoundManager(app);
        File wav = TestWav.write(new File(app.getFilesDir(), "gains.wav"), 44100, 2, TestWav.stereoRamp(300));

        FrameGains gains = engine.getFrameGains(wav.getPath());

        // Frame i of stereoRamp holds i and -3 * i, so its peak magnitude is 3 * i: 0, 3, 6, up to
        // 897.
        int[] peaks = new int[300];
        for (int i = 0; i < peaks.length; i++) {
            peaks[i] = 3 * i;
        }
        assertArrayEquals(peaks, gains.gains);
        assertEquals(300, gains.size);
        assertEquals(engine.getSampleRate(), gains.sampleRate);
        assertEquals(0, engine.getFrameGains(new File(app.getFilesDir(), "none.wav").getPath()).size);
    }
}

/*
 * Records through SuperpoweredManager with the pads.microphone system property pointing at a WAV
 * written by TestWav, and expects the take file to match that WAV byte for byte. The property is
 * cleared after the case so it does not reach other tests, and TestSupport.reset runs after that.
 */
package com.syvevia.pads.createkit.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvevia.pads.TestSupport;
import com.syvevia.pads.audio.TestWav;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recording through the kit maker's engine: the take is what the microphone heard. */
@RunWith(RobolectricTestRunner.class)
public class SuperpoweredManagerTest {

    @After
    public void tearDown() {
        System.clearProperty("pads.microphone");
        TestSupport.reset();
    }

    @Test
    public void aRecordingIsTheMicrophoneInputOnceStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File mic = TestWav.write(new File(app.getFilesDir(), "mic.wav"), 44100, 2, TestWav.stereoRamp(200));
        System.setProperty("pads.microphone", mic.getPath());
        File take = new File(app.getFilesDir(), "record.wav");
        SuperpoweredManager engine = SuperpoweredManager.getInstance(app);

        // The first path is a scratch file in the cache dir and the second is the finished take;
        // isRecordFinished reads false until stopRecording is called.
        engine.startRecording(new File(app.getCacheDir(), "temp").getPath(), take.getPath());
        assertFalse(engine.isRecordFinished());
        engine.stopRecording();

        assertTrue(engine.isRecordFinished());
        assertArrayEquals(Files.readAllBytes(mic.toPath()), Files.readAllBytes(take.toPath()));
    }
}

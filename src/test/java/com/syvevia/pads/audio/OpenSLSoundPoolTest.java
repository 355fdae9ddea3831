/*
 * Drives OpenSLSoundPool through load, play and stop on a 300-frame WAV. The listener records each
 * load's error type, and the pool's private native queries for playing and stopping are read by
 * reflection. Checks the ids load returns, that loop 0 plays once and ends while loop -1 keeps
 * playing, and that stop passes through a stopping state before the sound can play again.
 */
package com.syvevia.pads.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvevia.pads.TestSupport;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The OpenSL pool the pads play through: loading, one-shot and looped play, stop with a fade-out. */
@RunWith(RobolectricTestRunner.class)
public class OpenSLSoundPoolTest {
    /**
     * Error types handed to the listener, one for each load call.
     */
    private final List<Integer> errors = new ArrayList<>();
    private OpenSLSoundPool pool;
    private String pad;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pool = new OpenSLSoundPool();
        pool.setListener((soundPool, errorType) -> errors.add(errorType));
        // 300 frames at 44.1 kHz: about 7 ms
        pad = TestWav.write(new File(app.getFilesDir(), "pad1.wav"), 44100, 2, TestWav.stereoRamp(300)).getPath();
    }

    @After
    public void tearDown() {
        pool.release();
        TestSupport.reset();
    }

    @Test
    public void loadReportsAMissingFileAsErrorType1() {
        int id = pool.load(pad);
        pool.load(pad + ".missing");

        assertEquals(id, pool.load(pad));
        assertTrue(id > 0);
        // 0 for each good load and 1 for the missing file; loading the same path a second time
        // returns the first id.
        assertEquals(Arrays.asList(0, 1, 0), errors);
    }

    @Test
    public void onlyLoopMinusOneKeepsPlayingAndStopFadesItOut() throws Exception {
        int id = pool.load(pad);
        assertEquals(id, pool.play(id, 0));
        // 50 ms is well past the sound's length, so a single play has ended by now.
        Thread.sleep(50);
        assertFalse(playing(id));

        pool.play(id, -1);
        Thread.sleep(50);
        assertTrue(playing(id));

        pool.stop(id);
        assertTrue(call("nativeIsStopping", id));
        // Waits up to 2 s for the fade-out to end and for both flags to clear.
        long end = System.currentTimeMillis() + 2000;
        while ((playing(id) || call("nativeIsStopping", id)) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertFalse(playing(id));
        assertFalse(call("nativeIsStopping", id));

        // After the fade, a stopped sound plays again, and play returns a non-zero id.
        assertNotEquals(0, pool.play(id, -1));
        assertTrue(playing(id));
    }

    private boolean playing(int id) throws Exception {
        return call("nativeIsPlaying", id);
    }

    /** The pool's own state query, read as stop() reads it. */
    private boolean call(String name, int id) throws Exception {
        Method method = OpenSLSoundPool.class.getDeclaredMethod(name, int.class);
        method.setAccessible(true);
        return (Boolean) method.invoke(pool, id);
    }
}

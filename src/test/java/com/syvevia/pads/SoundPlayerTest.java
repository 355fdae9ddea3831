/*
 * Starts the SoundPlayer activity from an explicit intent and takes the SoundPool that
 * SoundPlayer.getInstance() hands out. It loads one path into that pool, plays it, and checks
 * through Robolectric's shadow that the pool recorded that path as played.
 */
package com.syvevia.pads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void itsSoundPoolPlaysASound() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundPlayer.class);
        Robolectric.buildActivity(SoundPlayer.class, intent).setup();

        SoundPool pool = SoundPlayer.getInstance().getSoundPool();
        int sound = pool.load("/sdcard/pad1.ogg", 1);
        pool.play(sound, 1, 1, 1, 0, 1);
        assertTrue(shadowOf(pool).wasPathPlayed("/sdcard/pad1.ogg"));
    }
}

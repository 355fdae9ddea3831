/*
 * Lowers one sound's volume in steps on its own thread, then clears the pool's stopping flag and
 * stops the sound.
 */
package com.syvevia.pads.audio;

final class FadeOutTask implements Runnable {

    @Override
    public final void run() {
        float idx = 1.0F;

        // Starting at 1.0 with steps of 0.5, the volume is set to 0.5, 0.0 and -0.5, with a 2 ms
        // sleep after each step.
        while (idx >= 0.0F) {
            idx -= 0.5F;
            this.pool.setVolume(idx, this.soundId);

            try {
                Thread.sleep(2L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        OpenSLSoundPool.clearStopping(this.pool, this.soundId);
        OpenSLSoundPool.stopSound(this.pool, this.soundId);

    }

     FadeOutTask(OpenSLSoundPool pool, int soundId) {
          this.pool = pool;
          this.soundId = soundId;
    }

     final OpenSLSoundPool pool;
     final int soundId;
}

/*
 * Wraps a native audio engine behind the SoundPool interface, and every native call is made under
 * the class-wide lock so calls from different threads never interleave inside the engine. The
 * constructor creates the engine with 8 streams. load returns the native id and tells the listener
 * whether the file exists. play resets the volume to 1 before playing. stop starts a FadeOutTask
 * thread only when the sound is playing and not already stopping; that task then calls back into
 * setVolume, clearStopping and stopSound. release resets the FeatureFlags entries, then frees the
 * native engine.
 */
package com.syvevia.pads.audio;

import com.syvevia.pads.config.FeatureFlags;

import java.io.File;

public final class OpenSLSoundPool implements SoundPool {
    /**
     * May be null, in which case notifyListener skips the callback.
     */
    private SoundPoolListener listener;

    @Override
    public final void setListener(SoundPoolListener listener) {
        this.listener = listener;
    }

    private final native void createEngine(int streamCount);

    private final native int loadNative(String path);

    private final native int nativePlay(int soundId, float volume, boolean loop);

    private final native boolean startRecording();

    private final native boolean stopRecording(String path);

    private final native int nativeRelease();

    private final native void nativeStop(int soundId);

    private final native void nativeStartRender();

    private final native void nativeStopRender();

    private final native boolean nativeIsStopping(int soundId);

    private final native void nativeSetStopping(int soundId, boolean stopping);

    private final native boolean nativeIsPlaying(int soundId);

    private final native void nativeSetVolume(float volume, int soundId);

    // Tells the listener whether the loaded file was missing (1) or present (0).
    private final int notifyListener(int soundId, int errorType) {
        synchronized (OpenSLSoundPool.class) {
            SoundPoolListener currentListener = this.listener;

            if (currentListener != null) {
                currentListener.onLoadComplete(this, errorType);
            }
        }

        // Returns the id unchanged so load can pass the native result straight through.
        return soundId;
    }


    @Override
    public final void beginRecording() {
        synchronized (OpenSLSoundPool.class) {
            this.startRecording();
        }
    }

    @Override
    public final void finishRecording(
            String path) {
        synchronized (OpenSLSoundPool.class) {
            this.stopRecording(path);
        }
    }

    @Override
    public final void release() {
        // The 24 flag resets run before the lock is taken; only nativeRelease runs under it.
        FeatureFlags.resetFlag1();
        FeatureFlags.resetFlag2();
        FeatureFlags.resetFlag3();
        FeatureFlags.resetFlag4();
        FeatureFlags.resetFlag5();
        FeatureFlags.resetFlag6();
        FeatureFlags.resetFlag7();
        FeatureFlags.resetFlag8();
        FeatureFlags.resetFlag9();
        FeatureFlags.resetFlag10();
        FeatureFlags.resetFlag11();
        FeatureFlags.resetFlag12();
        FeatureFlags.resetFlag13();
        FeatureFlags.resetFlag14();
        FeatureFlags.resetFlag15();
        FeatureFlags.resetFlag16();
        FeatureFlags.resetFlag17();
        FeatureFlags.resetFlag18();
        FeatureFlags.resetFlag19();
        FeatureFlags.resetFlag20();
        FeatureFlags.resetFlag21();
        FeatureFlags.resetFlag22();
        FeatureFlags.resetFlag23();
        FeatureFlags.resetFlag24();
        synchronized (OpenSLSoundPool.class) {
            this.nativeRelease();
        }

    }

    @Override
    public final int load(
            String path) {
        synchronized (OpenSLSoundPool.class) {
            // The native load runs before the existence check, so an id is returned even for a
            // missing file; a deleted path still gets onLoadComplete(this, 1) and whatever id
            // loadNative gave.
            int soundId = this.loadNative(path);
            return this.notifyListener(soundId, !(new File(path)).exists() ? 1 : 0);
        }
    }

    @Override
    public final void stop(final int soundId) {
        synchronized (OpenSLSoundPool.class) {
            // Ids of 0 or less are ignored.
            if (soundId > 0) {

                // Java monitors are reentrant, so taking the same class lock again here does not
                // block.
                synchronized (OpenSLSoundPool.class) {
                    if (this.nativeIsPlaying(soundId)) {

                        // only start a fade-out if one is not already running
                        if (!this.nativeIsStopping(soundId)) {
                            // The flag is set before the thread starts, so a second stop() during
                            // the fade finds it set and starts no second fade.
                            this.nativeSetStopping(soundId, true);
                            (new Thread(new FadeOutTask(this, soundId))).start();

                        }
                    }
                }
            }
        }
    }

    /**
     * FadeOutTask calls this on each step, and each call takes the lock on its own, so a play()
     * can run between fade steps.
     */
    public final void setVolume(float volume, int soundId) {
        synchronized (OpenSLSoundPool.class) {
            this.nativeSetVolume(volume, soundId);
        }
    }

    @Override
    public final int play(
            int soundId,
            int loop) {
        synchronized (OpenSLSoundPool.class) {
            // 恢复音量到正常（因为fadeout是通过设置nativeSetVolume来实现的）
            this.setVolume(1.0F, soundId);
            // Only a loop value of -1 turns on looping; any other value, including a positive
            // count, passes false.
            return this.nativePlay(soundId, 1.0F, loop == -1);
        }
    }

    @Override
    public final void startRendering() {
        synchronized (OpenSLSoundPool.class) {
            this.nativeStartRender();
        }
    }

    @Override
    public final void stopRendering() {
        synchronized (OpenSLSoundPool.class) {
            this.nativeStopRender();
        }
    }

    public OpenSLSoundPool() {
        synchronized (OpenSLSoundPool.class) {
            this.createEngine(8);
        }
    }

    /**
     * The fade-out thread calls this; it takes the class lock like every other native call.
     * Clearing the flag lets a later stop() fade the sound again.
     */
    public static final void clearStopping(OpenSLSoundPool pool, int soundId) {
        synchronized (OpenSLSoundPool.class) {
            pool.nativeSetStopping(soundId, false);
        }
    }

    /**
     * FadeOutTask calls this last, after stepping the volume down and clearing the stopping flag.
     */
    public static final void stopSound(OpenSLSoundPool pool, int soundId) {
        synchronized (OpenSLSoundPool.class) {
            pool.nativeStop(soundId);
        }
    }

    public static final String getTag() {
        return TAG;
    }


    /**
     * Has no members; its single instance is created in the static initializer.
     */
    public static final class Companion {
        private Companion() {
        }


    }

    static {
        // TAG is not final, but nothing in this class reassigns it after this point; getTag
        // returns it.
        TAG = "OpenSLSoundPool";
        COMPANION = new Companion();

    }

    public static final Companion COMPANION;

    private static String TAG;
}

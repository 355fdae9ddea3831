package com.syvevia.pads.platform;

import android.content.Context;
import android.media.SoundPool;

import com.syvevia.pads.audio.OpenSLSoundPool;
import com.syvevia.pads.events.progress.ButtonStyleEvent;
import com.syvevia.pads.helper.Singleton;
import com.syvevia.pads.helpers.AppUtils;
import com.syvevia.pads.manager.TutorialProgress;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.model.KitMode;
import com.syvevia.pads.model.Pad;
import com.syvevia.pads.tasks.LoadSoundsTask;
import com.syvevia.pads.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The 24 pads of the pads screen and the player that sounds them. A tap plays a pad once; a loop
 * pad (behaviour 1 in info.txt) plays until it is tapped again; a pad of a group (group above 0)
 * stops the other pads of its group. The sounds go through the engine the settings choose:
 * Android's SoundPool, which LoadSoundsTask fills, or the native OpenSL sound pool.
 */
public final class PadManager {

    private static final Player player = new Player();
    private static Context context;

    private PadManager() {
    }

    public static Player getPlayer() {
        return player;
    }

    /**
     * The pads in order: index 0 is pad1. ReadKitTask configures the same list.
     */
    public static List<Pad> getPads() {
        return Singleton.getInstance().arrayPads;
    }

    public static void setPads(Context context, List<Pad> pads) {
        PadManager.context = context.getApplicationContext();
        player.stopAll();
        Singleton.getInstance().arrayPads.clear();
        Singleton.getInstance().arrayPads.addAll(pads);
    }

    public static void padPressed(Pad pad) {
        int index = getPads().indexOf(pad);
        if (index < 0) {
            return;
        }
        tutorialPadPlayed();
        if (pad.type == 1 && player.isPlaying(index)) {
            player.stop(index);
            return;
        }
        if (pad.group > 0) {
            for (int i = 0; i < getPads().size(); i++) {
                if (i != index && getPads().get(i).group == pad.group) {
                    player.stop(i);
                }
            }
        }
        player.play(index, pad.type == 1);
    }

    /**
     * A pad played while the tutorial runs: the pad set on screen counts as played in this step, and
     * the step waits for the change-pads button, which lights up.
     */
    private static void tutorialPadPlayed() {
        TutorialProgress tracker = TutorialProgress.getCurrent();
        if (tracker == null || tracker.step >= tracker.items.size()) {
            return;
        }
        int set = MainActivity.getCurrentMode() == KitMode.B ? 101 : 100;
        if (tracker.playedSets.containsKey(set)) {
            tracker.playedSets.put(set, Boolean.TRUE);
        }
        if (!tracker.pending) {
            tracker.pending = true;
            EventBus.getDefault().post(new ButtonStyleEvent(true));
        }
    }

    /**
     * Plays the pads' sounds and records what the engine plays. The OpenSL engine is made on first
     * use; it also does the recording, whichever engine plays.
     */
    public static final class Player {
        private final int[] streams = new int[24];
        private final int[] openSLIds = new int[24];
        private OpenSLSoundPool openSL;

        private static boolean useSoundPool() {
            return context == null || AppUtils.isSoundPoolEnabled(context);
        }

        private OpenSLSoundPool openSL() {
            if (openSL == null) {
                openSL = new OpenSLSoundPool();
            }
            return openSL;
        }

        public void start() {
            if (!useSoundPool()) {
                openSL().startRendering();
            }
        }

        public void stop() {
            stopAll();
            if (openSL != null) {
                openSL.stopRendering();
            }
        }

        /**
         * Loads the kit's pad sounds into the OpenSL engine when the settings choose it, in place of
         * the last kit's, which the engine releases first; the SoundPool engine has them from
         * LoadSoundsTask already.
         */
        public void load(Kit kit) {
            if (useSoundPool()) {
                return;
            }
            if (openSL != null) {
                stopAll();
                openSL.release();
                openSL = null;
                start();
            }
            String soundsDir = context.getFilesDir().getAbsolutePath() + "/" + kit.getFolder() + "/Sounds/";
            for (int i = 0; i < 24; i++) {
                openSLIds[i] = openSL().load(soundsDir + "pad" + (i + 1) + ".ogg");
            }
        }

        public void play(int index, boolean loop) {
            stop(index);
            SoundPool soundPool = Singleton.getInstance().getSpUnico();
            if (useSoundPool() && soundPool != null) {
                streams[index] = soundPool.play(soundPoolIds()[index], 1, 1, 1, loop ? -1 : 0, 1);
            } else if (!useSoundPool()) {
                streams[index] = openSL().play(openSLIds[index], loop ? -1 : 0);
            }
            getPads().get(index).setActivated(loop);
        }

        public boolean isPlaying(int index) {
            return streams[index] != 0;
        }

        public void stop(int index) {
            if (streams[index] != 0) {
                SoundPool soundPool = Singleton.getInstance().getSpUnico();
                if (useSoundPool() && soundPool != null) {
                    soundPool.stop(streams[index]);
                } else if (openSL != null) {
                    openSL.stop(openSLIds[index]);
                }
                streams[index] = 0;
            }
            if (index < getPads().size()) {
                getPads().get(index).setActivated(false);
            }
        }

        public void stopAll() {
            for (int i = 0; i < streams.length; i++) {
                stop(i);
            }
        }

        public void beginRecording() {
            openSL().beginRecording();
        }

        public void finishRecording(String path) {
            openSL().finishRecording(path);
        }

        private static int[] soundPoolIds() {
            return new int[] {LoadSoundsTask.PAD1, LoadSoundsTask.PAD2, LoadSoundsTask.PAD3, LoadSoundsTask.PAD4,
                    LoadSoundsTask.PAD5, LoadSoundsTask.PAD6, LoadSoundsTask.PAD7, LoadSoundsTask.PAD8,
                    LoadSoundsTask.PAD9, LoadSoundsTask.PAD10, LoadSoundsTask.PAD11, LoadSoundsTask.PAD12,
                    LoadSoundsTask.PAD13, LoadSoundsTask.PAD14, LoadSoundsTask.PAD15, LoadSoundsTask.PAD16,
                    LoadSoundsTask.PAD17, LoadSoundsTask.PAD18, LoadSoundsTask.PAD19, LoadSoundsTask.PAD20,
                    LoadSoundsTask.PAD21, LoadSoundsTask.PAD22, LoadSoundsTask.PAD23, LoadSoundsTask.PAD24};
        }
    }
}

package com.syvevia.pads.manager;

import android.widget.SeekBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The progress of the tutorial now running on the pads screen: its steps (items), the step reached,
 * shown on the tutorial seek bar, and whether the step waits for the change-pads button (pending).
 * playedSets holds, for a kit with both pad sets, whether set A (100) and set B (101) were played in
 * this step. The pads screen starts one with setCurrent and ends it with setCurrent(null).
 */
public final class TutorialProgress {
    private static TutorialProgress current;
    public int step;
    public final List items;
    public boolean pending;
    public final Map<Integer, Boolean> playedSets = new HashMap<>();
    public final WeakReference<SeekBar> seekBarRef;

    public TutorialProgress(List items, SeekBar seekBar) {
        this.items = items;
        this.seekBarRef = new WeakReference<>(seekBar);
    }

    public static TutorialProgress getCurrent() {
        return current;
    }

    public static void setCurrent(TutorialProgress tracker) {
        current = tracker;
    }
}

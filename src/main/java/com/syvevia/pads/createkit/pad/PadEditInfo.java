package com.syvevia.pads.createkit.pad;

import android.os.Bundle;

/**
 * One pad of the kit maker: its audio file, place, colour, choke group, pitch and speed, and the
 * range being cut for it while trimming.
 */
public class PadEditInfo {
    public enum PadColor {
        PINK,
        ORANGE,
        GREEN,
        BLUE
    }

    public String path;
    /** The pad's place, 0 to 23. */
    public int index;
    public CropRange cropRange;
    /** Semitones, -12 to 12. */
    public int pitch;
    /** Choke group 1 to 4. */
    public int group;
    public PadColor color = PadColor.PINK;
    /** Speed in tenths: 5 to 20, where 10 is the recorded speed. */
    public double time = 10.0d;

    public PadEditInfo() {
    }

    public PadEditInfo(PadEditInfo other) {
        path = other.path;
        index = other.index;
        cropRange = other.cropRange;
        pitch = other.pitch;
        group = other.group;
        color = other.color;
        time = other.time;
    }

    public void setColor(PadColor color) {
        this.color = color;
    }

    /**
     * The playback rate, 1.0 at time 10.
     */
    public double getTempo() {
        return time / 10.0d;
    }

    public int getDisplayTime() {
        return (int) time;
    }

    /**
     * Everything but the crop range, which lives with the trim screen's views.
     */
    public void saveToBundle(Bundle bundle) {
        bundle.putString("path", path);
        bundle.putInt("index", index);
        bundle.putInt("pitch", pitch);
        bundle.putInt("group", group);
        bundle.putString("color", color.name());
        bundle.putDouble("time", time);
    }

    public static PadEditInfo fromBundle(Bundle bundle) {
        PadEditInfo info = new PadEditInfo();
        info.path = bundle.getString("path");
        info.index = bundle.getInt("index");
        info.pitch = bundle.getInt("pitch");
        info.group = bundle.getInt("group");
        info.color = PadColor.valueOf(bundle.getString("color"));
        info.time = bundle.getDouble("time");
        return info;
    }
}

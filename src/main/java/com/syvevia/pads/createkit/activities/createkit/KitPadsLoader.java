/*
 * Rebuilds the pad list from a kit folder in the app's files dir. info.txt and the optional preset
 * file are each read whole as UTF-8 text and parsed as JSON. Each stored colour is mapped to the
 * closest PadColor by squared RGB distance. Every step runs inside the constructor, which throws
 * if a file or JSON key is missing.
 */
package com.syvevia.pads.createkit.activities.createkit;

import android.content.Context;

import com.syvevia.pads.createkit.activities.savekit.KitSaveTask;
import com.syvevia.pads.createkit.pad.PadEditInfo;
import com.syvevia.pads.model.Kit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a kit on the device back into the kit maker's pads: one PadEditInfo per pad listed in the
 * kit's info.txt, with its group and the nearest of the four pad colours. A pad's sound is the kit
 * maker's Sounds/pad<n>_<preset>.wav where the kit names a preset (a pad without one is empty),
 * else the kit's Sounds/pad<n>.ogg. Pitch and speed are already in the sounds.
 */
public class KitPadsLoader {
    /**
     * Entry i belongs to pad i+1, and a pad with no sound file gets null so later pads keep their
     * positions. The list size is the capped pad count.
     */
    public final List<PadEditInfo> pads = new ArrayList<>();

    public KitPadsLoader(Kit kit, Context context) throws IOException, JSONException {
        // Falls back to the kit name when no folder name is set, so both ways of naming a kit
        // folder resolve.
        String folder = kit.hasFolderName() ? kit.getFolderName() : kit.getName();
        File kitDirectory = new File(context.getFilesDir(), folder);
        File sounds = new File(kitDirectory, "Sounds");
        JSONObject info = new JSONObject(read(new File(kitDirectory, "info.txt")));
        File presetFile = new File(sounds, folder + ".txt");
        // If the preset file exists, the pads are read from the kit maker's layout. For example,
        // with preset "kit", pad 1 is Sounds/pad1_kit.wav; without the file it is Sounds/pad1.ogg.
        String preset = presetFile.exists() ? new JSONObject(read(presetFile)).getString("preset") : null;

        JSONObject colors = info.getJSONObject("colors");
        JSONObject groups = info.getJSONObject("groups");
        // The number of behaviour keys sets the pad count, capped at 24. For example, 12 keys give
        // 12 pads.
        int count = Math.min(info.getJSONObject("behaviour").length(), 24);
        for (int i = 0; i < count; i++) {
            File sound = preset != null ? new File(sounds, "pad" + (i + 1) + "_" + preset + ".wav") : new File(sounds, "pad" + (i + 1) + ".ogg");
            if (!sound.exists()) {
                pads.add(null);
                continue;
            }
            PadEditInfo pad = new PadEditInfo();
            pad.path = sound.getAbsolutePath();
            pad.index = i;
            // This throws a JSONException if a pad that has a sound lacks a group or colour entry.
            pad.group = groups.getInt("pad" + (i + 1));
            pad.color = nearestColor(colors.getString("pad" + (i + 1)));
            pads.add(pad);
        }
    }

    /**
     * A colour replaces the current best only if it is strictly closer, so on a tie the earlier
     * enum constant wins. PINK is returned only if it is the nearest colour.
     */
    private static PadEditInfo.PadColor nearestColor(String rgb) {
        PadEditInfo.PadColor nearest = PadEditInfo.PadColor.PINK;
        int best = Integer.MAX_VALUE;
        for (PadEditInfo.PadColor color : PadEditInfo.PadColor.values()) {
            int distance = distance(rgb, KitSaveTask.rgbOf(color));
            if (distance < best) {
                best = distance;
                nearest = color;
            }
        }
        return nearest;
    }

    /**
     * Sums the squared differences of the first three ";"-separated fields. For example,
     * "250;100;50" against ORANGE "252;101;48" gives 4+1+4=9.
     */
    private static int distance(String rgb, String other) {
        String[] a = rgb.split(";");
        String[] b = other.split(";");
        int sum = 0;
        for (int i = 0; i < 3; i++) {
            int d = Integer.parseInt(a[i].trim()) - Integer.parseInt(b[i].trim());
            sum += d * d;
        }
        return sum;
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the file length at open time.
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked, so the loop repeats until the
            // buffer is full or the stream ends. Only the bytes actually read are decoded.
            while (read < buffer.length) {
                int count = in.read(buffer, read, buffer.length - read);
                if (count < 0) break;
                read += count;
            }
            return new String(buffer, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }
}

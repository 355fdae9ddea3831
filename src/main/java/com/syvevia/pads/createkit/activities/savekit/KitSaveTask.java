package com.syvevia.pads.createkit.activities.savekit;

import android.content.Context;

import com.syvevia.pads.createkit.managers.AudioFileManager;
import com.syvevia.pads.createkit.managers.SuperpoweredManager;
import com.syvevia.pads.createkit.pad.PadEditInfo;
import com.syvevia.pads.manager.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the kit maker's pads as a user kit in kitDirectory/<sessionId>, in both layouts that
 * read a kit: the pads screen's (info.txt with each pad's behaviour, colour and group, and
 * Sounds/pad1.ogg to pad12.ogg, or to pad24.ogg when a pad of the second set has audio; an empty
 * pad gets a short silence, as every listed pad is loaded) and the kit maker's own
 * (Sounds/<sessionId>.txt naming the preset, and Sounds/pad<n>_<preset>.wav for the pads with
 * audio). Each pad's pitch and speed are baked into its sound. The steps run on the calling thread:
 * prepare, save, complete.
 */
public class KitSaveTask {
    static final String PRESET = "kit";

    private final List<PadEditInfo> pads;
    private final File soundsDirectory;
    private final String sessionId;
    private int padCount;

    public KitSaveTask(String sessionId, List<PadEditInfo> pads, Context context) {
        this.sessionId = sessionId;
        this.pads = pads;
        this.soundsDirectory = new File(AudioFileManager.kitDirectory + "/" + sessionId + "/Sounds");
    }

    public void prepare() {
        soundsDirectory.mkdirs();
        padCount = 12;
        for (int i = 12; i < pads.size(); i++) {
            if (hasAudio(pads.get(i))) {
                padCount = 24;
            }
        }
    }

    public void save() {
        for (int i = 0; i < padCount; i++) {
            PadEditInfo pad = i < pads.size() ? pads.get(i) : null;
            File sound = new File(soundsDirectory, "pad" + (i + 1) + ".ogg");
            try {
                if (hasAudio(pad)) {
                    File wav = new File(soundsDirectory, "pad" + (i + 1) + "_" + PRESET + ".wav");
                    SuperpoweredManager.getCurrent().pitchFile(pad.pitch, pad.getTempo(), pad.path, wav.getAbsolutePath());
                    AudioFileManager.copyFile(wav.getAbsolutePath(), sound.getAbsolutePath());
                } else {
                    writeSilence(sound);
                }
            } catch (IOException e) {
                DebugLog.logException(e);
            }
        }
    }

    public void complete() {
        try {
            JSONObject behaviour = new JSONObject();
            JSONObject colors = new JSONObject();
            JSONObject groups = new JSONObject();
            for (int i = 0; i < padCount; i++) {
                PadEditInfo pad = i < pads.size() ? pads.get(i) : null;
                behaviour.put("pad" + (i + 1), 0);
                colors.put("pad" + (i + 1), hasAudio(pad) ? rgbOf(pad.color) : EMPTY_PAD_RGB);
                groups.put("pad" + (i + 1), hasAudio(pad) ? pad.group : 0);
            }
            JSONObject info = new JSONObject();
            info.put("behaviour", behaviour);
            info.put("colors", colors);
            info.put("groups", groups);
            write(new File(soundsDirectory.getParentFile(), "info.txt"), info.toString());
            write(new File(soundsDirectory, sessionId + ".txt"), new JSONObject().put("preset", PRESET).toString());
        } catch (JSONException | IOException e) {
            DebugLog.logException(e);
        }
    }

    private static boolean hasAudio(PadEditInfo pad) {
        return pad != null && pad.path != null;
    }

    static final String EMPTY_PAD_RGB = "128;128;128";

    /**
     * The pad colours as the kit's info.txt keeps them, "R;G;B".
     */
    public static String rgbOf(PadEditInfo.PadColor color) {
        switch (color) {
            case ORANGE:
                return "252;101;48";
            case GREEN:
                return "0;207;2";
            case BLUE:
                return "74;144;226";
            default:
                return "247;56;115";
        }
    }

    private static void write(File file, String text) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * A PCM WAV of 10 ms of silence (44.1 kHz, mono, 16 bit).
     */
    private static void writeSilence(File file) throws IOException {
        int dataSize = 441 * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(44100).putInt(44100 * 2)
                .putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(dataSize);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(wav.array());
        } finally {
            out.close();
        }
    }
}

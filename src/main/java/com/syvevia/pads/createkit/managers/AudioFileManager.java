package com.syvevia.pads.createkit.managers;

import com.syvevia.pads.manager.DebugLog;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.util.FileUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The kit maker's files: the working file of each pad (in audioDirectory, which the pads screen
 * empties on each start), copies, deletes and cuts of PCM WAV files. Saved kits lie in
 * kitDirectory, each in its own folder.
 */
public final class AudioFileManager {

    public static String kitDirectory;
    public static String audioDirectory;

    static {
        init();
    }

    private AudioFileManager() {
    }

    public static void init() {
        kitDirectory = KitManager.instance.context.getFilesDir().getAbsolutePath();
        audioDirectory = kitDirectory + "/audio";
        new File(audioDirectory).mkdirs();
    }

    /**
     * The working file of pad index (0 to 23).
     */
    public static File getPadFile(int index) {
        return new File(audioDirectory, "pad" + (index + 1) + ".wav");
    }

    /**
     * Copies src into dst. A file copied onto itself is left as it is.
     */
    public static void copyFile(String src, String dst) throws IOException {
        if (new File(src).getCanonicalFile().equals(new File(dst).getCanonicalFile())) {
            return;
        }
        InputStream inputStream = new FileInputStream(src);
        try {
            OutputStream outputStream = new FileOutputStream(dst);
            try {
                FileUtils.copy(inputStream, outputStream);
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    public static void copyAudio(String src, String dst) throws IOException {
        copyFile(src, dst);
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static void cropAudio(String src, String dst, double start, double end) {
        trim(src, dst, start, end);
    }

    /**
     * Writes the seconds start to end of the PCM WAV file src into dst. The source is read whole
     * before dst is written, so both may be the same file.
     */
    public static void trim(String src, String dst, double start, double end) {
        try {
            File file = new File(src);
            byte[] wav = new byte[(int) file.length()];
            DataInputStream inputStream = new DataInputStream(new FileInputStream(file));
            try {
                inputStream.readFully(wav);
            } finally {
                inputStream.close();
            }
            ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            int fmt = findChunk(in, "fmt ");
            int data = findChunk(in, "data");
            if (fmt < 0 || data < 0) {
                throw new IOException(src + " is not a WAV file");
            }
            int fmtSize = 8 + in.getInt(fmt + 4);
            int sampleRate = in.getInt(fmt + 12);
            int blockAlign = in.getShort(fmt + 20);
            int frames = Math.min(in.getInt(data + 4), wav.length - data - 8) / blockAlign;
            int first = (int) Math.max(0, Math.min(frames, start * sampleRate));
            int last = (int) Math.max(first, Math.min(frames, end * sampleRate));
            int dataSize = (last - first) * blockAlign;

            ByteBuffer out = ByteBuffer.allocate(12 + fmtSize + 8 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
            out.put("RIFF".getBytes()).putInt(4 + fmtSize + 8 + dataSize).put("WAVE".getBytes());
            out.put(wav, fmt, fmtSize);
            out.put("data".getBytes()).putInt(dataSize).put(wav, data + 8 + first * blockAlign, dataSize);
            OutputStream outputStream = new FileOutputStream(dst);
            try {
                outputStream.write(out.array());
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            DebugLog.logException(e);
        }
    }

    /**
     * The offset of the RIFF chunk with this id, or -1.
     */
    private static int findChunk(ByteBuffer wav, String id) {
        if (wav.limit() < 12 || !name(wav, 0).equals("RIFF") || !name(wav, 8).equals("WAVE")) {
            return -1;
        }
        int position = 12;
        while (position + 8 <= wav.limit()) {
            if (name(wav, position).equals(id)) {
                return position;
            }
            int size = wav.getInt(position + 4);
            if (size < 0) {
                break;
            }
            position += 8 + size + (size & 1);
        }
        return -1;
    }

    private static String name(ByteBuffer wav, int position) {
        return new String(wav.array(), position, 4);
    }
}

package com.syvevia.pads.util;

import java.io.File;

/**
 * File helpers for kit and audio folders.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        clearDirectory(file);
        return file.delete();
    }

    /**
     * Deletes what a folder holds and keeps the folder; a missing folder is left as it is.
     */
    public static void clearDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }
}

package com.syvevia.pads.createkit.waveform;

/**
 * Conversions between wave points, seconds and pixels. A wave has sampleRate / timeBase points
 * per second, and the views draw zoom pixels per point.
 */
public final class TimeScale {

    private TimeScale() {
    }

    public static double durationOf(int points, int sampleRate, int timeBase) {
        return points * (double) timeBase / sampleRate;
    }

    public static double pixelsToSeconds(float pixels, int sampleRate, int timeBase, float zoom) {
        return pixels / zoom * timeBase / sampleRate;
    }

    public static int secondsToPixels(double seconds, int sampleRate, int timeBase, float zoom) {
        return (int) Math.round(seconds * sampleRate / timeBase * zoom);
    }

    /**
     * The number of the wave's count points that lie between start and end.
     */
    public static double toLength(int count, int start, int end) {
        return Math.max(0, Math.min(end, count) - Math.max(start, 0));
    }

    /**
     * The number of points a drag of dx pixels moves over on the track from start to end, drawn
     * at pixelsPerPoint pixels per point.
     */
    public static double pixelsToPosition(float dx, int start, int end, float pixelsPerPoint) {
        return dx / pixelsPerPoint;
    }
}

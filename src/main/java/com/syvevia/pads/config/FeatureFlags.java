/*
 * Keeps one static boolean per pad in a shared 24-entry array. Each resetFlagN method clears entry
 * N-1 and nothing else. The class has only static members and cannot be instantiated.
 */
package com.syvevia.pads.config;

/**
 * Twenty-four flags, one per pad, that OpenSLSoundPool.release() clears before the engine goes.
 */
public final class FeatureFlags {
    /**
     * The array is sized for 24 pads, indexed 0 to 23, and starts with every entry false.
     */
    private static final boolean[] flags = new boolean[24];

    /**
     * The private constructor stops instances from being made; the class is used only through its
     * static methods.
     */
    private FeatureFlags() {
    }

    /**
     * The method number is one above the index, so resetFlag1 clears index 0 and resetFlag24
     * clears index 23.
     */
    public static void resetFlag1() {
        flags[0] = false;
    }

    public static void resetFlag2() {
        flags[1] = false;
    }

    public static void resetFlag3() {
        flags[2] = false;
    }

    public static void resetFlag4() {
        flags[3] = false;
    }

    public static void resetFlag5() {
        flags[4] = false;
    }

    public static void resetFlag6() {
        flags[5] = false;
    }

    public static void resetFlag7() {
        flags[6] = false;
    }

    public static void resetFlag8() {
        flags[7] = false;
    }

    public static void resetFlag9() {
        flags[8] = false;
    }

    public static void resetFlag10() {
        flags[9] = false;
    }

    public static void resetFlag11() {
        flags[10] = false;
    }

    public static void resetFlag12() {
        flags[11] = false;
    }

    public static void resetFlag13() {
        flags[12] = false;
    }

    public static void resetFlag14() {
        flags[13] = false;
    }

    public static void resetFlag15() {
        flags[14] = false;
    }

    public static void resetFlag16() {
        flags[15] = false;
    }

    public static void resetFlag17() {
        flags[16] = false;
    }

    public static void resetFlag18() {
        flags[17] = false;
    }

    public static void resetFlag19() {
        flags[18] = false;
    }

    public static void resetFlag20() {
        flags[19] = false;
    }

    public static void resetFlag21() {
        flags[20] = false;
    }

    public static void resetFlag22() {
        flags[21] = false;
    }

    public static void resetFlag23() {
        flags[22] = false;
    }

    public static void resetFlag24() {
        flags[23] = false;
    }
}

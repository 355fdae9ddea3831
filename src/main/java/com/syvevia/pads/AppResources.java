package com.syvevia.pads;

/**
 * Resources under the names some classes read them by. Each member points at R.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Styleable {
        public static final int[] WaveFormView = R.styleable.WaveFormView;
        public static final int[] WaveFormThumbView = R.styleable.WaveFormThumbView;
    }
}

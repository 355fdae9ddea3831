package com.syvevia.pads;

/**
 * Resources under the names some classes read them by. Each member points at R.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class id {
        public static final int ib_walk_free_trail = R.id.ib_walk_free_trail;
        public static final int ib_walk_subs_year = R.id.ib_walk_subs_year;
        public static final int ib_close_walkscreen = R.id.ib_close_walkscreen;
        public static final int rl_walk_through_year = R.id.rl_walk_through_year;
        public static final int rl_special_offer = R.id.rl_special_offer;
        public static final int subtitleTextView = R.id.subtitleTextView;
        public static final int txt_subs_price = R.id.txt_subs_price;
    }

    public static final class NotificationIds {
        public static final int image_bkg_notification = R.id.image_bkg_notification;
    }

    public static final class Styleable {
        public static final int[] WaveFormView = R.styleable.WaveFormView;
        public static final int[] WaveFormThumbView = R.styleable.WaveFormThumbView;
    }
}

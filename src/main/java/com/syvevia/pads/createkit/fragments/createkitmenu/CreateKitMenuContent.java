package com.syvevia.pads.createkit.fragments.createkitmenu;

import com.syvevia.pads.R;

import java.util.Arrays;
import java.util.List;

/**
 * The sources the kit maker offers for an empty pad. CreateKitActivity opens one by its type: 0 the
 * sounds of a SuperPads kit, 1 a new recording, 2 a music file, 3 the sounds of a kit of the user's,
 * 4 a saved recording.
 */
public class CreateKitMenuContent {
    public static final List<MenuItem> ITEMS = Arrays.asList(
            new MenuItem(1, R.string.createkit_menu_record),
            new MenuItem(2, R.string.createkit_menu_music),
            new MenuItem(4, R.string.createkit_menu_recordings),
            new MenuItem(0, R.string.createkit_menu_superpads_kits),
            new MenuItem(3, R.string.createkit_menu_user_kits));

    public static class MenuItem {
        public final int type;
        public final int title;

        public MenuItem(int type, int title) {
            this.type = type;
            this.title = title;
        }
    }
}

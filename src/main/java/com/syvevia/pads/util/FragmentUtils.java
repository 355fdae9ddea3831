package com.syvevia.pads.util;

import android.support.v4.app.Fragment;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Whether the fragment is on its activity with its views and not being removed: only then may
     * it touch them.
     */
    public static boolean isActive(Fragment fragment) {
        return fragment.isAdded() && !fragment.isRemoving() && fragment.getView() != null;
    }
}

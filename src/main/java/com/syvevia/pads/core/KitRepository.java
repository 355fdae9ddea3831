package com.syvevia.pads.core;

import com.syvevia.pads.model.KitDraft;

/**
 * The kit being looked at before it is stored: current.kitDraft, a kit known by its share code,
 * which the user kit preview shows under a negative KIT_ID.
 */
public class KitRepository {
    public static final KitRepository current = new KitRepository();

    public KitDraft kitDraft;
}

package com.syvevia.pads.model;

/**
 * Where a kit was picked; logged with the pick.
 */
public enum KitOrigin {
    CATEGORY_VERTICAL_LIST,
    CATEGORY_HORIZONTAL_LIST,
    RELATED_CATEGORY_HORIZONTAL_LIST,
    FEATURED_KIT,
    CATEGORY_SCREEN
}

package com.syvevia.pads.model;

/**
 * The pads screen's two pad sets.
 */
public enum KitMode {
    A,
    B
}

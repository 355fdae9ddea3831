/*
 * Declares a two-constant enum, A and B, with no fields or behaviour.
 */
package com.syvevia.pads.model;

public enum PadOrder {
    A,
    B
}

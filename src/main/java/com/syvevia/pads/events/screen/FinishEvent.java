/*
 * Carries one boolean, shouldFinish, set once by the constructor.
 */
package com.syvevia.pads.events.screen;

public class FinishEvent {
    public final boolean shouldFinish;

    public FinishEvent(boolean shouldFinish) {
        this.shouldFinish = shouldFinish;
    }
}

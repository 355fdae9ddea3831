/*
 * Holds one pad's settings, which ReadKitTask builds in the background and applies to a pad on the
 * UI thread.
 */
package com.syvevia.pads.tasks;

class LoadKitProgressObject {
    final int index;
    final int type;
    final String color;
    final int group;

    LoadKitProgressObject(int index, int type, int group, String color) {
        this.index = index;
        this.type = type;
        this.color = color;
        this.group = group;
    }
}

/*
 * Pairs one audio file with the pad selections to be cut from it; the list is held as given, not
 * copied.
 */
package com.syvevia.pads.createkit.fragments.trimaudio;

import com.syvevia.pads.createkit.pad.PadEditInfo;

import java.util.List;

/**
 * Cuts each selection of audioPath into its pad.
 */
public class CropAllEvent {
    public final String audioPath;
    public final List<PadEditInfo> selections;

    public CropAllEvent(String audioPath, List<PadEditInfo> selections) {
        this.audioPath = audioPath;
        this.selections = selections;
    }
}

package com.syvevia.pads.createkit.fragments.importkitsongs;

import com.syvevia.pads.model.Kit;

import java.io.File;

/**
 * One pad sound of a downloaded kit, offered for import.
 */
public class SongItem {
    public Kit kit;
    public File file;
    public int padNumber;
}

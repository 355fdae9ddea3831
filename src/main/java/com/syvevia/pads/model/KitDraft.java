package com.syvevia.pads.model;

/**
 * A kit known only by its share code, not stored yet.
 */
public class KitDraft {
    public String code;
    public String name;
    public String tutorialUrl;
    public String musicName;
    public String authorName;
    public String pads;
    public String colors;
    public int downloadCount;
}

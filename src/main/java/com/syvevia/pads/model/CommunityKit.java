package com.syvevia.pads.model;

/**
 * A kit of the community list, as the server sends it. color is "R;G;B".
 */
public class CommunityKit {
    public long id;
    public String communityId;
    public String fileName;
    public String title;
    public String creator;
    public String description;
    public int downloads;
    public String color = "248;69;62";
    public String image;
    public String imageUrl;
    public String thumbnailUrl;

    public int backgroundColor() {
        return Kit.color(color, 0xFF);
    }

    public int textColor() {
        return Kit.color(color, 0xFF);
    }

    public int shadowColor() {
        return Kit.color(color, 0x7D);
    }
}

package com.syvevia.pads.api;

/**
 * A user kit as the server keeps it; color is "r;g;b" and data is the address of its archive.
 */
public class KitResponse {
    public long id;
    public String shortId;
    public String name;
    public String creatorName;
    public String detail;
    public String color;
    public String data;
    /** The kit's folder on the device that shared it, which its archive holds. */
    public String sessionId;
}

package com.syvevia.pads.model;

/**
 * An item of the feed: a row, a subcategory or a featured card, as the feed's JSON gives it.
 * viewType picks how it shows (1, 2, 3, 100 rows; 101 kit, 102 category, 103 link cards).
 */
public class Category {
    private int viewType;
    private String categoryId;
    private String title;
    private String thumbUrl;
    private String imageUrl;
    private String largeImageUrl;
    private String testImageUrl;
    private String kitId;
    private String link;
    private String testLink;

    public int getViewType() {
        return viewType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getTestImageUrl() {
        return testImageUrl;
    }

    public String getKitId() {
        return kitId;
    }

    public String getLink() {
        return link;
    }

    public String getTestLink() {
        return testLink;
    }
}

package com.syvevia.pads.api.feed;

import com.syvevia.pads.model.Category;

import java.util.List;
import java.util.Map;

/**
 * The reply of GET api/fetch: the feed's rows in order, and for each category id its kits (catalog
 * ids) and its subcategories or carousel cards.
 */
public class KitFeed {
    public List<Category> categories;
    public Map<String, List<Long>> kits;
    public Map<String, List<Category>> subCategories;
}

package com.syvevia.pads.api.feed;

/**
 * The reply of GET api/fetch; nothing reads its content yet.
 */
public class KitFeed {
}

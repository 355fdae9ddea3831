package com.syvevia.pads.api;

import com.syvevia.pads.model.CommunityKit;

import java.util.List;

/**
 * One page of community kits (at most 20) from GET api/UserKits/community.
 */
public class CommunityKits {
    public List<CommunityKit> kits;
}

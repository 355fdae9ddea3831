package com.syvevia.pads.ids;

import com.syvevia.pads.R;

/**
 * The consent screen's views under the names GDPRActivity reads them by. Each member points at R.
 */
public final class ViewIds {
    public static final int rl_accept_gdpr = R.id.rl_accept_gdpr;
    public static final int rl_not_accept_gdpr = R.id.rl_not_accept_gdpr;
    public static final int tv_read_terms = R.id.tv_read_terms;
    public static final int fl_gdpr_video = R.id.fl_gdpr_video;
    public static final int vv_gdpr_view = R.id.vv_gdpr_view;
    public static final int iv_gdpr_view = R.id.iv_gdpr_view;

    private ViewIds() {
    }
}

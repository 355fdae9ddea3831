/*
 * Stand-in for ironSource's banner size (not served): BANNER is 320x50 dp; SMART is 728x90 dp on a
 * tablet (smallest width 720 dp or more), else 320x50 dp.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(false);
    public static final ISBannerSize SMART = new ISBannerSize(true);
    final boolean smart;

    private ISBannerSize(boolean smart) {
        this.smart = smart;
    }
}

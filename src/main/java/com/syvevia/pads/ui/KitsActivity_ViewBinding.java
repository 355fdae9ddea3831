/*
 * Connects a KitsActivity to its inflated layout. The constructor looks up each required view by
 * id under the given root, stores typed references in the activity's fields, and attaches click
 * listeners that forward taps to the activity's handler methods. Every view that gets a listener
 * is also kept in a private field here, so that unbind() can later detach it. Calls must come in
 * order: the constructor once, then unbind() once; unbind() clears the activity's view fields and
 * removes the listeners, and a second call throws.
 */
package com.syvevia.pads.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.syvevia.pads.R;
import com.syvevia.pads.views.LoadAnimationsView;

public class KitsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(). Null doubles as the already-unbound marker
     * that unbind() checks.
     */
    private KitsActivity target;

    /**
     * One field per view that received a click listener, including views that are also stored on
     * the activity. unbind() nulls the activity's fields before it detaches listeners, so it needs
     * these separate references to reach the views.
     */
    private View viewOptions;
    private View viewHowToPlay;
    private View viewFavorite;
    private View viewRemove;
    private View viewShareKit;
    private View viewEdit;
    private View viewSwitchSoundPool;
    private View viewSwitchAnimate;
    private View viewMoreApps;
    private View viewShareApp;
    private View viewRate;
    private View viewFacebook;
    private View viewInstagram;
    private View viewTwitter;
    private View viewYoutube;
    private View viewSoundPool;
    private View viewAnimate;
    private View viewCreateKit;
    private View viewImportKit;

    /**
     * source is the root searched for every id, and each lookup is required. An id absent from the
     * layout throws IllegalStateException with the quoted description in its message. Fields and
     * listeners bound before that point stay in place.
     */
    public KitsActivity_ViewBinding(KitsActivity target, View source) {
        this.target = target;

        // Combines the lookup with a type check. A view that exists under the id but has another
        // class also throws here, rather than failing later when the activity uses it.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEditText'", EditText.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.ad_banner_kits, "field 'bannerView'", AdView.class);
        // A view that is both a field and a click target is found once, with a description naming
        // both. It is then cast separately, so a cast failure names only the field.
        View view = Utils.findRequiredView(source, R.id.rl_options, "field 'optionsLayout' and method 'optionsClicked'");
        target.optionsLayout = Utils.castView(view, R.id.rl_options, "field 'optionsLayout'", RelativeLayout.class);
        viewOptions = view;
        // DebouncingOnClickListener drops a click that arrives before the re-enable posted after
        // an earlier debounced click has run. That guard is shared by all such listeners, so a
        // fast double tap on two different rows runs only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // The listener captures the constructor parameter, not the field. It therefore
                // keeps calling the activity even after unbind() nulls this.target; only removing
                // the listener breaks that link.
                target.optionsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_how_to_play, "field 'optionHowToPlay' and method 'optionsHowToPlayClicked'");
        target.optionHowToPlay = Utils.castView(view, R.id.rl_how_to_play, "field 'optionHowToPlay'", RelativeLayout.class);
        viewHowToPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.optionsHowToPlayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_favorite, "field 'optionFavorite' and method 'optionsFavoriteClicked'");
        target.optionFavorite = Utils.castView(view, R.id.rl_favorite, "field 'optionFavorite'", RelativeLayout.class);
        viewFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.optionsFavoriteClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_remove, "field 'optionRemove' and method 'optionsRemoveClicked'");
        target.optionRemove = Utils.castView(view, R.id.rl_remove, "field 'optionRemove'", RelativeLayout.class);
        viewRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.optionsRemoveClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'optionShare' and method 'shareUserKitPressed'");
        target.optionShare = Utils.castView(view, R.id.rl_share, "field 'optionShare'", RelativeLayout.class);
        viewShareKit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.shareUserKitPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_edit, "field 'optionEdit' and method 'editKitPressed'");
        target.optionEdit = Utils.castView(view, R.id.rl_edit, "field 'optionEdit'", RelativeLayout.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.editKitPressed();
            }
        });
        // Lookups that attach no listener need no tracking field here; unbind() only nulls them on
        // the activity.
        target.loadAnimationsView = Utils.findRequiredViewAsType(source, R.id.lottie_view_group, "field 'loadAnimationsView'", LoadAnimationsView.class);
        target.titleOptions = Utils.findRequiredViewAsType(source, R.id.t_title_options, "field 'titleOptions'", TextView.class);
        target.tOptionFavorite = Utils.findRequiredViewAsType(source, R.id.t_favorite, "field 'tOptionFavorite'", TextView.class);
        // The handler runs on taps on the switch itself. Changing its checked state from code does
        // not trigger the click listener, so the activity must sync any such change itself.
        view = Utils.findRequiredView(source, R.id.switch_soundpool, "field 'switchSoundPool' and method 'switchSoundPoolClicked'");
        target.switchSoundPool = Utils.castView(view, R.id.switch_soundpool, "field 'switchSoundPool'", SwitchCompat.class);
        viewSwitchSoundPool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.switchSoundPoolClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_animate_pad, "field 'switchAnimate' and method 'switchAnimatePadPressed'");
        target.switchAnimate = Utils.castView(view, R.id.switch_animate_pad, "field 'switchAnimate'", SwitchCompat.class);
        viewSwitchAnimate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.switchAnimatePadPressed();
            }
        });
        target.rlBannerKits = Utils.findRequiredViewAsType(source, R.id.rl_banner_kits, "field 'rlBannerKits'", RelativeLayout.class);
        // From here on, the views are click targets only. Nothing is assigned on the activity, so
        // the description names just the method, and the view stays reachable only through its
        // tracking field.
        view = Utils.findRequiredView(source, R.id.l_more_apps, "method 'moreAppsPressed'");
        viewMoreApps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.moreAppsPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.l_share, "method 'sharePressed'");
        viewShareApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.sharePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.l_rate, "method 'ratePressed'");
        viewRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.ratePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.i_facebook, "method 'facebookPressed'");
        viewFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.facebookPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.i_instagram, "method 'instagramClicked'");
        viewInstagram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.instagramClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.i_twitter, "method 'twitterClicked'");
        viewTwitter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.twitterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.i_youtube, "method 'youtubeClicked'");
        viewYoutube = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.youtubeClicked();
            }
        });
        // This row and switch_soundpool are bound to different handlers. Tapping the row and
        // tapping the switch therefore take separate paths in the activity; the same holds for
        // l_animate and switch_animate_pad.
        view = Utils.findRequiredView(source, R.id.l_soundpool, "method 'soundPoolPressed'");
        viewSoundPool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.soundPoolPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.l_animate, "method 'animatePadsPressed'");
        viewAnimate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.animatePadsPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_create_kit__kits, "method 'createKitPressed'");
        viewCreateKit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.createKitPressed();
            }
        });
        // Last binding. Once it succeeds, all nineteen tracking fields are non-null, which
        // unbind() relies on when it calls setOnClickListener on each of them without a check.
        view = Utils.findRequiredView(source, R.id.rl_import_kit__kits, "method 'importPressed'");
        viewImportKit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.importPressed();
            }
        });
    }

    @Override
    public final void unbind() {
        // Reads the target into a local variable and then nulls the field before any other step. A
        // repeated call stops at the check with a clear message, instead of failing with a
        // NullPointerException on an already-nulled tracking field below.
        KitsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the views be released with the layout while the activity lives on.
        // Any later use of them in the activity surfaces as a NullPointerException.
        target.mViewPager = null;
        target.drawer = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.searchEditText = null;
        target.bannerView = null;
        target.optionsLayout = null;
        target.optionHowToPlay = null;
        target.optionFavorite = null;
        target.optionRemove = null;
        target.optionShare = null;
        target.optionEdit = null;
        target.loadAnimationsView = null;
        target.titleOptions = null;
        target.tOptionFavorite = null;
        target.switchSoundPool = null;
        target.switchAnimate = null;
        target.rlBannerKits = null;

        // Each listener is detached before its reference is dropped. Once the field is null there
        // is no way left to reach the view, and its listener would keep the activity reachable
        // through the captured parameter.
        viewOptions.setOnClickListener(null);
        viewOptions = null;
        viewHowToPlay.setOnClickListener(null);
        viewHowToPlay = null;
        viewFavorite.setOnClickListener(null);
        viewFavorite = null;
        viewRemove.setOnClickListener(null);
        viewRemove = null;
        viewShareKit.setOnClickListener(null);
        viewShareKit = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewSwitchSoundPool.setOnClickListener(null);
        viewSwitchSoundPool = null;
        viewSwitchAnimate.setOnClickListener(null);
        viewSwitchAnimate = null;
        viewMoreApps.setOnClickListener(null);
        viewMoreApps = null;
        viewShareApp.setOnClickListener(null);
        viewShareApp = null;
        viewRate.setOnClickListener(null);
        viewRate = null;
        viewFacebook.setOnClickListener(null);
        viewFacebook = null;
        viewInstagram.setOnClickListener(null);
        viewInstagram = null;
        viewTwitter.setOnClickListener(null);
        viewTwitter = null;
        viewYoutube.setOnClickListener(null);
        viewYoutube = null;
        viewSoundPool.setOnClickListener(null);
        viewSoundPool = null;
        viewAnimate.setOnClickListener(null);
        viewAnimate = null;
        viewCreateKit.setOnClickListener(null);
        viewCreateKit = null;
        // The import row is the last of the nineteen. After this the binding holds no references,
        // and the object has no further use.
        viewImportKit.setOnClickListener(null);
        viewImportKit = null;
    }
}

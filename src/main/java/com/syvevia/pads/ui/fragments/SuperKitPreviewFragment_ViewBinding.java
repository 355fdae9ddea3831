/*
 * Binds SuperKitPreviewFragment's annotated fields to views in its inflated layout and sends taps
 * on eight views to the fragment's click handlers. The constructor runs once per bind. It looks up
 * each required id, and a missing id or a wrong view type throws; then it assigns the fields and
 * installs debouncing click listeners. It keeps its own references to the clicked views so that
 * unbind can remove their listeners. unbind sets every assigned field to null, removes the
 * listeners and may run only once per binding.
 */
package com.syvevia.pads.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class SuperKitPreviewFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private SuperKitPreviewFragment target;

    /**
     * These views received click listeners and are kept here so unbind can remove the listeners
     * after the fragment's fields have been cleared.
     */
    private View favoriteView;
    private View moreView;
    private View tutorialChannelView;
    private View optionsView;
    private View removeView;
    private View editView;
    private View backView;
    private View playKitView;

    public SuperKitPreviewFragment_ViewBinding(final SuperKitPreviewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds the view and checks that it is a WebView; the string names
        // the field in the error if either step fails.
        target.mTutorialView = Utils.findRequiredViewAsType(source, R.id.webview_tutorialplayer, "field 'mTutorialView'", WebView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_kitname, "field 'titleName'", TextView.class);
        target.musicName = Utils.findRequiredViewAsType(source, R.id.t_music_name, "field 'musicName'", TextView.class);
        target.authorName = Utils.findRequiredViewAsType(source, R.id.t_author_ame, "field 'authorName'", TextView.class);
        target.inspiredBy = Utils.findRequiredViewAsType(source, R.id.t_inspired_by__item_kit, "field 'inspiredBy'", TextView.class);
        // A view that is both a field and a click target is looked up once, cast for the field and
        // then reused for the listener.
        view = Utils.findRequiredView(source, R.id.ib_favorite, "field 'btnFavorite' and method 'setFavorite'");
        target.btnFavorite = Utils.castView(view, R.id.ib_favorite, "field 'btnFavorite'", ImageButton.class);
        favoriteView = view;
        // The debouncing listener drops a rapid second tap, so a double tap calls setFavorite once
        // instead of flipping the favorite twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.setFavorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_more, "field 'btnMore' and method 'showMenu'");
        target.btnMore = Utils.castView(view, R.id.ib_more, "field 'btnMore'", ImageButton.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.showMenu();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_tutorialchannel, "field 'tutorialChannel' and method 'openTutorial'");
        target.tutorialChannel = Utils.castView(view, R.id.ib_tutorialchannel, "field 'tutorialChannel'", ImageButton.class);
        tutorialChannelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.openTutorial();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_options, "field 'optionsLayout' and method 'optionsClicked'");
        target.optionsLayout = Utils.castView(view, R.id.rl_options, "field 'optionsLayout'", RelativeLayout.class);
        optionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.optionsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_remove, "field 'optionRemove' and method 'optionsRemoveClicked'");
        target.optionRemove = Utils.castView(view, R.id.rl_remove, "field 'optionRemove'", RelativeLayout.class);
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.optionsRemoveClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_edit, "field 'optionEdit' and method 'editKitPressed'");
        target.optionEdit = Utils.castView(view, R.id.rl_edit, "field 'optionEdit'", RelativeLayout.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.editKitPressed();
            }
        });
        target.titleOptions = Utils.findRequiredViewAsType(source, R.id.t_title_options, "field 'titleOptions'", TextView.class);
        target.superKitLayout = Utils.findRequiredViewAsType(source, R.id.ll_superkit, "field 'superKitLayout'", LinearLayout.class);
        target.relatedRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_relatedkits, "field 'relatedRecyclerView'", RecyclerView.class);
        // The back and play views have no field in the fragment, so only a listener is installed
        // on them.
        view = Utils.findRequiredView(source, R.id.ib_back__previewkit, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_btn_playkit, "method 'playKit'");
        playKitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.playKit();
            }
        });
    }

    @Override
    public final void unbind() {
        // Copied into a local before this.target is cleared, so the fragment's fields can still be
        // set to null below.
        SuperKitPreviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting these to null drops the fragment's references to the destroyed view hierarchy;
        // any handler that touched them afterwards would find null.
        target.mTutorialView = null;
        target.titleName = null;
        target.musicName = null;
        target.authorName = null;
        target.inspiredBy = null;
        target.btnFavorite = null;
        target.btnMore = null;
        target.tutorialChannel = null;
        target.optionsLayout = null;
        target.optionRemove = null;
        target.optionEdit = null;
        target.titleOptions = null;
        target.superKitLayout = null;
        target.relatedRecyclerView = null;

        // Removing the listeners stops the views from reaching the fragment through the anonymous
        // listeners, which capture target.
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        tutorialChannelView.setOnClickListener(null);
        tutorialChannelView = null;
        optionsView.setOnClickListener(null);
        optionsView = null;
        removeView.setOnClickListener(null);
        removeView = null;
        editView.setOnClickListener(null);
        editView = null;
        backView.setOnClickListener(null);
        backView = null;
        playKitView.setOnClickListener(null);
        playKitView = null;
    }
}

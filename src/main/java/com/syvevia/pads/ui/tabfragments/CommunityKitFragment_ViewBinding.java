/*
 * Binds CommunityKitFragment's views with ButterKnife. The constructor finds the list,
 * no-connection and tab bar views by id and stores them in the fragment's fields, and it hooks
 * three buttons to onBack, search and onClickImportFragment. unbind undoes this once: it nulls the
 * fields, removes the listeners and throws if called again.
 */
package com.syvevia.pads.ui.tabfragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class CommunityKitFragment_ViewBinding implements Unbinder {
    private CommunityKitFragment target;

    /**
     * These clicked views are kept only so unbind can remove their listeners.
     */
    private View backButton;
    private View searchButton;
    private View importButton;

    public CommunityKitFragment_ViewBinding(final CommunityKitFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view is of
        // another type, naming the field in the message.
        target.rv_feed = Utils.findRequiredViewAsType(source, R.id.rv_feed, "field 'rv_feed'", RecyclerView.class);
        target.ll_noconnectionsticker = Utils.findRequiredViewAsType(source, R.id.ll_no_connection, "field 'll_noconnectionsticker'", LinearLayout.class);
        target.tabbar = Utils.findRequiredViewAsType(source, R.id.rl_community_tabbar, "field 'tabbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_back__community, "method 'onBack'");
        backButton = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession across all such
        // listeners, so a double tap runs onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_search, "method 'search'");
        searchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_importkit, "method 'onClickImportFragment'");
        importButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImportFragment();
            }
        });
    }

    @Override
    public void unbind() {
        CommunityKitFragment target = this.target;
        // A second unbind throws rather than working on a fragment that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_feed = null;
        target.ll_noconnectionsticker = null;
        target.tabbar = null;

        backButton.setOnClickListener(null);
        backButton = null;
        searchButton.setOnClickListener(null);
        searchButton = null;
        importButton.setOnClickListener(null);
        importButton = null;
    }
}

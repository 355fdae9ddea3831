/*
 * Wires the views of ListRecordFragment's layout into its fields and routes clicks on the options
 * panel, back button, share and delete views to closeOptions, back, share and delete. The
 * constructor resolves each view by id once, and unbind detaches the listeners and nulls the
 * fragment's fields. The fragment reaches unbind in onDestroyView through the Unbinder it keeps.
 */
package com.syvevia.pads.ui.recordui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class ListRecordFragment_ViewBinding implements Unbinder {
    private ListRecordFragment target;

    /**
     * Clicked views are kept so unbind can remove their listeners.
     */
    private View viewOptions;

    private View viewBack;

    private View viewShare;

    private View viewDelete;

    public ListRecordFragment_ViewBinding(final ListRecordFragment target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw an IllegalStateException naming the field or method
        // from the quoted description.
        target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv__record_list, "field 'rv_record'", RecyclerView.class);
        // The options panel is both a field and a click target, so tapping the panel itself hides
        // it.
        view = Utils.findRequiredView(source, R.id.rl_options, "field 'recordOptions' and method 'closeOptions'");
        target.recordOptions = Utils.castView(view, R.id.rl_options, "field 'recordOptions'", RelativeLayout.class);
        viewOptions = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap does
        // not run an action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeOptions();
            }
        });
        target.noRecordMessage = Utils.findRequiredViewAsType(source, R.id.ll_norecord_message, "field 'noRecordMessage'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_back__record_list, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_record_share, "method 'share'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_record_delete, "method 'delete'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
    }

    @Override
    public void unbind() {
        ListRecordFragment target = this.target;
        // A second unbind call fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_record = null;
        target.recordOptions = null;
        target.noRecordMessage = null;

        viewOptions.setOnClickListener(null);
        viewOptions = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}

/*
 * Two-button confirmation dialog: confirming posts a CloseDialogConfirmedEvent on the default
 * EventBus and closes the dialog, while cancelling closes it without posting anything.
 * onCreateView inflates the layout and binds the click handlers through ButterKnife, keeping the
 * Unbinder that onDestroyView releases.
 */
package com.syvevia.pads.ui.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;

import org.greenrobot.eventbus.EventBus;

public class CloseCreateKitDialog extends DialogFragment {
    /**
     * Set in onCreateView and used once in onDestroyView; calling unbind on it a second time
     * throws.
     */
    private Unbinder unbinder;

    public CloseCreateKitDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_close_create_kit_dialog, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick
    public void destructivePressed() {
        // The event is posted before dismiss, so subscribers hear of the confirmation while the
        // dialog is still attached.
        EventBus.getDefault().post(new CloseDialogConfirmedEvent());
        dismiss();
    }


    @OnClick
    public void cancelPressed() {
        dismiss();
    }


    public final class CloseDialogConfirmedEvent {
    }
}

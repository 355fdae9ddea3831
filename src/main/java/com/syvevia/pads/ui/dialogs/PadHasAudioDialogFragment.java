/*
 * Two-button dialog that asks whether to replace audio. Confirming posts ReplaceConfirmedEvent and
 * cancelling posts PadHasAudioCancelEvent, both on the default EventBus, and either button then
 * dismisses the dialog. The ButterKnife binding made in onCreateView is released in onDestroyView.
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

public class PadHasAudioDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    public PadHasAudioDialogFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pad_has_audio_dialog, container, false);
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
        // The event is posted before dismiss, while the fragment is still attached.
        EventBus.getDefault().post(new ReplaceConfirmedEvent());
        dismiss();
    }


    @OnClick
    public void cancelPressed() {
        EventBus.getDefault().post(new PadHasAudioCancelEvent());
        dismiss();
    }

    /**
     * Non-static inner marker classes, so an instance needs an enclosing dialog, as the handlers
     * above supply.
     */
    public final class PadHasAudioCancelEvent {
    }

    public final class ReplaceConfirmedEvent {
    }
}

/*
 * Dialog that confirms or cancels a cropping step. Each button posts its own marker event on the
 * default EventBus and then dismisses: CroppingConfirmedEvent for confirm, CroppingCancelEvent for
 * cancel. Because both outcomes are posted, subscribers can react to a cancel as well as a
 * confirm. The binding made in onCreateView is released in onDestroyView.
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

public class CroppingDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    public CroppingDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cropping_dialog, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the button listeners so the destroyed view no longer calls into this fragment.
        unbinder.unbind();
    }


    @OnClick
    public void destructivePressed() {
        EventBus.getDefault().post(new CroppingConfirmedEvent());
        dismiss();
    }


    @OnClick
    public void cancelPressed() {
        EventBus.getDefault().post(new CroppingCancelEvent());
        dismiss();
    }

    /**
     * These are empty marker types, and subscribers tell the outcome apart only by the event
     * class.
     */
    public final class CroppingCancelEvent {
    }

    public final class CroppingConfirmedEvent {
    }
}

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

/**
 * Confirmation dialog for the trimming back action. The confirm button posts
 * TrimmingBackConfirmedEvent and the cancel button posts TrimmingBackCancelEvent on the default
 * EventBus, and each then dismisses the dialog. Views are bound through ButterKnife in
 * onCreateView, and the returned Unbinder is released in onDestroyView.
 */
public class TrimmingBackDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    public TrimmingBackDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trimming_back_dialog, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow a successful onCreateView, since the Unbinder is only set there.
        unbinder.unbind();
    }


    @OnClick
    public void destructivePressed() {
        EventBus.getDefault().post(new TrimmingBackConfirmedEvent());
        dismiss();
    }


    @OnClick
    public void cancelPressed() {
        // Cancel is also posted, unlike a silent dismiss, so subscribers can tell when the user
        // backed out.
        EventBus.getDefault().post(new TrimmingBackCancelEvent());
        dismiss();
    }

    public final class TrimmingBackCancelEvent {
    }

    public final class TrimmingBackConfirmedEvent {
    }
}

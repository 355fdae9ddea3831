/*
 * Shows a two-button confirmation dialog and reports the choice as an event on the default
 * EventBus instead of through a callback. onCreateView inflates and binds the layout, and
 * onDestroyView releases that binding. Each button handler posts its event and only then dismisses
 * the dialog.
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

public class SimpleDialogFragment extends DialogFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView unbinds it, so the view must
     * have been created before it is destroyed.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_dialog, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick
    public void destructivePressed() {
        EventBus.getDefault().post(new DestructiveEvent());
        this.dismiss();
    }

    @OnClick
    public void cancelPressed() {
        EventBus.getDefault().post(new CancelEvent());
        this.dismiss();
    }

    public final class DestructiveEvent {
    }

    public final class CancelEvent {
    }
}

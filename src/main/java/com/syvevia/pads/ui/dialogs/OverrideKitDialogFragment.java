/*
 * Dialog offering three choices for a kit: save as new, override, or cancel. The first two report
 * the choice synchronously through the public OverrideKitListener and then dismiss. Cancel
 * dismisses without any callback. Views are bound in onCreateView and unbound in onDestroyView.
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

public class OverrideKitDialogFragment extends DialogFragment {
    public interface OverrideKitListener {
        void onOverride();

        void onSaveAsNew();
    }

    /**
     * The caller must assign this before either the save-as-new or the override button is pressed,
     * because it is used without a null check.
     */
    public OverrideKitListener listener;

    private Unbinder unbinder;

    public OverrideKitDialogFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_override_kit_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick
    public void saveAsNewPressed() {
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        listener.onSaveAsNew();
        dismiss();
    }


    @OnClick
    public void overridePressed() {
        listener.onOverride();
        dismiss();
    }


    @OnClick
    public void cancelPressed() {
        dismiss();
    }
}

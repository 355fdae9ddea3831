package com.syvevia.pads.ui.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvevia.pads.R;

/**
 * Asks the user to confirm an action. The texts come from the arguments "title", "description",
 * "neutralButtonText" and "destructiveButtonText"; the layout's own texts stay where one is
 * absent. The destructive button calls the listener, and both buttons close the dialog.
 */
public class ConfirmDialogFragment extends DialogFragment {
    public static final DeleteKitDialogCompanion companion = new DeleteKitDialogCompanion();

    private DeleteKitListener listener;

    public ConfirmDialogFragment() {
    }

    public void setListener(DeleteKitListener listener) {
        this.listener = listener;
    }

    public void setOnConfirmListener(DeleteKitListener listener) {
        setListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_dialog, container, false);
        Bundle args = getArguments();
        if (args != null) {
            setText(view, R.id.tv_title__confirm_dialog, args.getString("title"));
            setText(view, R.id.tv_description__confirm_dialog, args.getString("description"));
            setText(view, R.id.b_neutral__confirm_dialog, args.getString("neutralButtonText"));
            setText(view, R.id.b_destructive__confirm_dialog, args.getString("destructiveButtonText"));
        }
        view.findViewById(R.id.b_destructive__confirm_dialog).setOnClickListener(v -> {
            // A dialog restored by the system has no listener: it only closes.
            if (listener != null) listener.onConfirm();
            dismiss();
        });
        view.findViewById(R.id.b_neutral__confirm_dialog).setOnClickListener(v -> dismiss());
        return view;
    }

    private static void setText(View view, int id, String text) {
        if (text != null) ((TextView) view.findViewById(id)).setText(text);
    }

    public interface DeleteKitListener {
        void onConfirm();
    }

    /** The class's companion object, as its callers name it. */
    public static final class DeleteKitDialogCompanion {
    }
}

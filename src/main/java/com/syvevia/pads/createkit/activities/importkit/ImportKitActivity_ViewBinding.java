/*
 * Connects ImportKitActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each view by id, assigns it into the activity's fields and attaches
 * debouncing click listeners to the import and back buttons. ButterKnife.bind in onCreate returns
 * this object, and onDestroy calls unbind, which clears the fields and listeners again.
 */
package com.syvevia.pads.createkit.activities.importkit;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class ImportKitActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    private ImportKitActivity target;
    /**
     * Kept so unbind can detach the click listener.
     */
    private View importButtonView;
    private View backButtonView;

    public ImportKitActivity_ViewBinding(final ImportKitActivity target, View view) {
        this.target = target;
        // Throws if the layout lacks the id or the view has another type; the message names the
        // field.
        target.urlEditText = Utils.findRequiredViewAsType(view, R.id.et_url__import_kit, "field 'urlEditText'", EditText.class);
        target.kitNameTextView = Utils.findRequiredViewAsType(view, R.id.t_kitName, "field 'kitNameTextView'", TextView.class);
        target.creatorNameTextView = Utils.findRequiredViewAsType(view, R.id.tv_creator_name__import_kit, "field 'creatorNameTextView'", TextView.class);
        target.kitDetailTextView = Utils.findRequiredViewAsType(view, R.id.tv_kit_detail__import_kit, "field 'kitDetailTextView'", TextView.class);
        target.kitBackground = Utils.findRequiredViewAsType(view, R.id.background_kit, "field 'kitBackground'", ImageView.class);
        target.previewText = Utils.findRequiredViewAsType(view, R.id.t_preview__import_kit, "field 'previewText'", TextView.class);
        // The import button is fetched once and then cast, because it serves as both a field and a
        // click target.
        View importKitButton = Utils.findRequiredView(view, R.id.b_import__import_kit, "field 'importKitButton' and method 'importPressed'");
        target.importKitButton = Utils.castView(importKitButton, R.id.b_import__import_kit, "field 'importKitButton'", Button.class);
        this.importButtonView = importKitButton;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run
        // importPressed twice.
        importKitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.importPressed();
            }
        });
        target.layoutKitPreview = Utils.findRequiredViewAsType(view, R.id.cl_preview__import_kit, "field 'layoutKitPreview'", ConstraintLayout.class);
        // The parameter is reused for the back button because the root view is no longer needed.
        view = Utils.findRequiredView(view, R.id.ib_back__import_kit, "method 'backPressed'");
        this.backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // castParam casts the clicked view to ImageButton, the type backPressed expects.
                target.backPressed(Utils.castParam(v, "doClick", 0, "backPressed", 0, ImageButton.class));
            }
        });
    }

    @Override
    public final void unbind() {
        ImportKitActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.urlEditText = null;
            target.kitNameTextView = null;
            target.creatorNameTextView = null;
            target.kitDetailTextView = null;
            target.kitBackground = null;
            target.previewText = null;
            target.importKitButton = null;
            target.layoutKitPreview = null;
            // Removing the listeners stops the views from holding a reference to the activity
            // through target.
            this.importButtonView.setOnClickListener(null);
            this.importButtonView = null;
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
        }
    }
}

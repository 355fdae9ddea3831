/*
 * Connects EditPadFragment to its inflated layout. The constructor looks up each view by id,
 * assigns the fragment's view fields, and attaches click listeners that call the matching handler;
 * unbind undoes all of it. A lookup throws an exception naming the field or method when an id is
 * absent or a view has the wrong type, so the layout must contain every id used here. Each
 * clickable view is also kept in a field of this class, including those the fragment has no field
 * for, so that unbind can detach its listener. A binding may be unbound once, and a second call
 * throws.
 */
package com.syvevia.pads.createkit.fragments.editpad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class EditPadFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared first in unbind; null marks the binding as already
     * released.
     */
    private EditPadFragment target;

    /**
     * Raw views kept for unbind so their listeners can be removed after the fragment's own button
     * fields are nulled.
     */
    private View pinkView;
    private View orangeView;
    private View greenView;
    private View blueView;

    private View group1View;
    private View group2View;
    private View group3View;
    private View group4View;

    private View cloneView;
    private View editView;

    private View plusPitchView;
    private View lessPitchView;
    private View plusTimeView;
    private View lessTimeView;

    private View deleteView;

    public EditPadFragment_ViewBinding(EditPadFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing, and the description names both field and
        // handler so the error shows which binding failed. castView then checks that the view is
        // an ImageButton before it is assigned.
        View pinkView = Utils.findRequiredView(source, R.id.ib_pad_pink__edit_pad, "field 'pinkButton' and method 'pinkPressed'");
        target.pinkButton = Utils.castView(pinkView, R.id.ib_pad_pink__edit_pad, "field 'pinkButton'", ImageButton.class);
        this.pinkView = pinkView;
        // The debouncing listener filters rapid repeat clicks before it forwards to doClick.
        pinkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // The listener calls the constructor's target parameter, not this.target, so
                // clearing the field in unbind would not stop it on its own; the listener itself
                // has to be removed.
                target.pinkPressed();
            }
        });

        View orangeView = Utils.findRequiredView(source, R.id.ib_pad_orange__edit_pad, "field 'orangeButton' and method 'orangePressed'");
        target.orangeButton = Utils.castView(orangeView, R.id.ib_pad_orange__edit_pad, "field 'orangeButton'", ImageButton.class);
        this.orangeView = orangeView;
        orangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.orangePressed();
            }
        });

        View greenView = Utils.findRequiredView(source, R.id.ib_pad_green__edit_pad, "field 'greenButton' and method 'greenPressed'");
        target.greenButton = Utils.castView(greenView, R.id.ib_pad_green__edit_pad, "field 'greenButton'", ImageButton.class);
        this.greenView = greenView;
        greenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.greenPressed();
            }
        });

        View blueView = Utils.findRequiredView(source, R.id.ib_pad_blue__edit_pad, "field 'blueButton' and method 'bluePressed'");
        target.blueButton = Utils.castView(blueView, R.id.ib_pad_blue__edit_pad, "field 'blueButton'", ImageButton.class);
        this.blueView = blueView;
        blueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.bluePressed();
            }
        });

        View group1View = Utils.findRequiredView(source, R.id.ib_group_1__edit_pad, "field 'group1Button' and method 'group1Pressed'");
        target.group1Button = Utils.castView(group1View, R.id.ib_group_1__edit_pad, "field 'group1Button'", ImageButton.class);
        this.group1View = group1View;
        group1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.group1Pressed();
            }
        });

        View group2View = Utils.findRequiredView(source, R.id.ib_group_2__edit_pad, "field 'group2Button' and method 'group2Pressed'");
        target.group2Button = Utils.castView(group2View, R.id.ib_group_2__edit_pad, "field 'group2Button'", ImageButton.class);
        this.group2View = group2View;
        group2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.group2Pressed();
            }
        });

        View group3View = Utils.findRequiredView(source, R.id.ib_group_3__edit_pad, "field 'group3Button' and method 'group3Pressed'");
        target.group3Button = Utils.castView(group3View, R.id.ib_group_3__edit_pad, "field 'group3Button'", ImageButton.class);
        this.group3View = group3View;
        group3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.group3Pressed();
            }
        });

        View group4View = Utils.findRequiredView(source, R.id.ib_group_4__edit_pad, "field 'group4Button' and method 'group4Pressed'");
        target.group4Button = Utils.castView(group4View, R.id.ib_group_4__edit_pad, "field 'group4Button'", ImageButton.class);
        this.group4View = group4View;
        group4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.group4Pressed();
            }
        });

        // The text views have no handler, so each is looked up and cast in one step and no raw
        // reference is kept.
        target.pitchTextView = Utils.findRequiredViewAsType(source, R.id.tv_pitch__edit_pad, "field 'pitchTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time__edit_pad, "field 'timeTextView'", TextView.class);

        View cloneView = Utils.findRequiredView(source, R.id.b_clone__edit_pad, "field 'cloneButton' and method 'clonePressed'");
        target.cloneButton = Utils.castView(cloneView, R.id.b_clone__edit_pad, "field 'cloneButton'", Button.class);
        this.cloneView = cloneView;
        cloneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // castParam casts the clicked view to Button to match clonePressed's parameter,
                // and throws a descriptive error if the types differ.
                target.clonePressed(Utils.castParam(v, "doClick", 0, "clonePressed", 0, Button.class));
            }
        });

        // The fragment has no field for this view, so the description names only the method, and
        // the view is kept only so unbind can detach it.
        View editView = Utils.findRequiredView(source, R.id.b_edit__edit_pad, "method 'editPressed'");
        this.editView = editView;
        editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.editPressed();
            }
        });

        // The pitch and time steppers follow the same pattern: each only forwards the click to its
        // handler.
        View plusPitchView = Utils.findRequiredView(source, R.id.ib_plus_pitch__edit_pad, "method 'plusPitchPressed'");
        this.plusPitchView = plusPitchView;
        plusPitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.plusPitchPressed();
            }
        });

        View lessPitchView = Utils.findRequiredView(source, R.id.ib_less_pitch__edit_pad, "method 'lessPitchPressed'");
        this.lessPitchView = lessPitchView;
        lessPitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.lessPitchPressed();
            }
        });

        View plusTimeView = Utils.findRequiredView(source, R.id.ib_plus_time__edit_pad, "method 'plusTimePressed'");
        this.plusTimeView = plusTimeView;
        plusTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.plusTimePressed();
            }
        });

        View lessTimeView = Utils.findRequiredView(source, R.id.ib_less_time__edit_pad, "method 'lessTimePressed'");
        this.lessTimeView = lessTimeView;
        lessTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.lessTimePressed();
            }
        });

        View deleteView = Utils.findRequiredView(source, R.id.ib_delete__edit_pad, "method 'deletePressed'");
        this.deleteView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // As with clone, the clicked view is cast to ImageButton to match deletePressed's
                // parameter.
                target.deletePressed(Utils.castParam(v, "doClick", 0, "deletePressed", 0, ImageButton.class));
            }
        });
    }

    @Override
    public final void unbind() {
        // Read into a local and null-checked first, so a second unbind throws instead of touching
        // the fields again.
        EditPadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown, so the binding counts as released even if a
        // later step throws.
        this.target = null;

        // Only the fields the constructor assigned are nulled, so the fragment stops holding the
        // destroyed view tree.
        target.pinkButton = null;
        target.orangeButton = null;
        target.greenButton = null;
        target.blueButton = null;

        target.group1Button = null;
        target.group2Button = null;
        target.group3Button = null;
        target.group4Button = null;

        target.pitchTextView = null;
        target.timeTextView = null;

        target.cloneButton = null;

        // Each listener is removed before its reference is dropped; the listeners hold the
        // fragment, so leaving them in place would keep it reachable from the views.
        pinkView.setOnClickListener(null);
        pinkView = null;
        orangeView.setOnClickListener(null);
        orangeView = null;
        greenView.setOnClickListener(null);
        greenView = null;
        blueView.setOnClickListener(null);
        blueView = null;

        group1View.setOnClickListener(null);
        group1View = null;
        group2View.setOnClickListener(null);
        group2View = null;
        group3View.setOnClickListener(null);
        group3View = null;
        group4View.setOnClickListener(null);
        group4View = null;

        cloneView.setOnClickListener(null);
        cloneView = null;
        editView.setOnClickListener(null);
        editView = null;

        plusPitchView.setOnClickListener(null);
        plusPitchView = null;
        lessPitchView.setOnClickListener(null);
        lessPitchView = null;
        plusTimeView.setOnClickListener(null);
        plusTimeView = null;
        lessTimeView.setOnClickListener(null);
        lessTimeView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}

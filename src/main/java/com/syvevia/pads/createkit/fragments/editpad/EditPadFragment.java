/*
 * Shows and edits one pad's color, group, pitch and time, plus a clone toggle, and reports each
 * change through the default EventBus. The pad travels in the fragment arguments. newInstance
 * writes it there, onViewCreated reads it back into pad and paints the views, and every edit posts
 * a PadChangedEvent and then writes the pad back. ButterKnife wires the view fields and click
 * handlers between onCreateView and onDestroyView, so the update methods need a bound view. Clone
 * mode lives only in cloneOn: each toggle posts a CloneToggledEvent, and onPause forces it off.
 */
package com.syvevia.pads.createkit.fragments.editpad;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.pad.PadEditInfo;

public class EditPadFragment extends Fragment {
    @BindView(R.id.ib_pad_pink__edit_pad) ImageButton pinkButton;
    @BindView(R.id.ib_pad_orange__edit_pad) ImageButton orangeButton;
    @BindView(R.id.ib_pad_green__edit_pad) ImageButton greenButton;
    @BindView(R.id.ib_pad_blue__edit_pad) ImageButton blueButton;

    @BindView(R.id.ib_group_1__edit_pad) ImageButton group1Button;
    @BindView(R.id.ib_group_2__edit_pad) ImageButton group2Button;
    @BindView(R.id.ib_group_3__edit_pad) ImageButton group3Button;
    @BindView(R.id.ib_group_4__edit_pad) ImageButton group4Button;

    @BindView(R.id.tv_pitch__edit_pad) TextView pitchTextView;
    @BindView(R.id.tv_time__edit_pad) TextView timeTextView;

    @BindView(R.id.b_clone__edit_pad) Button cloneButton;

    /**
     * Rebuilt from the arguments in onViewCreated and null when there are none, so the click
     * handlers rely on the fragment having been created through newInstance.
     */
    private PadEditInfo pad;
    private boolean cloneOn = false;
    private Unbinder unbinder;

    /**
     * The pad's values go into the argument bundle rather than a field, so a fragment the system
     * recreates from its arguments still finds them.
     */
    public static EditPadFragment newInstance(PadEditInfo pad) {
        Bundle args = new Bundle();

        pad.saveToBundle(args);

        EditPadFragment fragment = new EditPadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_pad, container, false);
        // ButterKnife assigns the @BindView fields and click listeners; the Unbinder is kept to
        // undo both in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments pad stays null and the views keep their layout defaults.
        if (args != null) {
            pad = PadEditInfo.fromBundle(args);
            refreshViews();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clone mode is switched off on every pause, and the false state is posted so subscribers
        // learn it is off.
        cloneOn = false;
        updateCloneButton();
        postCloneState();
    }

    // Private

    private void saveChanges() {
        // Subscribers are told first. The pad is then written back into the same argument bundle,
        // so a later onViewCreated rebuilds pad with the edited values instead of those given to
        // newInstance.
        EventBus.getDefault().post(new PadChangedEvent(pad));
        pad.saveToBundle(getArguments());
    }

    private void postCloneState() {
        EventBus.getDefault().post(new CloneToggledEvent(cloneOn));
    }

    private void refreshViews() {
        updateColorButtons();
        updateGroupButtons();
        updatePitchText();
        updateTimeText();
    }

    private void updatePitchText() {
        pitchTextView.setText(pad.pitch + "");
    }

    private void updateTimeText() {
        timeTextView.setText(pad.getDisplayTime() + "");
    }

    /**
     * Each button is reset to its plain icon before the selected one gets its _on icon, so groups
     * 1 to 4 light exactly one; any other value leaves all four plain.
     */
    private void updateGroupButtons() {
        group1Button.setImageResource(R.drawable.ic_makekit_choke_1);
        group2Button.setImageResource(R.drawable.ic_makekit_choke_2);
        group3Button.setImageResource(R.drawable.ic_makekit_choke_3);
        group4Button.setImageResource(R.drawable.ic_makekit_choke_4);

        switch (pad.group) {
            case 1:
                group1Button.setImageResource(R.drawable.ic_makekit_choke_1_on);
                break;
            case 2:
                group2Button.setImageResource(R.drawable.ic_makekit_choke_2_on);
                break;
            case 3:
                group3Button.setImageResource(R.drawable.ic_makekit_choke_3_on);
                break;
            case 4:
                group4Button.setImageResource(R.drawable.ic_makekit_choke_4_on);
                break;
        }
    }

    /**
     * All four dim to half opacity and the pad's color returns to full; for example ORANGE leaves
     * orange at 1.0 and the rest at 0.5.
     */
    private void updateColorButtons() {
        pinkButton.setAlpha(0.5f);
        orangeButton.setAlpha(0.5f);
        greenButton.setAlpha(0.5f);
        blueButton.setAlpha(0.5f);

        switch (pad.color) {
            case PINK:
                pinkButton.setAlpha(1.0f);
                break;
            case ORANGE:
                orangeButton.setAlpha(1.0f);
                break;
            case GREEN:
                greenButton.setAlpha(1.0f);
                break;
            case BLUE:
                blueButton.setAlpha(1.0f);
                break;
        }
    }

    private void updateCloneButton() {
        if (cloneOn) {
            cloneButton.setBackgroundResource(R.drawable.bg_clone_button_on);
            cloneButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_makekit_clone_on, 0, 0, 0);
            cloneButton.setTextColor(Color.BLACK);
        } else {
            cloneButton.setBackgroundResource(R.drawable.bg_clone_button);
            cloneButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_makekit_clone, 0, 0, 0);
            cloneButton.setTextColor(Color.WHITE);
        }
    }

    // ClickListeners

    @OnClick public void pinkPressed() {
        // A color press repaints every view through refreshViews, while group, pitch and time
        // presses repaint only the view they change.
        pad.setColor(PadEditInfo.PadColor.PINK);

        refreshViews();
        saveChanges();
    }

    @OnClick public void orangePressed() {
        pad.setColor(PadEditInfo.PadColor.ORANGE);

        refreshViews();
        saveChanges();
    }

    @OnClick public void greenPressed() {
        pad.setColor(PadEditInfo.PadColor.GREEN);

        refreshViews();
        saveChanges();
    }

    @OnClick public void bluePressed() {
        pad.setColor(PadEditInfo.PadColor.BLUE);

        refreshViews();
        saveChanges();
    }

    /**
     * Pressing the group that is already selected still saves and posts an unchanged pad.
     */
    @OnClick public void group1Pressed() {
        pad.group = 1;

        updateGroupButtons();
        saveChanges();
    }

    @OnClick public void group2Pressed() {
        pad.group = 2;

        updateGroupButtons();
        saveChanges();
    }

    @OnClick public void group3Pressed() {
        pad.group = 3;

        updateGroupButtons();
        saveChanges();
    }

    @OnClick public void group4Pressed() {
        pad.group = 4;

        updateGroupButtons();
        saveChanges();
    }

    /**
     * Posts the pad and changes nothing locally; trimming is left to whoever handles TrimPadEvent.
     */
    @OnClick public void editPressed() {
        EventBus.getDefault().post(new TrimPadEvent(pad));
    }

    @OnClick public void plusPitchPressed() {
        // Pitch steps by one within -12 to 12. At 12 a press leaves it unchanged but still
        // refreshes the text and posts the pad.
        if (pad.pitch < 12) {
            pad.pitch += 1;
        }

        updatePitchText();
        saveChanges();
    }

    @OnClick public void lessPitchPressed() {
        if (pad.pitch > -12) {
            pad.pitch -= 1;
        }

        updatePitchText();
        saveChanges();
    }

    @OnClick public void plusTimePressed() {
        // Time steps by one between 5 and 20: from 19 a press gives 20, and from 20 it stays 20.
        // The text shows getDisplayTime rather than time.
        if (pad.time < 20.0d) {
            pad.time += 1.0d;
        }

        updateTimeText();
        saveChanges();
    }

    @OnClick public void lessTimePressed() {
        if (pad.time > 5.0d) {
            pad.time -= 1.0d;
        }

        updateTimeText();
        saveChanges();
    }

    /**
     * Only flips the toggle; cloneOn is not part of the pad, so saveChanges is not called.
     */
    @OnClick public void clonePressed(Button button) {
        cloneOn = !cloneOn;

        updateCloneButton();
        postCloneState();
    }

    @OnClick public void deletePressed(ImageButton button) {
        // Makes no local change and leaves the clearing to subscribers of the request.
        EventBus.getDefault().post(new ClearPadRequestEvent());
    }
}

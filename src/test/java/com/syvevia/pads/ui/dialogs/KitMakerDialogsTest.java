/*
 * Robolectric tests for the kit maker dialogs. Before each test, the test object registers itself
 * on the default EventBus; its subscriber methods and the dialog listeners record what they
 * receive in heard. The click helper shows a framework DialogFragment, lets the main looper run,
 * taps a button and checks that the dialog was removed. Confirm buttons must post exactly one
 * event each, in call order, and cancel buttons must post nothing. The override and confirm
 * dialogs report through listeners rather than the bus.
 */
package com.syvevia.pads.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.syvevia.pads.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The kit maker's dialogs, shown with an activity's fragment manager: each button posts the event
 * (or calls the listener) that the kit maker screens wait for, and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class KitMakerDialogsTest {
    /**
     * Holds event objects and listener strings in arrival order. JUnit creates a new test instance
     * for each method, so the list starts empty in every test.
     */
    private final List<Object> heard = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() moves the activity through create, start and resume, so its fragment managers
        // can show dialogs.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // EventBus rejects a subscriber with no @Subscribe methods; this class has four, one for
        // each event type.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is static and shared across tests; unregistering stops this instance
        // from receiving later tests' events.
        EventBus.getDefault().unregister(this);
    }

    // The events as CreateKitActivity and TrimAudioFragment subscribe to them
    @Subscribe
    public void on(CloseCreateKitDialog.CloseDialogConfirmedEvent event) {
        // With the default POSTING thread mode, EventBus delivers on the posting thread inside
        // post(), so the event is recorded in the same call that posts it.
        heard.add(event);
    }

    @Subscribe
    public void on(PadHasAudioDialogFragment.ReplaceConfirmedEvent event) {
        heard.add(event);
    }

    @Subscribe
    public void on(CroppingDialogFragment.CroppingConfirmedEvent event) {
        heard.add(event);
    }

    @Subscribe
    public void on(TrimmingBackDialogFragment.TrimmingBackConfirmedEvent event) {
        heard.add(event);
    }

    private void click(DialogFragment dialog, int buttonId) {
        // Uses the framework fragment manager because the parameter is android.app.DialogFragment;
        // ConfirmDialogFragment below goes through the support manager instead.
        dialog.show(activity.getFragmentManager(), "dialog");
        // shown and laid out, as the user sees it
        shadowOf(Looper.getMainLooper()).idle();
        // getView() is null until the dialog's view is created, which the idle above allows.
        dialog.getView().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked after the second idle, because dismissal runs through the fragment manager.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void confirmingPostsTheEventTheScreenWaitsFor() {
        // The order of these calls fixes the expected order of heard, from index 0 to 3.
        click(new CloseCreateKitDialog(), R.id.b_override__closing_dialog);
        click(new PadHasAudioDialogFragment(), R.id.b_override__padhasaudio_dialog);
        click(new CroppingDialogFragment(), R.id.b_override__cropping_dialog);
        click(new TrimmingBackDialogFragment(), R.id.b_yes__trimming_dialog);
        // Exactly four means each confirm button posted exactly one event, with no duplicates.
        assertEquals(4, heard.size());
        assertTrue(heard.get(0) instanceof CloseCreateKitDialog.CloseDialogConfirmedEvent);
        assertTrue(heard.get(1) instanceof PadHasAudioDialogFragment.ReplaceConfirmedEvent);
        assertTrue(heard.get(2) instanceof CroppingDialogFragment.CroppingConfirmedEvent);
        assertTrue(heard.get(3) instanceof TrimmingBackDialogFragment.TrimmingBackConfirmedEvent);
    }

    @Test
    public void cancellingConfirmsNothing() {
        click(new CloseCreateKitDialog(), R.id.b_cancel__closing_dialog);
        click(new PadHasAudioDialogFragment(), R.id.b_cancel__padhasaudio_dialog);
        click(new CroppingDialogFragment(), R.id.b_cancel__cropping_dialog);
        click(new TrimmingBackDialogFragment(), R.id.b_cancel__trimming_dialog);
        // The helper has already checked that each cancel button closes its dialog; here nothing
        // may have been posted.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void overrideDialogTellsItsListenerWhichSave() {
        OverrideKitDialogFragment dialog = new OverrideKitDialogFragment();
        // The listener is set on the field directly, before the dialog is shown.
        dialog.listener = new OverrideKitDialogFragment.OverrideKitListener() {
            @Override
            public void onOverride() {
                heard.add("override");
            }

            @Override
            public void onSaveAsNew() {
                heard.add("new");
            }
        };
        // The same dialog instance is shown three times. The cancel click must add nothing, so the
        // list is exactly ["override", "new"], in that order.
        click(dialog, R.id.b_override__override_dialog);
        click(dialog, R.id.b_save_new__override_dialog);
        click(dialog, R.id.b_cancel__override_dialog);
        assertEquals(Arrays.asList("override", "new"), heard);
    }

    @Test
    public void confirmDialogShowsItsTextsAndCallsItsListenerOnConfirmOnly() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", "Warning");
        args.putString("description", "Delete this kit?");
        args.putString("neutralButtonText", "No");
        args.putString("destructiveButtonText", "Yes");
        dialog.setArguments(args);
        dialog.setListener(() -> heard.add("confirmed"));
        dialog.show(activity.getSupportFragmentManager(), "delete_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The title and neutral texts are set as arguments, but only the description and
        // destructive texts are checked.
        assertEquals("Delete this kit?", text(dialog, R.id.tv_description__confirm_dialog));
        assertEquals("Yes", text(dialog, R.id.b_destructive__confirm_dialog));

        dialog.getView().findViewById(R.id.b_neutral__confirm_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
        // The dialog is shown again before the destructive click, so that click runs on a freshly
        // shown view.
        dialog.show(activity.getSupportFragmentManager(), "delete_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.b_destructive__confirm_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("confirmed"), heard);
        // Confirming must also dismiss the dialog.
        assertFalse(dialog.isAdded());
    }

    private static String text(ConfirmDialogFragment dialog, int id) {
        // The cast also works for the buttons' ids, since Button extends TextView.
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}

/*
 * Connects a CreateKitActivity to the views of its layout and sends clicks on those views to the
 * activity's handlers. The constructor looks up each required view under the given root by id,
 * stores typed references in the activity's fields, and attaches a click listener to each
 * clickable view. It also keeps its own reference to each clickable view, so that unbind can
 * detach the listeners later. The constructor must run first, and unbind may then be called once;
 * a second unbind throws.
 */
package com.syvevia.pads.createkit.activities.createkit;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.view.PadEditButton;

/**
 * One instance serves one activity. It is live from construction until unbind, and it cannot be
 * rebound afterwards.
 */
public class CreateKitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and treats a null value as
   * proof that the bindings are already cleared.
   */
  private CreateKitActivity target;

  /**
   * Held apart from target.saveButton so unbind can still reach the view to remove its listener
   * after the activity's fields have been nulled.
   */
  private View viewSave;

  private View viewHelp;

  /**
   * viewPad1a through viewPad12a hold the first group of twelve pads. They exist only so unbind
   * can detach their listeners; the activity reaches the same views through padEditButtons.
   */
  private View viewPad1a;

  private View viewPad2a;

  private View viewPad3a;

  private View viewPad4a;

  private View viewPad5a;

  private View viewPad6a;

  private View viewPad7a;

  private View viewPad8a;

  private View viewPad9a;

  private View viewPad10a;

  private View viewPad11a;

  private View viewPad12a;

  /**
   * viewPad1b through viewPad12b hold the second group of twelve pads, kept for the same listener
   * cleanup as the first group.
   */
  private View viewPad1b;

  private View viewPad2b;

  private View viewPad3b;

  private View viewPad4b;

  private View viewPad5b;

  private View viewPad6b;

  private View viewPad7b;

  private View viewPad8b;

  private View viewPad9b;

  private View viewPad10b;

  private View viewPad11b;

  private View viewPad12b;

  /**
   * The quit view has no matching activity field, so this reference is the only handle unbind has
   * on it.
   */
  private View viewQuit;

  /**
   * Every lookup below is required: a missing id throws IllegalStateException, and the description
   * string names the field or method in the message. If a throw happens partway through, the
   * listeners attached before it stay on their views.
   */
  public CreateKitActivity_ViewBinding(final CreateKitActivity target, View source) {
    this.target = target;

    // Reused for each lookup in turn. Every stored field or listener must be set up before the
    // next lookup overwrites this variable.
    View view;
    view = Utils.findRequiredView(source, R.id.ib_save__create_kit, "field 'saveButton' and method 'savePressed'");
    // Checks that the view with this id really is an ImageButton, so a type mismatch fails here at
    // bind time rather than later in the activity.
    target.saveButton = Utils.castView(view, R.id.ib_save__create_kit, "field 'saveButton'", ImageButton.class);
    viewSave = view;
    // The debouncing base class runs doClick only for the first of several clicks that arrive
    // together, so one tap cannot trigger savePressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam turns the clicked View into the ImageButton that savePressed expects. It
        // throws IllegalStateException naming savePressed if the cast fails.
        target.savePressed(Utils.castParam(clicked, "doClick", 0, "savePressed", 0, ImageButton.class));
      }
    });
    // The help button follows the same pattern as save: a typed field, a kept reference, and a
    // debounced listener that calls helpPressed.
    view = Utils.findRequiredView(source, R.id.ib_help__create_kit, "field 'helpButton' and method 'helpPressed'");
    target.helpButton = Utils.castView(view, R.id.ib_help__create_kit, "field 'helpButton'", ImageButton.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.helpPressed(Utils.castParam(clicked, "doClick", 0, "helpPressed", 0, ImageButton.class));
      }
    });
    // Pads get no field of their own, only a listener. All 24 pads call the same padPressed, so
    // the activity has to tell them apart by the PadEditButton instance it receives.
    view = Utils.findRequiredView(source, R.id.pad_1_a, "method 'padPressed'");
    viewPad1a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The PadEditButton type is checked here only when a click happens. The padEditButtons
        // lookup at the end of the constructor checks the same type at bind time.
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_2_a, "method 'padPressed'");
    viewPad2a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_3_a, "method 'padPressed'");
    viewPad3a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_4_a, "method 'padPressed'");
    viewPad4a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_5_a, "method 'padPressed'");
    viewPad5a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_6_a, "method 'padPressed'");
    viewPad6a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_7_a, "method 'padPressed'");
    viewPad7a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_8_a, "method 'padPressed'");
    viewPad8a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_9_a, "method 'padPressed'");
    viewPad9a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_10_a, "method 'padPressed'");
    viewPad10a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_11_a, "method 'padPressed'");
    viewPad11a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_12_a, "method 'padPressed'");
    viewPad12a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    // The second group of twelve pads starts here. They are wired exactly like the first group and
    // send their clicks to the same padPressed.
    view = Utils.findRequiredView(source, R.id.pad_1_b, "method 'padPressed'");
    viewPad1b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_2_b, "method 'padPressed'");
    viewPad2b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_3_b, "method 'padPressed'");
    viewPad3b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_4_b, "method 'padPressed'");
    viewPad4b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_5_b, "method 'padPressed'");
    viewPad5b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_6_b, "method 'padPressed'");
    viewPad6b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_7_b, "method 'padPressed'");
    viewPad7b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_8_b, "method 'padPressed'");
    viewPad8b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_9_b, "method 'padPressed'");
    viewPad9b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_10_b, "method 'padPressed'");
    viewPad10b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_11_b, "method 'padPressed'");
    viewPad11b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_12_b, "method 'padPressed'");
    viewPad12b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.padPressed(Utils.castParam(clicked, "doClick", 0, "padPressed", 0, PadEditButton.class));
      }
    });
    // Quit has only a listener and no field. Its handler takes no argument, so no castParam step
    // is needed.
    view = Utils.findRequiredView(source, R.id.ib_quit__create_kit, "method 'quitPressed'");
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the other handlers, this one passes the clicked view to nothing, so quitPressed
        // cannot tell which view fired it.
        target.quitPressed();
      }
    });
    // This looks up the 24 pad ids again and returns the same views that already have listeners
    // above. The list order is 1a to 12a, then 1b to 12b, so pad_n_a sits at index n-1 and pad_n_b
    // at index 11+n. For example, pad_5_b is at index 16. Any code that indexes padEditButtons
    // depends on this order.
    target.padEditButtons = Utils.listOf(new PadEditButton[]{
        Utils.findRequiredViewAsType(source, R.id.pad_1_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_2_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_3_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_4_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_5_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_6_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_7_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_8_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_9_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_10_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_11_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_12_a, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_1_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_2_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_3_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_4_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_5_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_6_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_7_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_8_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_9_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_10_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_11_b, "field 'padEditButtons'", PadEditButton.class), 
        Utils.findRequiredViewAsType(source, R.id.pad_12_b, "field 'padEditButtons'", PadEditButton.class)});
  }

  /**
   * Detaches everything the constructor attached. The order is: guard against a repeat call, drop
   * the target, clear the activity's fields, then remove each listener and drop each kept view.
   */
  @Override
  public final void unbind() {
    CreateKitActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so any later call fails at the guard even if this
    // call does not finish.
    this.target = null;

    // Nulls the activity fields filled by the constructor, so the activity no longer holds the
    // views. After this, padEditButtons is null, not an empty list.
    target.saveButton = null;
    target.helpButton = null;
    target.padEditButtons = null;

    // Removing each listener is needed because each anonymous listener captured the constructor's
    // target parameter. Nulling this.target alone would leave the activity reachable from every
    // view that still has a listener.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    // Each pad repeats the same two steps: detach its listener, then drop the kept reference, so
    // the binding holds no views once unbind finishes.
    viewPad1a.setOnClickListener(null);
    viewPad1a = null;
    viewPad2a.setOnClickListener(null);
    viewPad2a = null;
    viewPad3a.setOnClickListener(null);
    viewPad3a = null;
    viewPad4a.setOnClickListener(null);
    viewPad4a = null;
    viewPad5a.setOnClickListener(null);
    viewPad5a = null;
    viewPad6a.setOnClickListener(null);
    viewPad6a = null;
    viewPad7a.setOnClickListener(null);
    viewPad7a = null;
    viewPad8a.setOnClickListener(null);
    viewPad8a = null;
    viewPad9a.setOnClickListener(null);
    viewPad9a = null;
    viewPad10a.setOnClickListener(null);
    viewPad10a = null;
    viewPad11a.setOnClickListener(null);
    viewPad11a = null;
    viewPad12a.setOnClickListener(null);
    viewPad12a = null;
    viewPad1b.setOnClickListener(null);
    viewPad1b = null;
    viewPad2b.setOnClickListener(null);
    viewPad2b = null;
    viewPad3b.setOnClickListener(null);
    viewPad3b = null;
    viewPad4b.setOnClickListener(null);
    viewPad4b = null;
    viewPad5b.setOnClickListener(null);
    viewPad5b = null;
    viewPad6b.setOnClickListener(null);
    viewPad6b = null;
    viewPad7b.setOnClickListener(null);
    viewPad7b = null;
    viewPad8b.setOnClickListener(null);
    viewPad8b = null;
    viewPad9b.setOnClickListener(null);
    viewPad9b = null;
    viewPad10b.setOnClickListener(null);
    viewPad10b = null;
    viewPad11b.setOnClickListener(null);
    viewPad11b = null;
    viewPad12b.setOnClickListener(null);
    viewPad12b = null;
    // Quit is the last clickable view wired in the constructor, and its cleanup finishes the
    // teardown.
    viewQuit.setOnClickListener(null);
    viewQuit = null;
  }
}

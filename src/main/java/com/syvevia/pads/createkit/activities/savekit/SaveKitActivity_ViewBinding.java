/*
 * Connects SaveKitActivity's view fields and its two click handlers to the activity's layout. Each
 * required id is looked up and cast to the field's type, and a missing view throws. The save and
 * back buttons are routed through debouncing listeners to savePressed and backPressed, each given
 * the clicked view cast to the parameter type. unbind nulls every field and listener, and a second
 * call throws.
 */
package com.syvevia.pads.createkit.activities.savekit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class SaveKitActivity_ViewBinding implements Unbinder
{
  private SaveKitActivity target;

  /**
   * Kept so unbind can detach the listeners.
   */
  private View saveButtonView;

  private View backView;

  public SaveKitActivity_ViewBinding(final SaveKitActivity target, View source)
  {
    this.target = target;

    View view;
    target.colorsLayout = Utils.findRequiredViewAsType(source, R.id.ll_colors__save_kit, "field 'colorsLayout'", LinearLayout.class);
    target.kitBackground = Utils.findRequiredViewAsType(source, R.id.background_kit, "field 'kitBackground'", ImageView.class);
    target.kitNameEditText = Utils.findRequiredViewAsType(source, R.id.et_kit_name__save_kit, "field 'kitNameEditText'", EditText.class);
    target.creatorNameEditText = Utils.findRequiredViewAsType(source, R.id.et_kit_creator__save_kit, "field 'creatorNameEditText'", EditText.class);
    target.detailEditText = Utils.findRequiredViewAsType(source, R.id.et_kit_detail__save_kit, "field 'detailEditText'", EditText.class);
    target.creatorNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_creator_name__save_kit, "field 'creatorNameTextView'", TextView.class);
    target.kitDetailTextView = Utils.findRequiredViewAsType(source, R.id.tv_kit_detail__save_kit, "field 'kitDetailTextView'", TextView.class);
    target.kitNameTextView = Utils.findRequiredViewAsType(source, R.id.t_kitName, "field 'kitNameTextView'", TextView.class);
    // Looked up once and used both as the saveButton field and as the click source.
    view = Utils.findRequiredView(source, R.id.b_save__save_kit, "field 'saveButton' and method 'savePressed'");
    target.saveButton = Utils.castView(view, R.id.b_save__save_kit, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // castParam casts the clicked view to Button to match savePressed's parameter and throws
        // if it is another type.
        target.savePressed(Utils.castParam(p0, "doClick", 0,
          "savePressed", 0, Button.class));
      }
    });
    // The back button has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ib_back__save_kit, "method 'backPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // Cast to ImageButton to match backPressed's parameter.
        target.backPressed(Utils.castParam(p0, "doClick", 0,
          "backPressed", 0, ImageButton.class));
      }
    });
  }

  @Override
  public void unbind()
  {
    SaveKitActivity target = this.target;
    // Clearing target first makes a repeated unbind fail loudly.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    // Runs from the activity's onDestroy, after which these fields are null.
    target.colorsLayout = null;
    target.kitBackground = null;
    target.kitNameEditText = null;
    target.creatorNameEditText = null;
    target.detailEditText = null;
    target.creatorNameTextView = null;
    target.kitDetailTextView = null;
    target.kitNameTextView = null;
    target.saveButton = null;

    // Detaching the listeners drops the buttons' references to the activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Connects ImportKitFragment's view fields and click handlers to its inflated layout. The
 * constructor looks up each required id, casts it to the field's type and fails with an exception
 * if a view is missing. It routes the import and back buttons to importPressed and back. unbind
 * undoes all of this by nulling the fields and listeners, and may run only once.
 */
package com.syvevia.pads.createkit.activities.importkit;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class ImportKitFragment_ViewBinding implements Unbinder
{
  private ImportKitFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View importKitButtonView;

  private View backView;

  public ImportKitFragment_ViewBinding(final ImportKitFragment target, View source)
  {
    this.target = target;

    View view;
    target.urlEditText = Utils.findRequiredViewAsType(source, R.id.et_url__import_kit, "field 'urlEditText'", EditText.class);
    target.kitNameTextView = Utils.findRequiredViewAsType(source, R.id.t_kitName, "field 'kitNameTextView'", TextView.class);
    target.creatorNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_creator_name__import_kit, "field 'creatorNameTextView'", TextView.class);
    target.kitDetailTextView = Utils.findRequiredViewAsType(source, R.id.tv_kit_detail__import_kit, "field 'kitDetailTextView'", TextView.class);
    target.kitBackground = Utils.findRequiredViewAsType(source, R.id.background_kit, "field 'kitBackground'", ImageView.class);
    target.previewText = Utils.findRequiredViewAsType(source, R.id.t_preview__import_kit, "field 'previewText'", TextView.class);
    // Looked up once and used both as the importKitButton field and as the click source.
    view = Utils.findRequiredView(source, R.id.b_import__import_kit, "field 'importKitButton' and method 'importPressed'");
    target.importKitButton = Utils.castView(view, R.id.b_import__import_kit, "field 'importKitButton'", Button.class);
    importKitButtonView = view;
    // ButterKnife's debouncing listener drops further clicks until a re-enable step posted to the
    // main thread has run, so a quick double tap calls importPressed once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.importPressed();
      }
    });
    target.layoutKitPreview = Utils.findRequiredViewAsType(source, R.id.cl_preview__import_kit, "field 'layoutKitPreview'", ConstraintLayout.class);
    // The back button is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ib_back__import_kit, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.back();
      }
    });
  }

  @Override
  public void unbind()
  {
    ImportKitFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    // These nulls are what the fragment's callbacks check for after onDestroyView.
    target.urlEditText = null;
    target.kitNameTextView = null;
    target.creatorNameTextView = null;
    target.kitDetailTextView = null;
    target.kitBackground = null;
    target.previewText = null;
    target.importKitButton = null;
    target.layoutKitPreview = null;

    // Detaching the listeners drops the views' references to the fragment.
    importKitButtonView.setOnClickListener(null);
    importKitButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Form for naming, describing and colouring a newly built kit, and for storing it. onCreate builds
 * eight colour swatches, makes the three edit fields mirror into the preview labels, and selects
 * the first swatch. savePressed runs a KitSaveTask on CreateKitActivity's static session and pads,
 * then writes a Kit in Realm under the next id from shared preferences and moves the selection to
 * it. It then advances the stored id and returns the new id under "kitId". updateSaveButton is the
 * one validity check: it both dims the button and gates saving.
 */
package com.syvevia.pads.createkit.activities.savekit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.activities.createkit.CreateKitActivity;
import com.syvevia.pads.manager.ads.MopubBaseActivity;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.ui.MainActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class SaveKitActivity extends MopubBaseActivity
{
   @BindView(R.id.t_kitName)               TextView kitNameTextView;
   @BindView(R.id.tv_creator_name__save_kit) TextView creatorNameTextView;
   @BindView(R.id.tv_kit_detail__save_kit) TextView kitDetailTextView;
   @BindView(R.id.ll_colors__save_kit) LinearLayout colorsLayout;
   @BindView(R.id.et_kit_name__save_kit) EditText kitNameEditText;
   @BindView(R.id.et_kit_creator__save_kit) EditText creatorNameEditText;
   @BindView(R.id.et_kit_detail__save_kit) EditText detailEditText;
   @BindView(R.id.background_kit)          ImageView kitBackground;
   @BindView(R.id.b_save__save_kit)        Button saveButton;

   private Unbinder unbinder;

   /**
    * Copies an editor's text to its preview label after each change and rechecks whether saving is
    * allowed.
    */
   final class TextSyncWatcher implements TextWatcher
   {
      public final TextView textView;
      public final EditText editText;

      private TextSyncWatcher(TextView tv, EditText et)
      {
         textView = tv;
         editText = et;
      }

      @Override
      public void afterTextChanged(Editable s)
      {
         // Runs after the input filters, so the preview shows filtered text, e.g. the name already
         // upper-cased.
         textView.setText(editText.getText().toString());
         updateSaveButton();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
      }
   }

   /**
    * colorViews follows the order of colorOptions, so index 0 is the first option added, the
    * default swatch.
    */
   List<ColorImageView> colorViews = new ArrayList<>();
   List<ColorOption> colorOptions = new ArrayList<>();
   /**
    * At most one swatch is selected; selectColor clears the previous one before marking the new
    * one.
    */
   private ColorImageView selectedColorView;
   float density = 1;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_save_kit);
      unbinder = ButterKnife.bind(this);

      density = getResources().getDisplayMetrics().density;

      // The preview uses hexColor and the saved kit uses rgbColor, so the two strings of a pair
      // give the same colour: #f73873 is 247;56;115.
      addColorOption(R.drawable.bg_item_select_color_red_pink, R.drawable.bg_item_select_color_red_pink_on, "#f73873", "247;56;115");
      addColorOption(R.drawable.bg_item_select_color_scarlet, R.drawable.bg_item_select_color_scarlet_on, "#d0021b", "208;2;27");
      addColorOption(R.drawable.bg_item_select_color_orangey_red, R.drawable.bg_item_select_color_orangey_red_on, "#fc6530", "252;101;48");
      addColorOption(R.drawable.bg_item_select_color_vibrant_green, R.drawable.bg_item_select_color_vibrant_green_on, "#00cf02", "0;207;2");
      addColorOption(R.drawable.bg_item_select_color_green_yellow, R.drawable.bg_item_select_color_green_yellow_on, "#bbd809", "187;216;9");
      addColorOption(R.drawable.bg_item_select_color_aqua_marine, R.drawable.bg_item_select_color_aqua_marine_on, "#50e3c2", "80;227;194");
      addColorOption(R.drawable.bg_item_select_color_dark_sky, R.drawable.bg_item_select_color_dark_sky_on, "#4a90e2", "74;144;226");
      addColorOption(R.drawable.bg_item_select_color_vivid_purple, R.drawable.bg_item_select_color_vivid_purple_on, "#9013fe", "144;19;254");

      for (ColorOption colorOption : colorOptions) {
         ColorImageView colorView = new ColorImageView(SaveKitActivity.this);
         // Added before setSelectableDrawableInfo, which casts the layout params to
         // LinearLayout.LayoutParams.
         colorsLayout.addView(colorView);
         colorView.setSelectableDrawableInfo(colorOption);
         colorView.setOnClickListener(new View.OnClickListener()
         {
            @Override public void onClick(View v)
            {
               selectColor((ColorImageView) v);
            }
         });
         colorViews.add(colorView);
      }

      kitNameEditText.addTextChangedListener(new TextSyncWatcher(kitNameTextView, kitNameEditText));
      creatorNameEditText.addTextChangedListener(new TextSyncWatcher(creatorNameTextView, creatorNameEditText));
      detailEditText.addTextChangedListener(new TextSyncWatcher(kitDetailTextView, detailEditText));

      // Gives selectedColorView a value before savePressed reads its rgbColor.
      selectColor(colorViews.get(0));

      // The name is capped at 12 characters and the creator at 20, both upper-cased. The detail is
      // capped at 20 and kept as typed.
      kitNameEditText.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(12),
            new InputFilter.AllCaps()
      });

      creatorNameEditText.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(20),
            new InputFilter.AllCaps()
      });

      detailEditText.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(20)
      });

      // Sets the button's first alpha from whatever text the fields hold now.
      updateSaveButton();
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      unbinder.unbind();
   }

   private void addColorOption(int drawable, int drawableOn, String fillColor, String rgb)
   {
      ColorOption colorOption = new ColorOption();
      colorOption.drawableRes = drawable;
      colorOption.selectedDrawableRes = drawableOn;
      colorOption.hexColor = fillColor;
      colorOption.rgbColor = rgb;
      colorOptions.add(colorOption);
   }

   public final void selectColor(ColorImageView v)
   {
      // Skipped on the first call from onCreate, when nothing is selected yet.
      if (selectedColorView != null) selectedColorView.setSelected(false);
      selectedColorView = v;

      ColorOption info = selectedColorView.getSelectableDrawableInfo();
      // parseColor of a "#rrggbb" string yields a fully opaque colour.
      int color = Color.parseColor(info.hexColor);
      ((GradientDrawable) kitBackground.getBackground()).setColor(color);
      v.setSelected(true);
      kitNameTextView.setTextColor(color);
      kitNameTextView.setShadowLayer(4, 0, 0, color);
   }

   @OnClick
   public void backPressed(final ImageButton backBtn)
   {
      finish();
   }

   @OnClick
   public void savePressed(final Button saveBtn)
   {
      // The button is only dimmed, never disabled, so the same check is repeated here before
      // anything is written.
      if (!updateSaveButton()) {
         Toast.makeText(this, R.string.app_screen_save_kit_kit_fields_required, Toast.LENGTH_SHORT).show();
         return;
      }

      // Runs its prepare, save and complete steps in that order before the Kit record is written.
      KitSaveTask task = new KitSaveTask(CreateKitActivity.kitSessionId, CreateKitActivity.savedPads, this);
      task.prepare();
      task.save();
      task.complete();

      // Prepare KIT & assign ID.
      Realm realm = Realm.getDefaultInstance();

      Kit kit = new Kit();
      kit.setName(kitNameEditText.getText().toString());
      kit.setCreatorName(creatorNameEditText.getText().toString());
      // Taken from the preview label, which the watcher keeps equal to detailEditText.
      kit.setDetail(kitDetailTextView.getText().toString());
      kit.setSessionId(CreateKitActivity.kitSessionId);

      String rgb = selectedColorView.getSelectableDrawableInfo().rgbColor;
      kit.setColor(rgb);
      kit.setSecondaryColor(rgb);

      kit.setCustom(true);
      KitManager kitManager = KitManager.instance;
      // Both the preferences file and the key are named by the same string resource. With nothing
      // stored, the first user kit gets id 2000.
      kit.setId(kitManager.context.getSharedPreferences(kitManager.context.getString(R.string.preferences_next_id_user_kit), MODE_PRIVATE)
            .getLong(kitManager.context.getString(R.string.preferences_next_id_user_kit), 2000L));

      realm.beginTransaction();

      // Unselect current kit.
      Kit kitCurrent = KitManager.getSelectedKit();
      // The previous kit is unselected and the new one selected between the same beginTransaction and
      // commitTransaction calls.
      if (kitCurrent != null) kitCurrent.setSelected(false);

      kit.setSelected(true);
      kit.setCreatedLocally(true);
      kit.setLocal(true);
      realm.copyToRealmOrUpdate(kit);
      // The previous kit's cleared flag is copied back only when one existed.
      if (kitCurrent != null) realm.copyToRealmOrUpdate(kitCurrent);
      realm.commitTransaction();
      realm.close();

      // Advance the next user kit ID.
      KitManager manager = KitManager.instance;
      SharedPreferences preferences = manager.context.getSharedPreferences(manager.context.getString(R.string.preferences_next_id_user_kit), MODE_PRIVATE);
      // The same default is used, so after a first save with id 2000 the stored value becomes
      // 2001. apply writes in the background.
      long nextId = preferences.getLong(manager.context.getString(R.string.preferences_next_id_user_kit), 2000L) + 1L;
      SharedPreferences.Editor editor = preferences.edit();
      editor.putLong(manager.context.getString(R.string.preferences_next_id_user_kit), nextId);
      editor.apply();

      // UI.
      MainActivity.setShouldReload(false);

      // The same "kitId" key that ImportKitFragment returns.
      Intent returnIntent = new Intent().putExtra("kitId", kit.getId());
      setResult(RESULT_OK, returnIntent);
      finish();
   }

   private boolean updateSaveButton()
   {
      // Only the name and creator are required; the detail may be empty. A 0.5 alpha marks the
      // form as not ready.
      if (kitNameEditText.getText().length() > 0 && creatorNameEditText.getText().length() > 0) {
         saveButton.setAlpha(1.0f);
         return true;
      } else {
         saveButton.setAlpha(0.5f);
         return false;
      }
   }

}

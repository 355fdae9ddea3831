/*
 * Binds the views of a kit preview screen to a UserKitPreviewFragment and connects eight clickable
 * views to the fragment's handler methods, using Butter Knife helpers. The constructor finds each
 * view by id in the source view and casts it to the type of the matching field. For each clickable
 * view it also keeps a private reference, so that its listener can be removed later. unbind undoes
 * this work: it nulls the fragment's view fields, detaches each listener, and throws if it is
 * called a second time on the same binding.
 */
package com.syvevia.pads.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

import me.grantland.widget.AutofitTextView;

public class UserKitPreviewFragment_ViewBinding implements Unbinder {
   private UserKitPreviewFragment target;
   /**
    * These eight references exist only so that unbind can remove the click listeners. Two of the
    * views (back and play kit) have no field on the fragment, so for those this is the only
    * reference held.
    */
   private View viewShare;
   private View viewMore;
   private View viewBack;
   private View viewOptions;
   private View viewPlayKit;
   private View viewFavorite;
   private View viewRemove;
   private View viewEdit;

   /**
    * Every lookup here is required, so a layout missing any of these ids fails during binding
    * rather than at first use. The quoted strings name the field or method involved, and they only
    * appear in the error message.
    */
   public UserKitPreviewFragment_ViewBinding(final UserKitPreviewFragment target, View source) {
      this.target = target;
      target.titleName2 = Utils.findRequiredViewAsType(source, R.id.tv_kitname, "field 'titleName2'", TextView.class);
      target.musicName2 = Utils.findRequiredViewAsType(source, R.id.t_music_name2, "field 'musicName2'", TextView.class);
      target.authorName2 = Utils.findRequiredViewAsType(source, R.id.t_author_ame2, "field 'authorName2'", TextView.class);
      target.userKitLayout = Utils.findRequiredViewAsType(source, R.id.ll_userkit, "field 'userKitLayout'", LinearLayout.class);
      target.downloadCountLayout = Utils.findRequiredViewAsType(source, R.id.ll_downloads, "field 'downloadCountLayout'", LinearLayout.class);
      target.downloadCount = Utils.findRequiredViewAsType(source, R.id.tv_downloads, "field 'downloadCount'", TextView.class);
      // A single lookup serves both the btnFavorite field and the setFavorite click handler.
      // castView then checks that this same view is an ImageButton.
      View view = Utils.findRequiredView(source, R.id.ib_favorite, "field 'btnFavorite' and method 'setFavorite'");
      target.btnFavorite = Utils.castView(view, R.id.ib_favorite, "field 'btnFavorite'", ImageButton.class);
      this.viewFavorite = view;
      // DebouncingOnClickListener forwards a click to doClick only when its debounce allows it, so
      // rapid repeated taps do not run the handler twice. Every listener below follows the same
      // pattern.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.setFavorite();
         }
      });
      target.kitBackground = Utils.findRequiredViewAsType(source, R.id.background_kit, "field 'kitBackground'", ImageView.class);
      target.kitName = Utils.findRequiredViewAsType(source, R.id.t_kitName, "field 'kitName'", AutofitTextView.class);
      view = Utils.findRequiredView(source, R.id.rl_options, "field 'optionsLayout' and method 'optionsClicked'");
      target.optionsLayout = Utils.castView(view, R.id.rl_options, "field 'optionsLayout'", RelativeLayout.class);
      this.viewOptions = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.optionsClicked();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_remove, "field 'optionRemove' and method 'optionsRemoveClicked'");
      target.optionRemove = Utils.castView(view, R.id.rl_remove, "field 'optionRemove'", RelativeLayout.class);
      this.viewRemove = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.optionsRemoveClicked();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_edit, "field 'optionEdit' and method 'editKitPressed'");
      target.optionEdit = Utils.castView(view, R.id.rl_edit, "field 'optionEdit'", RelativeLayout.class);
      this.viewEdit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.editKitPressed();
         }
      });
      target.titleOptions = Utils.findRequiredViewAsType(source, R.id.t_title_options, "field 'titleOptions'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ib_share, "field 'btnShareKit' and method 'shareKit'");
      target.btnShareKit = Utils.castView(view, R.id.ib_share, "field 'btnShareKit'", ImageButton.class);
      this.viewShare = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.shareKit();
         }
      });
      view = Utils.findRequiredView(source, R.id.ib_more, "field 'btnMore' and method 'showMenu'");
      target.btnMore = Utils.castView(view, R.id.ib_more, "field 'btnMore'", ImageButton.class);
      this.viewMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.showMenu();
         }
      });
      // Only the click handler is bound for back and play kit, so the view is stored here and
      // nowhere on the fragment.
      view = Utils.findRequiredView(source, R.id.ib_back__previewkit, "method 'back'");
      this.viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.back();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_btn_playkit2, "method 'playKit'");
      this.viewPlayKit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.playKit();
         }
      });
   }

   @Override
   public final void unbind() {
      // The target field is read into a local and set to null before any cleanup. This means a
      // second unbind sees null and takes the throwing branch.
      UserKitPreviewFragment target = this.target;
      if (target != null) {
         this.target = null;
         // Clearing these fields stops the fragment from holding views that belong to a view
         // hierarchy it no longer shows.
         target.titleName2 = null;
         target.musicName2 = null;
         target.authorName2 = null;
         target.userKitLayout = null;
         target.downloadCountLayout = null;
         target.downloadCount = null;
         target.btnFavorite = null;
         target.kitBackground = null;
         target.kitName = null;
         target.optionsLayout = null;
         target.optionRemove = null;
         target.optionEdit = null;
         target.titleOptions = null;
         target.btnShareKit = null;
         target.btnMore = null;
         // Each anonymous listener captures target, so removing it breaks the link from a view
         // that outlives the binding back to the fragment. Every view stored by the constructor is
         // cleared here, so none of these calls can hit a null view.
         this.viewFavorite.setOnClickListener(null);
         this.viewFavorite = null;
         this.viewOptions.setOnClickListener(null);
         this.viewOptions = null;
         this.viewRemove.setOnClickListener(null);
         this.viewRemove = null;
         this.viewEdit.setOnClickListener(null);
         this.viewEdit = null;
         this.viewShare.setOnClickListener(null);
         this.viewShare = null;
         this.viewMore.setOnClickListener(null);
         this.viewMore = null;
         this.viewBack.setOnClickListener(null);
         this.viewBack = null;
         this.viewPlayKit.setOnClickListener(null);
         this.viewPlayKit = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}

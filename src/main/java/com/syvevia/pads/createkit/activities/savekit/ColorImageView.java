/*
 * Swatch image whose picture follows its own selected flag, showing either the normal or the "on"
 * drawable of its ColorOption. setSelectableDrawableInfo must run first, after the view has been
 * added to a LinearLayout, because it also sizes the view as an equal-weight child.
 */
package com.syvevia.pads.createkit.activities.savekit;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ColorImageView extends AppCompatImageView
{
   private ColorOption drawableInfo;
   /**
    * Shadows View's selection state. setSelected never calls the superclass, so only the image
    * changes.
    */
   private boolean selected;

   @Override public boolean isSelected()
   {
      return selected;
   }

   @Override public void setSelected(boolean selected)
   {
      this.selected = selected;
      if (this.selected) {
         setImageResource(drawableInfo.selectedDrawableRes);
      } else {
         setImageResource(drawableInfo.drawableRes);
      }
   }

   public ColorImageView(Context context)
   {
      super(context);
   }

   public ColorImageView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public ColorImageView(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
   }

   public ColorOption getSelectableDrawableInfo()
   {
      return drawableInfo;
   }

   public void setSelectableDrawableInfo(ColorOption info)
   {
      drawableInfo = info;
      setImageResource(info.drawableRes);

      float ds = getResources().getDisplayMetrics().density;
      // The cast needs LinearLayout params, so the view must already be in a LinearLayout. At
      // density 2.0 the 5dp margin and padding become 10px.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
      layoutParams.weight = 1.0f;
      layoutParams.leftMargin = (int) (5 * ds);
      setPadding(0, (int) (5 * ds), (int) (5 * ds), (int) (5 * ds));
   }
}

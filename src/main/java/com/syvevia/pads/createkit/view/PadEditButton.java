/*
 * Image button for one pad slot whose looks follow two pieces of state: whether it is selected and
 * whether it holds a PadEditInfo. The background is chosen among four drawables from that pair,
 * and the image is chosen from the pad's color. Selection lives in this class's own field instead
 * of the framework's selected state.
 */
package com.syvevia.pads.createkit.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.pad.PadEditInfo;

public class PadEditButton extends AppCompatImageButton{
    /**
     * super.setSelected is never called, so the framework's selected state is never changed by
     * this class.
     */
    private boolean selected = false;
    private PadEditInfo padEditInfo;

    public PadEditButton(Context context) {
        super(context);
    }

    public PadEditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PadEditButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            if (this.padEditInfo == null) {
                this.setBackgroundResource(R.drawable.bg_pad_selected_empty);
            } else {
                this.setBackgroundResource(R.drawable.bg_pad_selected);
            }
        } else {
            if (this.padEditInfo == null) {
                this.setBackgroundResource(R.drawable.bg_pad_empty);
            } else {
                this.setBackgroundResource(R.drawable.bg_pad);
            }
        }
    }

    public void setPadEditInfo(PadEditInfo padEditInfo) {
        this.padEditInfo = padEditInfo;
        // A null info always sets bg_pad_empty, whatever the selection, and resource 0 removes the
        // image.
        if (padEditInfo == null) {
            this.setBackgroundResource(R.drawable.bg_pad_empty);
            this.setImageResource(0);
            return;
        }
        if (this.selected) {
            this.setBackgroundResource(R.drawable.bg_pad_selected);
        } else {
            this.setBackgroundResource(R.drawable.bg_pad);
        }
        // A color not matched by these four cases leaves the image that was already shown.
        switch (padEditInfo.color) {
            case PINK:
                this.setImageResource(R.drawable.pad_pink);
                break;
            case ORANGE:
                this.setImageResource(R.drawable.pad_orange);
                break;
            case GREEN:
                this.setImageResource(R.drawable.pad_green);
                break;
            case BLUE:
                this.setImageResource(R.drawable.pad_blue);
                break;
        }
    }

    public PadEditInfo getPadEditInfo() {
        return padEditInfo;
    }
}

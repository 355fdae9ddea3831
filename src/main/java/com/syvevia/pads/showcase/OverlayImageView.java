/*
 * setRect stores the cut-out rectangle and requests a redraw. onDraw then paints the image, the
 * tint and the cut-out, in that order. Each constructor switches the view to a software layer,
 * which the cut-out relies on.
 */
package com.syvevia.pads.showcase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvevia.pads.R;

// Dims the whole view and clears a rounded hole where the rect lies.
public final class OverlayImageView extends ImageView {
    /**
     * Null means no cut-out is drawn.
     */
    private RectF rect;
    private final float cornerRadius = 10.0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * Passing null removes the cut-out on the next draw.
     */
    public final void setRect(RectF rectF) {
        this.rect = rectF;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The black_50 colour is drawn over the image that super.onDraw just painted.
        if (canvas != null) {
            canvas.drawColor(getResources().getColor(R.color.black_50));
        }
        RectF rectF = this.rect;
        if (rectF != null) {
            // CLEAR sets the covered pixels to fully transparent, erasing both the tint and the
            // image there.
            this.paint.setXfermode(this.clearXfermode);
            if (canvas != null) {
                // The 10-unit radius is used for both x and y corners.
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, this.paint);
            }
        }
    }

    public OverlayImageView(Context context) {
        super(context);
        // The software layer gives the view its own buffer, so CLEAR clears pixels to transparency
        // rather than leaving black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public OverlayImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public OverlayImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
}

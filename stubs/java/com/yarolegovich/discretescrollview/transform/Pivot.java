/*
 * Stand-in for discrete-scrollview's Pivot (not served here): the point of an item that scaling
 * keeps in place. Only the pivots the app names.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {
    private final boolean axisX;
    private final float fraction;

    private Pivot(boolean axisX, float fraction) {
        this.axisX = axisX;
        this.fraction = fraction;
    }

    public void setOn(View view) {
        if (axisX) {
            view.setPivotX(view.getWidth() * fraction);
        } else {
            view.setPivotY(view.getHeight() * fraction);
        }
    }

    public enum X {
        CENTER(0.5f);

        private final float fraction;

        X(float fraction) {
            this.fraction = fraction;
        }

        public Pivot create() {
            return new Pivot(true, fraction);
        }
    }

    public enum Y {
        BOTTOM(1f);

        private final float fraction;

        Y(float fraction) {
            this.fraction = fraction;
        }

        public Pivot create() {
            return new Pivot(false, fraction);
        }
    }
}

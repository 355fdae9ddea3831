/*
 * Stand-in for discrete-scrollview's item transformer interface (not served here): shapes an item
 * by its offset from the centre of DiscreteScrollView.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /**
     * position: 0 at the centre, -1 one item to the left, 1 one item to the right.
     */
    void transformItem(View item, float position);
}

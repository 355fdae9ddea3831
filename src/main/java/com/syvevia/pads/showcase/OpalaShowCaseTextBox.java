/*
 * Custom FrameLayout that inflates show_case_text_box_layout into itself and exposes its title,
 * subtitle, indicator image and container. Every constructor inflates first and then calls
 * initViews, which binds the four child views. The getters and setters then work on those bound
 * fields.
 */
package com.syvevia.pads.showcase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevia.pads.R;

import kotlin.jvm.internal.Intrinsics;

public final class OpalaShowCaseTextBox extends FrameLayout {
    /**
     * Bound in initViews; setTitle throws if it is still null.
     */
    private TextView titleTextView;
    /**
     * Bound in initViews; setSubtitle throws if it is still null and it is given a non-null
     * string.
     */
    private TextView subTitleTextView;
    public ImageView indicatorImageView;

    public ViewGroup containerLayout;

    /**
     * Throws an uninitialized-property exception instead of returning null, for example if the
     * field was set to null through the public field.
     */
    public final ImageView getIndicatorImageView() {
        ImageView imageView = this.indicatorImageView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("indicatorImageView");
        }
        return imageView;
    }

    /**
     * Rejects null with an exception; the public field itself can still be assigned null directly.
     */
    public final void setIndicatorImageView(ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
        this.indicatorImageView = imageView;
    }

    /**
     * Same rule as the indicator getter: throws rather than return null.
     */
    public final ViewGroup getContainerLayout() {
        ViewGroup containerLayout = this.containerLayout;
        if (containerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("containerLayout");
        }
        return containerLayout;
    }

    public final void setContainerLayout(ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "<set-?>");
        this.containerLayout = viewGroup;
    }

    public OpalaShowCaseTextBox(Context context) {
        super(context);
        // Inflation must come before initViews, because initViews searches the inflated children
        // by id.
        inflate(context, R.layout.show_case_text_box_layout, this);
        initViews();
    }

    public OpalaShowCaseTextBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.show_case_text_box_layout, this);
        initViews();
    }

    public OpalaShowCaseTextBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(context, R.layout.show_case_text_box_layout, this);
        initViews();
    }

    /**
     * Each lookup throws if the layout lacks the id, so a missing view fails at construction
     * rather than later. The casts also throw if a view has a different type.
     */
    private void initViews() {
        View titleView = findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "findViewById(R.id.title)");
        this.titleTextView = (TextView) titleView;
        View subtitleView = findViewById(R.id.subtitle);
        Intrinsics.checkExpressionValueIsNotNull(subtitleView, "findViewById(R.id.subtitle)");
        this.subTitleTextView = (TextView) subtitleView;
        View indicatorView = findViewById(R.id.iv_indicator);
        Intrinsics.checkExpressionValueIsNotNull(indicatorView, "findViewById(R.id.iv_indicator)");
        this.indicatorImageView = (ImageView) indicatorView;
        View containerView = findViewById(R.id.l_container_layout);
        Intrinsics.checkExpressionValueIsNotNull(containerView, "findViewById(R.id.l_container_layout)");
        this.containerLayout = (ViewGroup) containerView;
    }

    /**
     * A null argument throws here, unlike setSubtitle.
     */
    public final void setTitle(String str) {
        Intrinsics.checkParameterIsNotNull(str, "string");
        TextView textView = this.titleTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        textView.setText(str);
    }

    /**
     * A null subtitle is ignored and leaves any earlier text in place.
     */
    public final void setSubtitle(String str) {
        if (str != null) {
            TextView textView = this.subTitleTextView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("subTitleTextView");
            }
            textView.setText(str);
        }
    }
}

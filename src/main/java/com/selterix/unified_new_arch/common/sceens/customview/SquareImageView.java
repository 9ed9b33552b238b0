/*
 * Keeps an image view square by measuring normally, then replacing the measured height with the
 * measured width.
 */
package com.selterix.unified_new_arch.common.sceens.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This class is added to have Square image view.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A view measured 300 px wide ends up 300 px tall, whatever height the parent allowed.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}

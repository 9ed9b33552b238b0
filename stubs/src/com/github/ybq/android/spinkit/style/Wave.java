/*
 * Stand-in for Android-SpinKit's Wave style (com.github.ybq:Android-SpinKit, not served on Maven
 * Central): a plain drawable of five bars used as a ProgressBar's indeterminate drawable.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Wave extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Wave() {
        paint.setColor(0xFF607D8B);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width() / 9f;
        for (int i = 0; i < 5; i++) {
            float left = b.left + w * (2 * i);
            canvas.drawRect(left, b.top + b.height() / 4f, left + w, b.bottom - b.height() / 4f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

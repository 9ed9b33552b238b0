/*
 * Single-method callback that is handed a RectF describing new bounds.
 */
package app.gesture;

import android.graphics.RectF;

public interface OnBoundsChangedListener {
    void onBoundsChanged(RectF rectF);
}

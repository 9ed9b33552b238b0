/*
 * Overlay graphic that draws one fixed bitmap, placed by the overlay's transformation matrix,
 * using default paint settings because the paint is null.
 */
package app.barcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.selterix.unified_new_arch.mlbarcodereader.GraphicOverlay;

public class BitmapGraphic extends GraphicOverlay.Graphic {
    public final Bitmap bitmap;

    public BitmapGraphic(GraphicOverlay overlay, Bitmap bitmap) {
        super(overlay);
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, getTransformationMatrix(), null);
    }
}

/*
 * Draws one detected barcode's bounding box on a GraphicOverlay as a green outline with a 4-pixel
 * stroke. The constructor sets the barcode and the paint once. draw maps each edge of the box
 * through the overlay's translateX and translateY before drawing it, and throws if it was built
 * without a barcode.
 */
package app.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.selterix.unified_new_arch.mlbarcodereader.GraphicOverlay;

import com.google.mlkit.vision.barcode.Barcode;

public class BarcodeBoxGraphic extends GraphicOverlay.Graphic {
    public final Barcode barcode;
    public final Paint paint;

    public BarcodeBoxGraphic(GraphicOverlay overlay, Barcode barcode) {
        super(overlay);
        this.barcode = barcode;
        this.paint = new Paint();
        this.paint.setColor(Color.GREEN);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4.0f);
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.barcode == null) {
            throw new IllegalStateException("Attempting to draw a null barcode.");
        }
        // Copies the integer box into a float RectF, so that each edge can be replaced in place by
        // its translated value.
        RectF rect = new RectF(this.barcode.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, this.paint);
    }
}

/* Stand-in for ML Kit (com.google.mlkit, not served on Maven Central here): the barcode scanner decodes bitmaps with ZXing. */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

public class BarcodeScanner implements AutoCloseable {

    BarcodeScanner() {
    }

    public Task<List<Barcode>> process(InputImage image) {
        List<Barcode> found = new ArrayList<>();
        Bitmap bitmap = image.getBitmap();
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            try {
                Result r = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
                Rect box = new Rect(w, h, 0, 0);
                for (ResultPoint p : r.getResultPoints()) box.union((int) p.getX(), (int) p.getY());
                found.add(new Barcode(r.getText(), box));
            } catch (NotFoundException ignored) {
                // no barcode in this image
            }
        }
        return Tasks.forResult(found);
    }

    @Override
    public void close() {
    }
}

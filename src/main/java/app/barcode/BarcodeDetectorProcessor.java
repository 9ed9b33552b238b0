package app.barcode;

import android.content.Context;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.selterix.unified_new_arch.mlbarcodereader.GraphicOverlay;

/**
 * Reads barcodes from the camera frames of the MPS scan screens with ML Kit: each value found is
 * outlined on the overlay and handed to the listener; the frame is closed when the detection ends,
 * so the camera sends the next one.
 */
public class BarcodeDetectorProcessor implements BarcodeProcessor {

    public static final String TAG = "BarcodeDetector";
    public final BarcodeScanner scanner;
    public final BarcodeReadListener listener;
    public final Context context;
    public boolean stopped;

    public BarcodeDetectorProcessor(Context context, BarcodeReadListener listener) {
        this.context = context;
        this.listener = listener;
        this.scanner = BarcodeScanning.getClient();
    }

    @Override
    public void process(ImageProxy imageProxy, GraphicOverlay overlay) throws MlKitException {
        if (stopped) {
            imageProxy.close();
            return;
        }
        InputImage image = InputImage.fromMediaImage(imageProxy.getImage(),
                imageProxy.getImageInfo().getRotationDegrees());
        scanner.process(image)
                .addOnSuccessListener(barcodes -> {
                    overlay.clear();
                    for (Barcode barcode : barcodes) {
                        overlay.add(new BarcodeBoxGraphic(overlay, barcode));
                        if (barcode.getRawValue() != null && listener != null) {
                            listener.onBarcodeDetected(barcode.getRawValue());
                        }
                    }
                    overlay.postInvalidate();
                })
                .addOnFailureListener(e -> Log.e(TAG, "Barcode detection failed", e))
                .addOnCompleteListener(task -> imageProxy.close());
    }

    @Override
    public void stop() {
        stopped = true;
        scanner.close();
    }
}

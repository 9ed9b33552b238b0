/*
 * Contract for a barcode detector that takes camera frames with an overlay to draw on, and that is
 * stopped to release its resources.
 */
package app.barcode;

import com.selterix.unified_new_arch.mlbarcodereader.GraphicOverlay;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.MlKitException;

public interface BarcodeProcessor {
    /**
     * Detect barcode
     *
     */
    void process(ImageProxy imageProxy, GraphicOverlay overlay) throws MlKitException;

    /**
     * Stop and release processor
     */
    void stop();
}

package app.barcode;

import com.selterix.unified_new_arch.mlbarcodereader.GraphicOverlay;

import d.d.b.r2;

/**
 * Handles one image frame per process call, with the overlay supplied each time.
 */
public interface BarcodeProcessor {
    /**
     * Detect barcode
     *
     */
    void process(r2 imageProxy, GraphicOverlay overlay);

    /**
     * Stop and release processor
     */
    void stop();
}

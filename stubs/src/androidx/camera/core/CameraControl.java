/* Stand-in for CameraX (androidx.camera, not served on Maven Central here). This machine has no camera: use cases bind, but no frame is ever delivered to an analyzer. */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    /** The torch state asked for; there is no torch here, the future completes at once. */
    ListenableFuture<Void> enableTorch(boolean torch);
}

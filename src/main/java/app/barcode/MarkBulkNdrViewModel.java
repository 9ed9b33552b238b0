package app.barcode;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import d.d.c.c;
import d.j.f.b;
import d.r.a;
import d.r.q_2;

import java.util.concurrent.ExecutionException;

public final class MarkBulkNdrViewModel extends a {
    public q_2<c> cameraProviderData;

    public MarkBulkNdrViewModel(Application app) { super(app); }

    /**
     * Created on the first call only, so later calls share one LiveData. It receives a value when
     * the future completes. On failure the error is logged and no value is set.
     */
    public LiveData<c> getCameraProvider() {
        if (cameraProviderData == null) {
            cameraProviderData = new q_2<>();
            f.j.c.a.a.a cameraProvider = c.c(f());
            cameraProvider.b(() -> {
                try {
                    ((q_2) cameraProviderData).n(cameraProvider.get());
                } catch (ExecutionException | InterruptedException e) {
                    // Handle any errors (including cancellation) here.
                    Log.e("CameraXViewModel", "Unhandled exception", e);
                }
            }, b.i(f()));
        }

        return cameraProviderData;
    }
}

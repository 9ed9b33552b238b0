/*
 * Holds a CameraX ProcessCameraProvider in LiveData that is obtained lazily, so it lives as long
 * as the ViewModel does. The first getCameraProvider call starts the provider future and publishes
 * its result on the main thread. Later calls return the same LiveData. If the future fails, the
 * error is only logged and the LiveData stays without a value.
 */
package app.barcode;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutionException;

public final class MarkBulkNdrViewModel extends AndroidViewModel {
    public MutableLiveData<ProcessCameraProvider> cameraProviderData;

    public MarkBulkNdrViewModel(Application app) { super(app); }

    public LiveData<ProcessCameraProvider> getCameraProvider() {
        if (cameraProviderData == null) {
            cameraProviderData = new MutableLiveData<>();
            com.google.common.util.concurrent.ListenableFuture<ProcessCameraProvider> cameraProvider = ProcessCameraProvider.getInstance(getApplication());
            // The listener runs on the main executor, which is why calling setValue (main thread
            // only) is valid inside it.
            cameraProvider.addListener(() -> {
                try {
                    ((MutableLiveData) cameraProviderData).setValue(cameraProvider.get());
                } catch (ExecutionException | InterruptedException e) {
                    // Handle any errors (including cancellation) here.
                    Log.e("CameraXViewModel", "Unhandled exception", e);
                }
            }, ContextCompat.getMainExecutor(getApplication()));
        }

        return cameraProviderData;
    }
}

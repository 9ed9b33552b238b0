/*
 * Contract for the NDR scan summary presenter: view binding, alerts, reason lookup, an image
 * counter with capture, proof saving and validation, signature handling, and switching to the
 * completed layout.
 */
package app.rto.ndrscan;

import android.content.Intent;
import android.view.View;

public interface NdrScanView {
    public void bindViews(View view);

    public void showAlert(String message);

    public void decrementImageCount();

    public void loadReasons();

    public int getImageCount();

    public void saveProof(String taskId, String reason);

    public String getReasonCode();

    public void onSignatureCaptured(Intent intent, String taskId, String reason);

    public String getReasonName();

    public boolean validateProof(View view, String otp);

    public void captureImage();

    void showCompletedLayout();

    boolean validateImages();
}

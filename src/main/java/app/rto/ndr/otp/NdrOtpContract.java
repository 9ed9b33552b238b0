/*
 * Operations of the NDR OTP screen: OTP entry and its not-available path, no-OTP reasons,
 * proof-image capture and counting, and task display.
 */
package app.rto.ndr.otp;

import android.view.View;

import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

public interface NdrOtpContract {
    void captureImage(String clientId);
    /**
     * The implementation returns false after showing an alert when the OTP, reason or image
     * requirements are not met.
     */
    boolean validateInputs(int otp, boolean showOtp, boolean isRequired);
    void decrementImageCount();
    void disableOtpInput();
    int getImageCount();
    void onImageCaptured(String taskId, String clientId);
    void showPodCard();
    String getNoOtpReasonId();
    void showNoOtpReasonSpinner();
    void hideNoOtpReasonSpinner();
    void enableOtpInput();
    void clearOtpInput();
    String getNoOtpReasonLabel();
    void showTaskDetails(FMTaskModel taskModel);
    void setupNoOtpReasons();
    void showOtpLayout();
    void initViews(View view);
    void showNdrReasons(FMTaskModel taskModel);
}

/*
 * Operations a screen calls to request vendor OTPs for tasks, read back the OTP reference and
 * submit a finished task.
 */
package app.quanovia.otp;

import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import java.util.ArrayList;

public interface VendorOtpContract {

    void submitTask(FMTaskModel tasksModel);

    int getOtpRef();

    void sendOtpForTasks(ArrayList<FMTaskModel> tasksModel, boolean isSendOTpRequest);
}

/*
 * Declares the two actions the RTO task screen asks of its presenter: submitting vendor partial
 * lists with a reason, and completing a task.
 */
package app.rto.tasks;

import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import java.util.ArrayList;
import java.util.HashMap;

public interface RtoTaskContract {
    void submitPartialList(HashMap<String, ArrayList<PartialListModel>> partialListsByVendor, String noOtpReason);
    void onTaskProceed(FMTaskModel taskStrip);

}

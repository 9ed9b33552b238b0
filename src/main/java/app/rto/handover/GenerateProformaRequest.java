package app.rto.handover;

import android.content.Context;

import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.model.PerformaResponseModel;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.ResponseCallback;

/**
 * Generates the handover OTP again for one vendor group (the map holds that group only), for a
 * drop (isCompleteNdr false) or for closing an undelivered task (true). The callback gets the
 * group's new proforma entry.
 */
public class GenerateProformaRequest extends ProformaRequest {
    public final ResponseCallback<PerformaResponseModel> singleCallback;

    public GenerateProformaRequest(Context context, boolean isCompleteNdr, ResponseCallback<PerformaResponseModel> callback,
                                   HashMap<String, ArrayList<PartialListModel>> vendorGroup) {
        super(context, null, vendorGroup);
        this.isCompleteNdr = isCompleteNdr;
        this.singleCallback = callback;
    }

    @Override
    public void deliver(boolean success, ArrayList<PerformaResponseModel> results, int code, String message) {
        boolean found = success && !results.isEmpty();
        singleCallback.onResult(found, found ? results.get(0) : null, code, message);
    }
}

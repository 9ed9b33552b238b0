/*
 * Asks the server for the in-scan, pending and shortage bag counts of one connection schedule at
 * the current hub and relays them as a Handler message. The whole query is built into the GET URL
 * at construction, so setParams only supplies an empty body. A result code of 100 sends message
 * 140 with the three counts; any other code marks the request failed and throws with the server's
 * message.
 */
package app.galravo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.helpers.AppUtils;
import app.network.BaseRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

public class InScanPendingCountTask extends BaseRequest {

    public static final String TAG = "d";
    public final Handler handler;

    public InScanPendingCountTask(boolean isFingerPrintSet, FragmentActivity activityContext, Handler handler, GalraVoModel model) {
        // The schedule id and hub id are read once here, so a hub change after construction does
        // not affect this instance.
        super(true, isFingerPrintSet, activityContext, Request.Method.GET, BaseRequest.getBaseUrl(activityContext) + "getInScanPendingCount?ConnectionScheduleMasterId=" + model.getConSchdMasterId() + "&CurrentHubId=" + AppUtils.getHubDetails(activityContext).getHubId());
        this.handler = handler;
    }

    @Override
    public void setParams(Object request) {
        this.params = new JSONObject();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject responseObject = new JSONObject(response);
        int resultCode = responseObject.optInt("ResultCode");
        String returnMessage = responseObject.optString("ReturnMessage");
        // optInt yields 0 for a missing count, so a reply that lacks one of these keys reports
        // zero for it rather than failing.
        int pendingCount = responseObject.optInt("InscanPendingBagsCount");
        int inScanCount = responseObject.optInt("InScannedBagsCount");
        int shortageCount = responseObject.optInt("ShortageBagsCount");
        if (resultCode == 100) {
            hasError = false;
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putInt("scanoutcount", inScanCount);
            bundle.putInt("pending_bag_count", pendingCount);
            bundle.putInt("shortage_bag_count", shortageCount);
            msg.what = 140;
            handler.sendMessage(msg);
        } else {
            hasError = true;
            throw new Exception(returnMessage);
        }
    }
}

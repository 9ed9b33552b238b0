/*
 * Fetches pending parent entries of one connection schedule at the current hub and passes them to
 * a Handler. parseResponse fills pendingList and returnMessage, and onResponse sends message 140
 * with both when hasError is false. Code 101 instead sends message 130 with the server text
 * straight from parseResponse and sets hasError, so onResponse stays silent. Any other code logs a
 * failure event and throws.
 */
package app.galravo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingParentMpsTask extends BaseRequest {

    public final Handler handler;
    public ArrayList<GalraVoModel> pendingList;
    public String returnMessage;
    public String logTag;
    public int resultCode;

    public PendingParentMpsTask(boolean isFingerPrintSet, Context context, Handler handler, String connectionScheduleMasterId) {
        // A GET with every argument in the query string, so setParams has nothing to add.
        super(isFingerPrintSet, context, Request.Method.GET, BaseRequest.getBaseUrl(context) + "getPendingParentmpsDetailsByCSMID?connectionScheduleMasterId=" + connectionScheduleMasterId + "&hubId=" + AppPreferences.getInstance(context).getHubId());
        logTag = PendingParentMpsTask.class.getSimpleName();
        this.handler = handler;
        Log.d(logTag, "URL" + BaseRequest.getBaseUrl(context) + "getPendingParentmpsDetailsByCSMID?connectionScheduleMasterId=" + connectionScheduleMasterId + "&hubId=" + AppPreferences.getInstance(context).getHubId());
    }

    @Override
    public void setParams(Object request) {

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: " + response);
        // Unlike PaperBagsDetailsTask, the success message also carries the server text under
        // retnMSg.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle data = msg.getData();
            data.putParcelableArrayList("pending_list", pendingList);
            data.putString("retnMSg", returnMessage);
            msg.what = 140;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject responseObject = new JSONObject(response);
        resultCode = responseObject.optInt("ResultCode");
        returnMessage = responseObject.optString("ReturnMessage");
        switch (resultCode) {
            case 100:
                hasError = false;
                JSONArray jsonArray = responseObject.getJSONArray("ResponseData");
                // Allocated only after getJSONArray succeeds, so a missing ResponseData array
                // throws JSONException and leaves pendingList as it was.
                pendingList = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GalraVoModel model = new GalraVoModel();
                        // Rows are read with the same keys as the paper bag list, paperbagno
                        // included, so each GalraVoModel holds only the schedule id, bag number
                        // and THC number.
                        model.setConSchdMasterId(jsonObject.optInt("connectionschedulemasterid"));
                        model.setBagNo(jsonObject.optString("paperbagno"));
                        // Example: a thcno of 7 is stored as "7", and an absent one is stored as
                        // "0".
                        model.setTHCNo(String.valueOf(jsonObject.optInt("thcno")));
                        pendingList.add(model);
                    }
                }
                AnalyticsLogger.logEvent("Canvas Bag InScan paperless pending list success", "","", context);
                break;
            // This code logs no analytics event, unlike the success and failure branches.
            case 101:
                hasError = true;
                Message msg = handler.obtainMessage();
                msg.getData().putString("retnMSg", returnMessage);
                msg.what = 130;
                handler.sendMessage(msg);
                break;
            default:
                hasError = true;
                AnalyticsLogger.logEvent("Canvas Bag InScan paperless pending list fail", "","", context);
                throw new Exception(returnMessage);
        }

    }

}

/*
 * Fetches the paper bags of one connection schedule at the current hub and passes them to a
 * Handler. The schedule id and hub id go into the GET URL at construction, so setParams does
 * nothing. parseResponse fills paperBagList on code 100, and onResponse sends message 40 with that
 * list when hasError is false. Code 101 sends message 60 with the server text directly from
 * parseResponse, and any other code throws.
 */
package app.galravo;

import android.content.Context;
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

public class PaperBagsDetailsTask extends BaseRequest {

    public final Handler handler;
    public ArrayList<GalraVoModel> paperBagList;
    public String returnMessage;
    public String logTag;
    public int resultCode;

    public PaperBagsDetailsTask(boolean isFingerPrintSet, Context context, Handler handler, String connectionScheduleMasterId) {
        super(isFingerPrintSet, context, Request.Method.GET, BaseRequest.getBaseUrl(context) + "getPaperBagsDetailsByCSMID?connectionScheduleMasterId=" + connectionScheduleMasterId + "&hubId=" + AppPreferences.getInstance(context).getHubId());
        logTag = PaperBagsDetailsTask.class.getSimpleName();
        this.handler = handler;
        Log.d(logTag, "URL" + BaseRequest.getBaseUrl(context) + "getPaperBagsDetailsByCSMID?connectionScheduleMasterId=" + connectionScheduleMasterId + "&hubId=" + AppPreferences.getInstance(context).getHubId());
    }

    @Override
    public void setParams(Object request) {

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.getData().putParcelableArrayList("pending_list", paperBagList);
            // Message 40 carries the list under pending_list, the same key that
            // PendingParentMpsTask uses for its message 140.
            msg.what = 40;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject responseObject = new JSONObject(response);
        resultCode = responseObject.optInt("ResultCode");
        returnMessage = responseObject.optString("ReturnMessage");
        switch (resultCode) {
            case 100: {
                hasError = false;
                JSONArray jsonArray = responseObject.getJSONArray("ResponseData");
                // Created only after getJSONArray succeeds, so a missing ResponseData throws
                // before the list is replaced and the field keeps its earlier value.
                paperBagList = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GalraVoModel model = new GalraVoModel();
                        model.setConSchdMasterId(jsonObject.optInt("connectionschedulemasterid"));
                        model.setBagNo(jsonObject.optString("paperbagno"));
                        // thcno is read as an int and turned back into text, so a missing or
                        // non-numeric value becomes "0"; for example, a thcno of 4521 becomes
                        // "4521".
                        model.setTHCNo(String.valueOf(jsonObject.optInt("thcno")));
                        paperBagList.add(model);
                    }
                }
                AnalyticsLogger.logEvent("Canvas Bag InScan paperless pending list success", "","", context);
                break;
            }
            // Code 101 signals the handler from here and sets hasError, so onResponse does not
            // also send message 40; this branch does not throw.
            case 101: {
                hasError = true;
                Message msg = handler.obtainMessage();
                msg.getData().putString("retnMSg", returnMessage);
                msg.what = 60;
                handler.sendMessage(msg);
                AnalyticsLogger.logEvent("Canvas Bag InScan paperless pending list data not found", "","", context);
                break;
            }
            default:
                hasError = true;
                AnalyticsLogger.logEvent("Canvas Bag InScan paperless pending list fail", "","", context);
                throw new Exception(returnMessage);
        }

    }

}

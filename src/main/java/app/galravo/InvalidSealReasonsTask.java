/*
 * Fetches the list of invalid seal reasons with a GET and hands them to a Handler as message 100.
 * parseResponse rebuilds the reasons field on every reply, and onResponse sends it only when
 * hasError is false. Each entry is a GalraVoModel whose offload reason holds the reason's master
 * id and whose display field holds its label. A result code other than 100 logs an analytics
 * failure event and throws with the server's message.
 */
package app.galravo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvalidSealReasonsTask extends BaseRequest {
    public ArrayList<GalraVoModel> reasons;
    public final Handler handler;
    public String logTag = InvalidSealReasonsTask.class.getSimpleName();


    public InvalidSealReasonsTask(boolean isFingerPrintSet, Context context, Handler handler) {
        super(isFingerPrintSet, context, Request.Method.GET, BaseRequest.getBaseUrl(context) + "getInvalidSealReasons");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        Log.d(logTag, "response" + response);
        super.onResponse(response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.what = 100;
            Bundle data = msg.getData();
            data.putParcelableArrayList("offloadreasonlist", reasons);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setParams(Object request) {
        this.params = new JSONObject();
    }

    @Override
    public void parseResponse(String response) throws Exception {
        // Reset before parsing starts, so a failed reply leaves an empty list rather than the
        // previous one.
        reasons = new ArrayList<>();
        JSONObject responseObject = new JSONObject(response);
        int resultCode = responseObject.optInt("ResultCode");
        String returnMessage = responseObject.optString("ReturnMessage");
        switch (resultCode) {
            case 100:
                hasError = false;
                JSONArray jsonArray = responseObject.getJSONArray("ResponseData");
                GalraVoModel model;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    model = new GalraVoModel();
                    // The master id is read with optString, so a numeric id arrives in its text
                    // form and a missing one as an empty string.
                    model.setOffloadReason(jsonObject.optString("invalidsealreasonsmasterid"));
                    model.setDisplayField(jsonObject.optString("displayfield"));

                    reasons.add(model);
                }
                AnalyticsLogger.logEvent("Canvas Bag InScan invalid seal reason success", "","", context);
                break;
            default:
                hasError = true;
                AnalyticsLogger.logEvent("Canvas Bag InScan invalid seal reason fail", "","", context);
                throw new Exception(returnMessage);
        }
    }
}

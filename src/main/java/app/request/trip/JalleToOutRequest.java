package app.request.trip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;

import app.model3.ScanOutBagModel;
import com.android.volley.Request;
import pda.models.centerscanout_model.JalleToOutModel;

/**
 * Scans a bag out onto a connection schedule (bagscanout). A bag of the center scan-out screen
 * (JalleToOutModel) is answered with message 10, a bag of the canvas scan-out (ScanOutBagModel)
 * with message 2; a refusal shows the server's message.
 */
public class JalleToOutRequest extends ApiRequest {
    public static final String TAG = JalleToOutRequest.class.getSimpleName();
    public final Handler handler;
    public int successCode;

    public JalleToOutRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + "bagscanout");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!hasError) {
            handler.sendEmptyMessage(successCode);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONArray(response).getJSONObject(0);
        if (!"100".equals(object.optString("ReturnCode"))) {
            throw new Exception(object.optString("ReturnMessage"));
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        if (object instanceof JalleToOutModel) {
            JalleToOutModel model = (JalleToOutModel) object;
            successCode = 10;
            json.put("BagNo", model.getBagNo());
            json.put("ConnectionID", model.getConnectionId());
            json.put("ConnectionScheduleMasterID", model.getConnectionScheduleMasterID());
            json.put("RouteMode", model.getRouteMode());
            json.put("InvoiceNo", model.getInvoiceNo());
            json.put("ColoaderID", model.getColoaderID());
            json.put("Comment", model.getComment());
        } else {
            ScanOutBagModel model = (ScanOutBagModel) object;
            successCode = 2;
            json.put("BagNo", model.bagNo);
            json.put("ConnectionID", model.connectionID);
            json.put("ConnectionScheduleMasterID", model.connectionScheduleID);
            json.put("RouteMode", model.routeMode);
            json.put("InvoiceNo", model.invoiceNo);
            json.put("ColoaderID", model.coloderid);
            json.put("Comment", model.comment);
        }
        json.put("CreatedBy", AppPreferences.getInstance(context).getUsername());
        params = json;
        Log.d(TAG, "setParams: bag " + json.optString("BagNo"));
    }
}

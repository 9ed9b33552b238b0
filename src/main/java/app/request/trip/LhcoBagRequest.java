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
import com.android.volley.Request;

import pda.models.LHCOModel;

/**
 * Records a scanned-out bag on the vehicle trip of its schedule (lhcobagadd): the schedule, the
 * vendor vehicle trip and the bag number (kept in the model's number).
 */
public class LhcoBagRequest extends ApiRequest {
    public static final String TAG = LhcoBagRequest.class.getSimpleName();
    public final Handler handler;

    public LhcoBagRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + "lhcobagadd");
        this.handler = handler;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONArray(response).getJSONObject(0);
        if (!"100".equals(object.optString("ReturnCode"))) {
            throw new Exception(object.optString("ReturnMessage"));
        }
        Log.d(TAG, "parseResponse: " + object.optString("ReturnMessage"));
    }

    @Override
    public void setParams(Object object) throws JSONException {
        LHCOModel model = (LHCOModel) object;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("ConnectionScheduleMasterID", model.getConnectionSchedulemasterId());
        json.put("VendorVehicleTripID", model.getVendorVehicleTripId());
        json.put("BagNo", model.getNumber());
        params = json;
        Log.d(TAG, "setParams: bag " + model.getNumber());
    }
}

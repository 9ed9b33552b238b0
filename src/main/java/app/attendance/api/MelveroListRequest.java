/*
 * Fetches the active stockists for the logged-in user's hub and hands them to the caller's Handler
 * as a parcelable list under "MelveroName" with what 7; a non-100 code instead sends what 8 with
 * the server message under "other_msg". The two methods share state: parseResponse fills stockists
 * and sets success to false on code 100, and onResponse reads that flag after the base onResponse
 * returns to decide whether to send the list.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.PdaApiUrls;
import app.helpers.AppUtils;
import com.android.volley.Request;
import pda.models.stockist.StockistModel;

public class MelveroListRequest extends BaseRequest {

    public static final String TAG = MelveroListRequest.class.getSimpleName();
    public final Handler handler;
    public ArrayList<StockistModel> stockists;


    public static final String endpointPath = PdaApiUrls.getStokistListPath();

    public MelveroListRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, PdaApiUrls.getPdaBaseUrlNew(context) + endpointPath);
        this.handler = handler;
    }


    @Override
    public void onResponse(String response) {
        Log.d(TAG, "onResponse: "+ response);
        super.onResponse(response);
        // Here success false marks a list parsed from a code 100 reply.
        if (!success) {
            Message msg = handler.obtainMessage();
            msg.what = 7;
            // On a 100 reply with an empty array the list sent is empty rather than null, because
            // parseResponse always creates it first.
            msg.getData().putParcelableArrayList("MelveroName", stockists);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void parseResponse(String response) throws JSONException {
        // Recreated on each reply, so a repeated request never carries rows from an earlier one.
        stockists = new ArrayList<>();
        JSONObject object = new JSONObject(response);
        String code = object.optString("ReturnCode");
        String message = object.optString("ReturnMessage");
        if (code.equals("100")) {
            success = false;
            // getJSONArray throws JSONException when StokistListLstAll is absent or not an array;
            // success has already been set false by then.
            JSONArray stockListArray = object.getJSONArray("StokistListLstAll");
            for (int i = 0; i < stockListArray.length(); i++) {
                JSONObject jsonObject = stockListArray.getJSONObject(i);
                StockistModel melvero = new StockistModel();
                // Opt getters give 0 or an empty string for a missing field instead of throwing;
                // note the JSON keys spell "ID" in capitals.
                melvero.setClientId(jsonObject.optInt("ClientId"));
                melvero.setClientVendorId(jsonObject.optInt("ClientVendorID"));
                melvero.setVendorName(jsonObject.optString("VendorName"));
                melvero.setClientVendorHubDetailsId(jsonObject.optString("ClientVendorHubDetailsID"));
                stockists.add(melvero);
            }

        } else {
            Message msg = handler.obtainMessage();
            msg.what = 8;
           Bundle bundle = msg.getData();
           bundle.putString("other_msg", message);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void buildParams(Object data) throws JSONException {
        JSONObject object = new JSONObject();

        object.put("XBkey",  PdaApiUrls.getApiKey());
        object.put("HubId", AppUtils.getLoggedInUser(context).getHubId());
        // Asks the server only for active stockists.
        object.put("IsActive", true);
        this.params = object;
        // log a copy without the API key
        JSONObject loggedParams = new JSONObject(object.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
        Log.d(TAG, "setParams: " + endpointPath);
    }
}

/*
 * Fetches the active vehicle vendors for the current hub and passes them to a Handler with what
 * code 1 under "vendor_name". The reply is a bare JSON array with no return code. parseResponse
 * only maps each element's VendorName and VehicleVendorID into a new RTODTOModel and never sets
 * isError itself. onResponse sends the message after the base handling whether or not parsing
 * succeeded.
 */
package app.rto.request;

import android.content.Context;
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
import pda.models.RTODTOModel.RTODTOModel;

public class VendorListRequest extends ApiRequest {
    public static final String
            path = ApiUrls.getAMobVehicleVendorMasterPath(),
            tag = VendorListRequest.class.getSimpleName();

    public final Handler handler;

    /**
     * Replaced with a fresh list at the start of every parse.
     */
    public ArrayList<RTODTOModel> vendors;

    public VendorListRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Message message = handler.obtainMessage();
        message.what = 1;
        message.getData().putParcelableArrayList("vendor_name", vendors);
        handler.sendMessage(message);
        Log.d(tag, "onResponse: "+response);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        vendors = new ArrayList<>();
        // The top level must be an array; a JSON object reply makes this constructor throw
        // JSONException.
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            RTODTOModel model = new RTODTOModel();
            model.setVendorName(jsonObject.optString("VendorName"));
            // The vendor ID is stored as a string through optString, even when the server sends a
            // number.
            model.setVehicleVendorId(jsonObject.optString("VehicleVendorID"));
            vendors.add(model);
        }
        Log.d(tag, "parseJsonAndInsert: "+vendors.toString());
    }

    @Override
    public void buildParams(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("IsActive", true);
        params = json;
        Log.d(tag, "setParams: "+new JSONObject(params.toString()).put("XBkey", "****"));
        // The full request URL is logged here, built the same way as in the constructor.
        Log.d(tag, "url: "+ApiUrls.getPdaBaseUrlNew(context) + path);
    }
}

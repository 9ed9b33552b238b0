/*
 * Loads the active vehicle vendors of the stored hub and hands them to the caller's Handler as
 * VendorNameModel entries, each with a name and a vendor id. Every array entry is taken as a
 * vendor, with no ReturnMessage check. onResponse posts message 1 under "vendornamelist" whether
 * or not an error was flagged.
 */
package app.request.delivery;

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
import pda.models.CreateDRSModel.VendorNameModel;

public class VendorListRequest extends ApiRequest {
    public final Handler handler;
    public static final String vendorsPath = ApiUrls.getAMobVehicleVendorMasterPath();
    public static final String TAG = VendorListRequest.class.getSimpleName();
    public ArrayList<VendorNameModel> vendors;

    public VendorListRequest(boolean showProgress,
                             Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST,
                ApiUrls.getPdaBaseUrlNew(context) + vendorsPath);
        this.handler = handler;
    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // No hasError check here, and parseResponse never sets the flag.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.getData().putParcelableArrayList("vendornamelist", vendors);
        handler.sendMessage(message);
        Log.d(TAG, "onResponse: " + response);
    }


    @Override
    public void parseResponse(String response) throws JSONException {
        vendors = new ArrayList<VendorNameModel>();
        JSONArray jsonArray = new JSONArray(response);
        // An empty array gives an empty list, which is still posted.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            VendorNameModel vendorName = new VendorNameModel();
            vendorName.setVendorName(jsonObject.optString("VendorName"));
            // Kept as a string, the same form VehicleNameListRequest sends as VehicleVendorID.
            vendorName.setVehicleVendorId(jsonObject.optString("VehicleVendorID"));
            vendors.add(vendorName);

        }
        Log.d(TAG, "parseJsonAndInsert: " + vendors.toString());

    }


    @Override
    public void setParams(Object t) throws JSONException {
        // The body does not depend on the argument t.
        JSONObject params = new JSONObject();
        params.put("XBkey", ApiUrls.getApiKey());
        params.put("HubId", AppPreferences.getInstance(context).getHubId());
        params.put("IsActive", true);
        this.params = params;
        // the API key is left out of the log
        JSONObject loggedParams = new JSONObject(this.params.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
        Log.d(TAG, "url: " + ApiUrls
                .getPdaBaseUrlNew(context) + vendorsPath);
    }
}

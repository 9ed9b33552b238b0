package app.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.VendorVehicleModel;

/**
 * Loads the hub's active vehicle vendors (the vehicle vendor master) for the trip screens and
 * sends them to the handler as message 10 under "Vendor_list".
 */
public class VendorListRequest extends ApiRequest {
    public static final String TAG = VendorListRequest.class.getSimpleName();
    public static final String vendorsPath = ApiUrls.getVehicleVendorMasterPath();
    public final Handler handler;
    public ArrayList<VendorVehicleModel> vendorList;

    public VendorListRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + vendorsPath);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("Vendor_list", vendorList);
            message.what = 10;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONArray(response).getJSONObject(0);
        vendorList = new ArrayList<>();
        if (!"100".equals(object.optString("ReturnCode"))) {
            throw new Exception(object.optString("ReturnMessage"));
        }
        JSONArray vendors = object.getJSONArray("VehicleVendorMasterLstAll");
        for (int i = 0; i < vendors.length(); i++) {
            JSONObject json = vendors.getJSONObject(i);
            VendorVehicleModel vendor = new VendorVehicleModel();
            vendor.setVehicleVendorId(json.optString("VehicleVendorID"));
            vendor.setVendorName(json.optString("VendorName"));
            vendorList.add(vendor);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("IsActive", 1);
        json.put("IsColoaderVendor", 0);
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        params = json;
        Log.d(TAG, "setParams: hub " + json.optString("HubId"));
    }
}

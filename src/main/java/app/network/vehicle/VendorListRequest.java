/*
 * Fetches the active, non-coloader vehicle vendors for the stored hub. parseResponse reads the
 * first element of the reply array and, for code "100", fills vendorList with each vendor's id and
 * name. onResponse then posts that list under "Vendor_list".
 */
package app.network.vehicle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.network.ApiRequest;
import app.ui2.AppPreferences;

import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;

import pda.models.VendorVehicleModel;

public class VendorListRequest extends ApiRequest {
    public static final String endpointSuffix = ApiUrls.getVehicleVendorMasterPath();
    public String returnCode;
    public final Handler handler;

    /**
     * Rebuilt from empty on each parse before the code check, so an earlier list never carries
     * over.
     */
    public ArrayList<VendorVehicleModel> vendorList;

    public VendorListRequest(boolean showProgress, FragmentActivity context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpointSuffix);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // The base class sets failed when parseResponse throws, as it does for a code other than
        // "100".
        if (!failed) {
            Message message = handler.obtainMessage();
            Bundle data = message.getData();
            data.putParcelableArrayList("Vendor_list", vendorList);
            // what stays at its default of 0, so the list travels only in the bundle.
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONArray jsonArray = new JSONArray(response);
        // getJSONObject(0) throws JSONException on an empty array, which ends parsing the same way
        // as a bad code.
        JSONObject object = jsonArray.getJSONObject(0);
        VendorVehicleModel vender;
        vendorList = new ArrayList<>();
        returnCode = object.optString("ReturnCode");
        String returnMessage = object.optString("ReturnMessage");
        // A code other than "100" throws the server message, which marks the request as failed and
        // shows the message, so the handler gets no vendor list.
        if (returnCode.equals("100")) {
            // getJSONArray throws when the key is absent, so a code 100 reply without it also
            // fails.
            JSONArray venderListArray = object.getJSONArray("VehicleVendorMasterLstAll");
            for (int i = 0; i < venderListArray.length(); i++) {
                JSONObject jsonObject1 = venderListArray.getJSONObject(i);
                vender = new VendorVehicleModel();
                vender.setVehicleVendorId(jsonObject1.optString("VehicleVendorID"));
                vender.setVendorName(jsonObject1.optString("VendorName"));
                vendorList.add(vender);
            }
            Log.d("vendorVehiclelist", vendorList.toString());

        } else {
            // The server message travels inside a JSONException, which keeps the declared throws
            // clause to JSONException.
            throw new JSONException(returnMessage);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        // IsActive and IsColoaderVendor go out as the numbers 1 and 0, not as booleans.
        jsonObject.put("IsActive", 1);
        jsonObject.put("IsColoaderVendor", 0);
        jsonObject.put("HubId", AppPreferences.getInstance(context).getHubId());
        this.params = jsonObject;
        // Log a copy without the API key
        JSONObject loggedParams = new JSONObject(jsonObject.toString());
        loggedParams.remove("XBkey");
        Log.d("vendorparam", loggedParams.toString());

    }
}

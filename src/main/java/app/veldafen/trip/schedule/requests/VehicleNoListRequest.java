/*
 * Fetches vehicle numbers that can replace a vehicle in an unscheduled trip, using the base URL
 * from ApiUrls instead of the shared one. setParams sends the model's vendor and vehicle ids.
 * parseResponse rebuilds the number list, and on success onResponse sends it to the Handler as
 * message 2. Code 103 is passed on as message 4 with the server text, and other codes show an
 * error snackbar.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.ApiUrls;
import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.DialogHelper;

public class VehicleNoListRequest extends BaseRequest {

    public static final String TAG = "v";

    public final Handler handler;

    public ArrayList<String> vehicleNumbers;

    public VehicleNoListRequest(boolean useUtf, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, useUtf, context, Request.Method.POST,
                ApiUrls.getTmsUrl(context)
                        + "vehilceListReplaceInUnschedule");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            Bundle bundle = msg.getData();
            bundle.putStringArrayList("retnMSg", vehicleNumbers);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        int resultCode = object.optInt("ResultCode");
        String message = object.optString("ReturnMessage");
        // The list is reset on every parse, so it is empty rather than null after a 103 or failure
        // response.
        vehicleNumbers = new ArrayList<>();
        if (resultCode == 100) {
            hasError = false;

            // This endpoint returns its rows under "data", not "ResponseData".
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                // get(...).toString() accepts any JSON type, so a numeric 1234 becomes "1234". A
                // missing key throws JSONException.
                vehicleNumbers.add(jsonObject.get("VehicleNumber").toString());
            }
            AppUtils.trackEvent("Network connection schedule trip vehicle no list success", "","",context);
        } else if (resultCode == 103) {
            // hasError stays false here, so onResponse's check also passes. The handler then
            // receives message 4 from this branch and afterwards message 2 with an empty list.
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 4;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            handler.sendMessage(msg);
        } else {
            // Other codes, including 0 for a missing ResultCode, are reported only through the
            // snackbar.
            hasError = true;
            DialogHelper.showSnackbar(context, context.getString(R.string.error), message, null, null, null, false, true);
            AppUtils.trackEvent("Network connection schedule trip vehicle no list fail", "","",context);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        VehicleModel vehicleModel = (VehicleModel) object;
        jsonObject.put("vendorid", vehicleModel.getVendorId());
        jsonObject.put("vehicleid", vehicleModel.getVehicleId());
        params = jsonObject;
        Log.d(TAG, "setParams: " + params.toString());
    }
}

package app.allocation.trip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.allocation.models.AllocationModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.helpers.AppUtils;
import app.network.BaseJsonNetworking;

/**
 * Confirms the shipments allocated to the SR's trip (expose/trip/confirmAllocation), creating the
 * trip with its vehicle and opening km when it is new. The handler gets 5 when confirmed and 3
 * with the server's message otherwise.
 */
public class ConfirmAllocationRequest extends BaseJsonNetworking {
    public static final String TAG = ConfirmAllocationRequest.class.getSimpleName();
    public final Handler handler;

    public ConfirmAllocationRequest(boolean showDialog, Context context, Handler handler) {
        super(false, showDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/trip/confirmAllocation");
        this.handler = handler;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject rootObject = new JSONObject(response);
        int code = rootObject.optInt("code");
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        bundle.putString("retnMSg", rootObject.optString("message"));
        if (code == 200) {
            failed = false;
            msg.what = 5;
        } else {
            failed = true;
            msg.what = 3;
        }
        handler.sendMessage(msg);
    }

    @Override
    public void getBody(Object object) throws JSONException {
        AllocationModel model = (AllocationModel) object;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        jsonObject.put("HubId", AppUtils.getHubDetails(context).getId());
        jsonObject.put("DeliveryUserId", model.getDeliveryUserId());
        jsonObject.put("DeliveryUserName", model.getDeliveryUserLastName());
        jsonObject.put("TripType", model.getTripType());
        jsonObject.put("TripState", model.getTripState());
        jsonObject.put("OpenKM", model.getKm());
        jsonObject.put("VehicleNo", model.getVehicleNo());
        jsonObject.put("VehicleType", model.getVehicleType());
        jsonObject.put("VehicleVendorId", model.getVehicleVendorId());
        jsonObject.put("IsVehicleUpdated", model.isVehicleUpdated());
        jsonObject.put("IsRSVCSr", model.isRsvcSr());
        jsonObject.put("ContinueWithExistingTrip", model.isContWithExistingTrip());
        jsonObject.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getId());
        params = jsonObject;
        JSONObject loggedParams = new JSONObject(jsonObject.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
    }
}

package app.allocation.trip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.allocation.models.AllocationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.helpers.AppUtils;
import app.network.BaseJsonNetworking;

/**
 * Allocates one scanned shipment to the SR's trip (expose/shipment/allocate). The answer goes to
 * the handler: 4 allocated (for an RVP allocation with the reverse pickups it brings, under
 * "reverse_pickup_list"), 1 when the shipment needs its packing barcode, 11 when the SR's vehicle
 * number is needed, and 3 with the server's message otherwise.
 */
public class AllocationRequest extends BaseJsonNetworking {
    public static final String TAG = AllocationRequest.class.getSimpleName();
    public final Handler handler;
    public final String allocationType;
    public final String scanMethod;

    public AllocationRequest(boolean showDialog, Context context, Handler handler, String allocationType, String scanMethod) {
        super(false, showDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/shipment/allocate");
        this.handler = handler;
        this.allocationType = allocationType;
        this.scanMethod = scanMethod;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject rootObject = new JSONObject(response);
        int code = rootObject.optInt("code");
        String message = rootObject.optString("message");
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        bundle.putString("retnMSg", message);
        if (code == 200) {
            failed = false;
            msg.what = 4;
            JSONArray reversePickups = rootObject.optJSONArray("ReversePickupList");
            if (reversePickups != null) {
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < reversePickups.length(); i++) {
                    ids.add(reversePickups.optString(i));
                }
                bundle.putStringArrayList("reverse_pickup_list", ids);
            }
        } else if (code == 201) {
            failed = false;
            msg.what = 1;
        } else if (code == 202) {
            failed = false;
            msg.what = 11;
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
        jsonObject.put("ShippingID", model.getShippingId());
        jsonObject.put("DeliveryUserId", model.getDeliveryUserId());
        jsonObject.put("OldDeliveryUserId", model.getOldDeliveryUserId());
        jsonObject.put("DeliveryUserName", model.getDeliveryUserFirstName());
        jsonObject.put("EmpType", model.getEmpType());
        jsonObject.put("CourierCompanyID", model.getCourierCompanyId());
        jsonObject.put("MobileNumber", model.getMobileNo());
        jsonObject.put("VehicleNumber", model.getVehicleNumber());
        jsonObject.put("MarkedFrom", model.getMarkedFrom());
        jsonObject.put("TripType", allocationType);
        jsonObject.put("IsTripAllowedForSR", model.isSynced());
        jsonObject.put("ScanMethod", scanMethod);
        jsonObject.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getId());
        params = jsonObject;
        JSONObject loggedParams = new JSONObject(jsonObject.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
    }
}

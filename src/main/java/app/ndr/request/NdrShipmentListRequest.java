/*
 * Fetches the temporary NDR shipment list by POSTing an NdrShipmentFilter as JSON and hands the
 * result to a Handler. setParams must run first to build the body from the filter; parseResponse
 * turns the reply into NDRShipmentModel objects and sets hasError, and onResponse posts the list
 * only when hasError is false. A 204 code is reported to the handler from parseResponse itself,
 * and any other non-200 code, including a missing one read as 0, shows a snackbar and throws.
 */
package app.ndr.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validateTempNDR.models.NDRShipmentModel;

import app.network.BaseJsonNetworking;
import app.ndr.model.NdrShipmentFilter;
import app.ui2.DialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdrShipmentListRequest extends BaseJsonNetworking {
    public Handler handler;
    public ArrayList<NDRShipmentModel> shipments;
    public static final String TAG = "d";

    public NdrShipmentListRequest(boolean showProgress, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, showProgress, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/tempndrcalling/api/get/shipments");
        this.handler = handler;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        // Reset on every parse so entries from an earlier reply are not carried into this one.
        shipments = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(result);
        int code = jsonObject.optInt("code");
        if (code == 200) {
            hasError = false;
            // getJSONArray throws a JSONException when data is absent, and each element must be a
            // JSONObject or the cast fails; missing fields fall back to 0 for optInt and an empty
            // string for optString.
            for (int i = 0; i < jsonObject.getJSONArray("data").length(); i++) {
                JSONObject object = (JSONObject) jsonObject.getJSONArray("data").get(i);
                NDRShipmentModel model = new NDRShipmentModel();
                model.setShippingId(object.optString("ShippingID"));
                model.setSrId(object.optInt("SRId"));
                model.setCurrentNdr(object.optString("CurrentNDR"));
                model.setCreatedDate(object.optString("CreatedDate"));
                model.setCallStatus(object.optString("CallStatus"));
                model.setRemark(object.optString("Remark"));
                model.setIsNdrShipment(object.optString("IsNDRShipment"));
                model.setCustomerName(object.optString("CustomerName"));
                model.setOtp(object.optInt("OTP"));
                model.setSrName(object.optString("SRName"));
                model.setStatus(object.optString("Status"));
                model.setDeliveryType(object.optString("DeliveryType"));
                model.setShipmentType(object.optString("Shipmenttype"));
                model.setClientName(object.optString("Clientname"));
                model.setCustomerMobileNo(object.optString("CustomerMobileNo"));
                model.setClientId(object.optString("ClientId"));
                model.setOldClientId(object.optString("OldClientID"));
                shipments.add(model);
            }
        } else if (code == 204) {
            hasError = true;
            String message = jsonObject.optString("message");
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
            // Posts what 4 with no data; since hasError is true, onResponse adds no second
            // message.
            Message msg = handler.obtainMessage();
            msg.what = 4;
            handler.sendMessage(msg);
        } else {
            hasError = true;
            String message = jsonObject.optString("message");
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
            throw new Exception(jsonObject.optString("message"));
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The cast throws ClassCastException unless params is an NdrShipmentFilter.
        NdrShipmentFilter filter = (NdrShipmentFilter) params;
        jsonObject.put("HubID", filter.getHubId());
        jsonObject.put("CallStatus", filter.getCallStatus());
        jsonObject.put("ShipmentConfigId", filter.getShipmentConfigId());
        // The account ids become a JSON array, for example ids 12 and 15 give [12,15].
        jsonObject.put("ClientBusinessAccountIds", new JSONArray(filter.getClientBusinessAccountIds()));
        this.params = jsonObject;

        Log.d(TAG, "setParams: " + this.params);
        Log.d(TAG, "url: " + BaseJsonNetworking.getBaseUrl(context) + "expose/tempndrcalling/api/get/shipments");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            // Sent with what 1 under tmp_ndr_shipment_list; a 200 reply with an empty data array
            // still posts an empty list.
            msg.getData().putParcelableArrayList("tmp_ndr_shipment_list", shipments);
            handler.sendMessage(msg);
            Log.d("ndr shipment list", response);
        }
    }
}

/*
 * Fetches the details of one shipment from the NDR calling endpoint by POST and hands the result
 * to the caller's Handler. buildParams builds the JSON body from a request model. parseResponse
 * reads the reply's code and fills shipmentDetails. onResponse runs the base class first, then
 * posts the model as message 1 when there was no error and a model exists. A 204 reply instead
 * posts message 6 with the server's text and shows a snackbar. The handler given at construction
 * is used in both steps, so it must not be null.
 */
package app.ndr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.RequestModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.ShipmentListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.network.BaseJsonNetworking;
import app.ui2.DialogHelper;

public class ShipmentDetailsRequest extends BaseJsonNetworking {

    /**
     * Set only by parseResponse: a new model on code 200 and null on 204. onResponse reads it to
     * decide whether to post.
     */
    public ShipmentListModel shipmentDetails;
    public Handler handler;


    /**
     * The endpoint URL is fixed here from the context's base URL; waitDialog and context go
     * straight to the base class.
     */
    public ShipmentDetailsRequest(boolean waitDialog, Context context, Handler handler) {
        super(waitDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/get/shipment/details");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);

        Log.d("ShipmentDetailsNetworki", "onResponse: " + response);
        // Both checks are needed because a 204 reply leaves hasError false with shipmentDetails
        // null. That case was already sent as message 6 from parseResponse, so it must not also go
        // out as message 1.
        if (!hasError && shipmentDetails != null) {
            Message message = handler.obtainMessage();
            message.what = 1;
            // The model goes into the message's Bundle as a Parcelable under "shipment_details",
            // the key a receiver of what == 1 must use.
            message.getData().putParcelable("shipment_details", shipmentDetails);
            handler.sendMessage(message);
            Log.d("shipment details", response);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {

        JSONObject mainObj = new JSONObject(response);
        String code = mainObj.optString("code");
        String message = mainObj.optString("message");
        // The code is read with optString, so a missing "code" gives an empty string and falls to
        // the throwing branch.
        if (code.equals("200")) {
            hasError = false;
            // getJSONObject and getString("ShippingID") throw JSONException when absent, while the
            // other fields use opt getters that give "" or 0 for missing keys.
            JSONObject data = mainObj.getJSONObject("data");
            shipmentDetails = new ShipmentListModel();
            // Server keys are stored through setters with different names, e.g. "Status" into
            // bookingId and "CreatedDate" into status. Code reading this model must follow the
            // same mapping.
            shipmentDetails.setShipmentNumber(data.getString("ShippingID"));
            shipmentDetails.setBookingId(data.optString("Status"));
            shipmentDetails.setConsignee(data.optString("CustomerName"));
            shipmentDetails.setOrigin(data.optString("CurrentNDR"));
            shipmentDetails.setDestination(data.optString("SRName"));
            shipmentDetails.setStatus(data.optString("CreatedDate"));
            shipmentDetails.setReference(data.optString("CallStatus"));
            shipmentDetails.setPieces(data.optInt("SRId"));
            shipmentDetails.setRemarks(data.optString("Specification"));
            shipmentDetails.setWeight(data.optString("IsNDRShipment"));
            shipmentDetails.setCity(data.optString("Remark"));
            shipmentDetails.setPincode(data.optString("ColorCode"));
            shipmentDetails.setHub(data.optString("ClientName"));
            shipmentDetails.setAttempts(data.optInt("ShipmentConfigId"));

        } else if (code.equals("204")) {
            // A 204 reply counts as success with no data: no error flag, no model, and the
            // server's message is both posted as message 6 under "other_msg" and shown in a
            // snackbar.
            hasError = false;
            shipmentDetails = null;
            Message message1 = handler.obtainMessage();
            message1.what = 6;
            message1.getData().putString("other_msg", message);
            handler.sendMessage(message1);
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
        } else {
            // Any other code, including an empty one, sets hasError and throws with the server's
            // message as the exception text.
            hasError = true;
            throw new Exception(message);
        }
    }

    @Override
    public void buildParams(Object object) throws JSONException {
        JSONObject data = new JSONObject();
        // The cast throws ClassCastException for any other argument type. Only getStatus() is
        // read, and its value is sent as "ShippingID"; the other filter fields always go out as
        // zero or empty values.
        RequestModel.ShipmentListModel data1 = (RequestModel.ShipmentListModel) object;
        data.put("HubId", 0);
        data.put("SRId", 0);
        data.put("NDRReasonCode", "");
        data.put("ClientBusinessAccountId", new JSONArray());
        data.put("CallStatus", "");
        data.put("ShippingID",data1.getStatus());
        // The built object becomes the base class's request body.
        params = data;
        Log.d("ShipmentDetailsNetworki", "setParams: " + params);
        Log.d("ShipmentDetailsNetworki", "url: " + ApiUrls.getPdaBaseUrlNew(context) + "expose/ndrcalling/api/get/shipment/details");
    }
}

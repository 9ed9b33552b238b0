/*
 * Allocates one scanned shipment to a delivery user by POSTing a JSON body and reports the result
 * to the caller's Handler through message codes. setParams builds the body from a ShipmentModel
 * and the stored hub id and user name. parseResponse reads the ReturnMessage of the first array
 * element, and onResponse then signals success. A high-value reply is reported as message 3
 * without throwing, while any other reply without the success text throws with the server's text.
 */
package app.request.delivery;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.ShipmentModel;

public class AllocateShipmentRequest extends ApiRequest {
    public final Handler handler;
    /**
     * The path is resolved once, when the class loads; the full URL puts the base from
     * getPdaBaseUrlNew(context) in front of it.
     */
    public static final String allocatePath = ApiUrls.getDeliveryBoyBelbeViaAddPath();
    public static final String TAG = AllocateShipmentRequest.class.getSimpleName();

    public AllocateShipmentRequest(boolean showProgress, Context context,
                                   Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls
                .getPdaBaseUrlNew(context) + allocatePath);
        this.handler = handler;

    }

    @Override
    public void onResponse(String response) {
        Log.d(TAG, "onResponse: " + response);
        super.onResponse(response);
        // Message 4 goes out only when parseResponse left hasError false. The high-value branch
        // has already sent 3 and set hasError, so one reply never sends both codes.
        if (!hasError) {
            handler.sendEmptyMessage(4);
        }
    }


    @Override
    public void parseResponse(String response) throws Exception {
        JSONArray jsonarray = new JSONArray(response);
        JSONObject jsonObject = jsonarray.getJSONObject(0);
        String shipmentSuccess = jsonObject.optString("ReturnMessage");
        // This check runs before the success check and matches by substring with contains, not by
        // equality.
        if (shipmentSuccess.contains("#Invalid, High Value Shipment, Please Scan Packing Barcode")) {
            hasError = true;
            handler.sendEmptyMessage(3);
        } else if (shipmentSuccess.contains("Successful")) {
            hasError = false;

        } else {
            hasError = true;
            // Any other reply becomes an exception that carries the server's ReturnMessage
            // unchanged.
            throw new Exception(shipmentSuccess);
        }
    }

    @Override
    public void setParams(Object t) throws JSONException {
        JSONObject params = new JSONObject();
        ShipmentModel model = (ShipmentModel) t;
        // Strips real newlines, then the two-character sequence backslash-n, then any remaining
        // backslashes and NUL characters. The order matters: removing lone backslashes first would
        // turn a literal backslash-n into a stray n. Example: the characters A, B, backslash, n,
        // 1, 2 become AB12.
        String shipmentId=model.getShippingId().replace("\n","").replace("\\n","").replace("\\","").replace("\0","");
        params.put("XBkey", ApiUrls.getApiKey());
        params.put("HubId", AppPreferences.getInstance(context).getHubId());
        params.put("DeliveryUserId", model.getDeliveryUserId());
        params.put("ShippingID", shipmentId);
        params.put("PackingBarcode", model.getPackingBarcode());
        params.put("LastModifiedBy", AppPreferences.getInstance(context).getUsername());
        // Always false here, so this call allocates without confirming; ConfirmAllocationRequest
        // posts the confirmation.
        params.put("IsConfirmAllocation", false);
        this.params = params;
        // the API key is left out of the log
        JSONObject loggedParams = new JSONObject(this.params.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: allocateship" + loggedParams);
        Log.d(TAG, "url: " + ApiUrls
                .getPdaBaseUrlNew(context) + allocatePath);
    }
}

/*
 * Saves a shipment's call outcome by POSTing an NdrShipmentUpdate as JSON and tells the handler
 * when the save succeeds. setParams copies each update field into the body; parseResponse shows
 * the server message as a toast on code 200 or a snackbar otherwise and sets hasError, and
 * onResponse posts what 5 only after a success.
 */
package app.ndr.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.network.BaseJsonNetworking;
import app.ndr.model.NdrShipmentUpdate;
import app.ui2.DialogHelper;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class TmpNdrSaveRequest extends BaseJsonNetworking {
    public final Handler handler;
    public static final String TAG = "c";

    public TmpNdrSaveRequest(boolean showProgress, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, showProgress, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/tempndrcalling/api/update/shipment");
        this.handler = handler;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        int code = jsonObject.optInt("code");
        if (code == 200) {
            hasError = false;
            // The success text comes from the server reply; optString gives an empty toast if
            // message is missing.
            Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
        } else if (code == 204) {
            hasError = true;
            // A 204 shows the message but sends no handler message, as hasError stops onResponse
            // from posting.
            DialogHelper.showSnackbar(context, "Alert", jsonObject.optString("message"), "ok", null, null, false, true);
        } else {
            hasError = true;
            String message = jsonObject.optString("message");
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
            // Codes other than 200 and 204, including a missing code read as 0 by optInt, end here
            // after the snackbar.
            throw new Exception(jsonObject.optString("message"));
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The cast throws ClassCastException unless params is an NdrShipmentUpdate; null fields
        // drop their keys from the body.
        NdrShipmentUpdate shipmentUpdate = (NdrShipmentUpdate) params;
        jsonObject.put("ShippingId", shipmentUpdate.getShippingId());
        jsonObject.put("HubId", shipmentUpdate.getHubId());
        jsonObject.put("SRId", shipmentUpdate.getSrId());
        jsonObject.put("TmpNDR", shipmentUpdate.getTmpNdr());
        jsonObject.put("PermanentNDR", shipmentUpdate.getPermanentNdr());
        jsonObject.put("LastModifiedBy", shipmentUpdate.getLastModifiedBy());
        jsonObject.put("Futuredate", shipmentUpdate.getFutureDate());
        jsonObject.put("Is_Authentic_NDR", shipmentUpdate.getIsAuthenticNdr());
        jsonObject.put("Is_Code_Resend", shipmentUpdate.getIsCodeResend());
        jsonObject.put("ExecNDRCodeComment", shipmentUpdate.getExecNdrCodeComment());
        jsonObject.put("DisputeStatusCode", shipmentUpdate.getDisputeStatusCode());
        jsonObject.put("DisputeComment", shipmentUpdate.getDisputeComment());
        // isManualDialed defaults to false in NdrShipmentUpdate, so this key is present unless a
        // caller set it to null.
        jsonObject.put("isManualDialed", shipmentUpdate.getIsManualDialed());
        this.params = jsonObject;

        Log.d(TAG, "setParams: " + this.params);
        Log.d(TAG, "url: " + BaseJsonNetworking.getBaseUrl(context) + "expose/tempndrcalling/api/update/shipment");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            // what 5 carries no data; the handler learns only that the save returned code 200.
            msg.what = 5;
            handler.sendMessage(msg);
            Log.d("TMP NDR save", response);
        }
    }
}

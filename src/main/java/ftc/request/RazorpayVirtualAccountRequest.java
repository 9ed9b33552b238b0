/*
 * Creates a virtual account with a UPI-only QR code receiver for one pickup's expected amount, and
 * posts the resulting QR link to a Handler. setParams builds the body from a
 * CargoPickupChildModel. The body holds a qr_code receiver with cards off and UPI on, plus notes
 * with the AWB, a token chosen by the build setting and the business type. onSuccess posts what 30
 * with the first receiver's short_url under "qr_code" and the account id under "id".
 */
package ftc.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

import app.helpers.BuildSettings;
import app.helpers.CommonUtils;
import app.network.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RazorpayVirtualAccountRequest extends ApiRequest {

    public final Handler handler;

    public RazorpayVirtualAccountRequest(boolean isVisible, Context context, Handler handler) {
        super(isVisible, context, Request.Method.POST, "https://api.razorpay.com/v1/virtual_accounts");
        this.handler = handler;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();
        String token =  "RAZORPAY_KEY_ID:RAZORPAY_KEY_SECRET";
        // The header uses HTTP Basic auth: the id:key string is Base64-encoded with NO_WRAP so
        // that no line break ends up inside the header value.
        map.put("Authorization", "Basic " + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP));
        return map;
    }

    @Override
    public void onSuccess(String jsonResponse) throws JSONException {
        Log.d("RazorPayCustomerNetwork", "parseJsonAndInsert: "+jsonResponse);
        JSONObject response = new JSONObject(jsonResponse);
        Bundle bundle = new Bundle();
        // getJSONArray and getJSONObject(0) throw JSONException if receivers is missing or empty,
        // so no message is posted in that case.
        bundle.putString("qr_code", response.getJSONArray("receivers").getJSONObject(0).optString("short_url"));
        bundle.putString("id", response.optString("id"));

        Message msg = handler.obtainMessage();
        msg.what = 30;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        CargoPickupChildModel model = (CargoPickupChildModel)params;
        // Build request object
        JSONObject receivers = new JSONObject();

        JSONArray typesArray = new JSONArray();
        typesArray.put("qr_code");
        JSONObject method = new JSONObject();
        method.put("card", false);
        method.put("upi", true);
        JSONObject qr_code = new JSONObject();
        qr_code.put("method", method);
        receivers.put("types", typesArray);
        receivers.put("qr_code", qr_code);


        // Set requestObj
        requestObj.put("receivers", receivers);
        JSONObject notes = new JSONObject();
        notes.put("ShippingID", model.getAwbNo());
        // BuildSettings.isEnabled picks the live token over the stage token; the rest of the notes
        // are the same either way.
        if (BuildSettings.isEnabled) {
            notes.put("Token", CommonUtils.getRazorPayLiveToken(context));
        } else {
            notes.put("Token", CommonUtils.getRazorPayStageToken(context));
        }
        notes.put("BusinessType", "Cargo");
        requestObj.put("notes", notes);
        // Amount goes in the smallest currency unit, rounded after scaling:
        // "149.75" becomes 14975.
        requestObj.put("amount_expected", Math.round(Double.parseDouble(model.getFtcAmount()) * 100));
        requestBody = requestObj;
    }
}

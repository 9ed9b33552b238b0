/*
 * Creates a virtual account with a UPI-only QR code receiver on the Razorpay virtual accounts API
 * and returns the QR link to the UI. Unlike the other handover requests, it extends ApiRequest
 * directly and supplies its own Basic authorization header. setParams builds the body from an
 * FTCPaymentStatusModel: receiver settings, notes holding the AWB, a token chosen by
 * AppFlags.isEnabled and the business type, plus the expected amount. onSuccess takes the first
 * receiver's short_url and the account id and sends them as message 35.
 */
package app.handover.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.handover.model.FTCPaymentStatusModel;

import app.helpers.AppFlags;
import app.helpers.AppUtils;
import app.network.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualAccountRequest extends ApiRequest{

    public final Handler handler;

    public VirtualAccountRequest(boolean showErrors, Context context, Handler handler) {
        super(showErrors, context, Request.Method.POST, "https://api.razorpay.com/v1/virtual_accounts");
        this.handler = handler;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();


        String creds = "YOUR_RAZORPAY_KEY_ID:YOUR_RAZORPAY_KEY_SECRET";

        // HTTP Basic form: Base64 of "id:secret". NO_WRAP keeps the encoding on one line, because
        // a line break would corrupt the header value.
        String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
        map.put("Authorization", auth);

        return map;
    }

    @Override
    public void onSuccess(String json_response) throws JSONException {
        Log.d("RazorPayCustomerNetwork", "parseJsonAndInsert: " + json_response);
        JSONObject jsonObjectData = new JSONObject(json_response);
        Bundle data = new Bundle();
        // Only the first receiver is read. getJSONArray and getJSONObject(0) throw JSONException
        // when "receivers" is missing or empty, and no message is sent then.
        data.putString("qr_code", jsonObjectData.getJSONArray("receivers").getJSONObject(0).optString("short_url"));
        data.putString("id", jsonObjectData.optString("id"));

        Message message = handler.obtainMessage();
        message.what = 35;
        message.setData(data);
        handler.sendMessage(message);

    }

    @Override
    public void setParams(Object requestObject) throws JSONException {
        JSONObject object = new JSONObject();
        FTCPaymentStatusModel ftcPaymentStatusModel = (FTCPaymentStatusModel) requestObject;

        // Builds receivers as {types:["qr_code"], qr_code:{method:{card:false, upi:true}}}, so the
        // QR code accepts UPI and not cards.
        JSONObject receivers = new JSONObject();
        JSONArray typesArray = new JSONArray();
        typesArray.put("qr_code");
        JSONObject typesObject = new JSONObject();
        JSONObject methodObject = new JSONObject();
        methodObject.put("card", false);
        methodObject.put("upi", true);
        typesObject.put("method", methodObject);

        receivers.put("types", typesArray);
        receivers.put("qr_code", typesObject);
        object.put("receivers", receivers);
        final JSONObject notes = new JSONObject();
        notes.put("ShippingID", ftcPaymentStatusModel.getAwbNo());

        // When the flag is set the live token is used, otherwise the stage token; either way the
        // token is sent in the notes, not in a header.
        if (AppFlags.isEnabled) {
            notes.put("Token", AppUtils.getRazorPayLiveToken(context));
        } else {
            notes.put("Token", AppUtils.getRazorPayStageToken(context));
        }

        notes.put("BusinessType", "Cargo");
        object.put("notes", notes);
        // amount in the smallest currency unit
        object.put("amount_expected", Math.round(Double.parseDouble(ftcPaymentStatusModel.getAmount()) * 100));



        // The amount string is parsed, multiplied by 100 and rounded, e.g. "149.99" gives 14999. A
        // non-numeric amount throws NumberFormatException before this log.
        Log.d("RazorPayCustomerNetwork", "setParams: amount_expected=" + object.opt("amount_expected"));
        requestBody = object;

    }



}

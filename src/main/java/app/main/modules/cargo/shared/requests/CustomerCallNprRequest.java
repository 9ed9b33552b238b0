package app.main.modules.cargo.shared.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiRequest;
import app.network.BaseJsonNetworking;
import com.android.volley.Request;

/**
 * Has the server call the customer of a not-picked-up reverse shipment through the masked number
 * (the customer hears the NPR message and PIN). The HTTP status and the server's text go to the
 * handler as message 100 ("callstatus", "callstatusmsg").
 */
public class CustomerCallNprRequest extends ApiRequest {

    public final Handler handler;
    public final String virtualPin;
    public final String customerNumber;
    public final String callMessage;
    public int callStatus;
    public String callStatusMessage = "";

    public CustomerCallNprRequest(boolean showProgress, Context context, Handler handler, String virtualPin,
                                  String customerNumber, String callMessage) {
        super(showProgress, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/belnonor/customercall/npr");
        this.handler = handler;
        this.virtualPin = virtualPin;
        this.customerNumber = customerNumber;
        this.callMessage = callMessage;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("CustomerMobileNo", customerNumber);
        json.put("VirtualPin", virtualPin);
        json.put("Message", callMessage);
        requestJson = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        callStatus = json.optInt("code");
        callStatusMessage = json.optString("message");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        report();
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        super.onErrorResponse(error);
        callStatus = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0;
        callStatusMessage = error != null && error.getMessage() != null ? error.getMessage() : "";
        report();
    }

    private void report() {
        Message msg = handler.obtainMessage(100);
        Bundle b = new Bundle();
        b.putInt("callstatus", callStatus);
        b.putString("callstatusmsg", callStatusMessage);
        msg.setData(b);
        handler.sendMessage(msg);
    }
}

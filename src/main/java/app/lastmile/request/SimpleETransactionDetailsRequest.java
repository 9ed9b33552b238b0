package app.lastmile.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.model.StringHolder2;
import app.delivery.details.DeliveryDetailFragment;
import app.network.ApiRequest;
import app.network.BaseJsonNetworking;
import com.android.volley.Request;

/**
 * Asks the server whether an e-payment (the shipment's Razorpay virtual account, or a remittance)
 * has been received. A received payment is message 200 to the handler; otherwise message 220
 * carries the server's text ("retun_msg") and whether the check was made in the foreground.
 */
public class SimpleETransactionDetailsRequest extends ApiRequest {

    public final Handler handler;
    public final boolean isRazorPayRequest;
    public final boolean forRemittance;
    public final boolean foreground;
    public boolean paymentReceived;
    public String message = "";

    public SimpleETransactionDetailsRequest(boolean isRazorPayRequest, Context context, Handler handler,
                                            boolean forRemittance, String progressMessage, boolean showProgress) {
        super(showProgress, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/shipment/etransactiondetails");
        this.handler = handler;
        this.isRazorPayRequest = isRazorPayRequest;
        this.forRemittance = forRemittance;
        this.foreground = showProgress;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ShippingId", ((StringHolder2) data).getValue());
        json.put("PaymentGateway", isRazorPayRequest ? "Razorpay" : "Lannonex");
        json.put("IsRemittance", forRemittance);
        requestJson = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        paymentReceived = json.optInt("code") == 200 && data != null && data.optBoolean("IsPaymentDone");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Message msg = handler.obtainMessage();
        if (paymentReceived) {
            msg.what = 200;
        } else {
            msg.what = 220;
            Bundle b = new Bundle();
            b.putString("retun_msg", message);
            b.putBoolean(DeliveryDetailFragment.FOREGROUND_KEY, foreground);
            b.putBoolean(DeliveryDetailFragment.AUTO_SUBMIT_KEY, false);
            msg.setData(b);
        }
        handler.sendMessage(msg);
    }
}

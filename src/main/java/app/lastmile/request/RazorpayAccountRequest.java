/*
 * Fetches one virtual account from the payment gateway, using the id given to the constructor, and
 * checks whether the expected amount has been fully paid. The GET carries Basic authorization
 * built from a stored secret key, and setParams only sets an empty body. parseResponse compares
 * amount_expected with amount_paid, and three constructor flags decide whether it sends handler
 * messages or shows dialogs.
 */
package app.lastmile.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import app.helpers.DialogHelper;
import app.helpers.SecretKeyStore;
import app.network.ApiRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RazorpayAccountRequest extends ApiRequest {
    public final Handler handler;
    /**
     * On a mismatch the flags are checked in this order, isPaymentPending, then
     * sendPendingMessage, then showErrorDialog, and at most one of them acts.
     */
    public boolean sendPendingMessage, isPaymentPending, showErrorDialog;

    public RazorpayAccountRequest(boolean showDialog, Context context, Handler handler, String userId, boolean sendPendingMessage, boolean isPaymentPending, boolean showErrorDialog) {
        super(showDialog, context, Request.Method.GET, "https://api.razorpay.com/v1/virtual_accounts/"+userId);
        this.handler = handler;
        this.sendPendingMessage = sendPendingMessage;
        this.isPaymentPending = isPaymentPending;
        this.showErrorDialog = showErrorDialog;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();
        // The key string is Base64-encoded with NO_WRAP so that the header value stays on one
        // line.
        final String base64EncodedData = Base64.encodeToString(SecretKeyStore.getRazorPaySecretKey(context).getBytes(), Base64.NO_WRAP);
        map.put("Authorization", "Basic " + base64EncodedData);
        return map;
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        Log.d("RazorPayCustomerNetwork", "parseJsonAndInsert: "+response);
        JSONObject jsonObject= new JSONObject(response);
        int amountExpected=jsonObject.optInt("amount_expected");
        int amountPaid=jsonObject.optInt("amount_paid");
        // Missing amounts both read as 0 through optInt, so they count as equal. Example: expected
        // 50000 and paid 50000 take the success branch, while paid 20000 does not.
        if(amountExpected==amountPaid){
            Bundle data = new Bundle();
            Message msg = handler.obtainMessage();
            // In the pending case an empty message 90 is sent, and msg is also sent below;
            // otherwise only msg goes out, with what 200.
            if(isPaymentPending){
                handler.sendEmptyMessage(90);
            }else{
                msg.what = 200;
            }
            if (showDialog) {
                DialogHelper.showMessageDialog(context, context.getString(R.string.payment_status), "SUCCESS");
            }
            msg.setData(data);
            handler.sendMessage(msg);
        }else{
            // When none of the three flags is set, a mismatch produces no message and no dialog.
            if(isPaymentPending){
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), "Transaction Details is not available", context.getString(R.string.ok), null, null);
            }else if(sendPendingMessage){
                Bundle data = new Bundle();
                Message msg = handler.obtainMessage();
                msg.what = 210;
                msg.setData(data);
                handler.sendMessage(msg);
            }else if(showErrorDialog){
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), "Transaction Details is not available", context.getString(R.string.ok), null, null);
            }
        }

    }

    @Override
    public void setParams(Object params) {
        // The request is a GET, so the body is left as an empty JSON object.
        requestJson = new JSONObject();
    }
}

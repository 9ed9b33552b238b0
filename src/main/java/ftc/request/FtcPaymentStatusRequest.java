/*
 * Checks the payment status of an AWB and transaction and posts the outcome to a Handler.
 * setParams takes an FTCPaymentStatusModel and sends its AWB and transaction id together with the
 * stored trip id. onSuccess posts what 20 on code "200" and what 10 otherwise. Both messages carry
 * the server message and an FTCPaymentStatusModel holding the reply's paymentStatus and
 * TransactionID under "PaymentDetails".
 */
package ftc.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.ftc.FTCPaymentStatusModel;

import app.cargo.common.CargoApiRequest;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FtcPaymentStatusRequest extends CargoApiRequest implements Response.Listener<String> {
    public static final String TAG = "f.q.a.b.g.c.e";
    public final Handler handler;
public Context context;
    public FtcPaymentStatusRequest(boolean isVisible, Context context, Handler handler) {
        super(isVisible, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/checkpaymentstatus");
        this.handler = handler;
        this.context= context;
    }

    @Override
    public void onResponse(String errorResponse) {
        super.onResponse(errorResponse);
    }

    @Override
    public void onSuccess(String jsonResponse) throws JSONException {
        Log.d(TAG, "parseJsonAndInsert: "+jsonResponse);
        JSONObject response = new JSONObject(jsonResponse);

        String status = response.optString("code");
        String statuseMessage = response.optString("message");

        // A success reply must carry a data object; an error reply without one is reported with
        // empty payment details.
        JSONObject dataJson = status.equals("200") ? response.getJSONObject("data") : response.optJSONObject("data");
        // optJSONObject returns null when data is missing or is not an object; replacing it here
        // means the optString calls below never run on null.
        if (dataJson == null) dataJson = new JSONObject();

        if (status.equals("200")) {
            hasError = false;

            FTCPaymentStatusModel model = new FTCPaymentStatusModel();
            // The response keys differ in case: paymentStatus is camel case and TransactionID is
            // upper case, while the request sends lowercase transactionid.
            model.setPaymentStatus(dataJson.optString("paymentStatus"));
            model.setTransactionId(dataJson.optString("TransactionID"));
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("return_message", statuseMessage);
            bundle.putParcelable("PaymentDetails", model);
            msg.what = 20;
            handler.sendMessage(msg);
            msg.setData(bundle);

        } else {
            hasError = true;

            // The failure message still carries a model, so a receiver can read "PaymentDetails"
            // under either what code.
            FTCPaymentStatusModel model = new FTCPaymentStatusModel();
            model.setPaymentStatus(dataJson.optString("paymentStatus"));
            model.setTransactionId(dataJson.optString("TransactionID"));

            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("return_message", statuseMessage);
            bundle.putParcelable("PaymentDetails", model);
            msg.what = 10;
            msg.setData(bundle);
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        // params must be an FTCPaymentStatusModel holding the AWB and transaction id to check.
        FTCPaymentStatusModel epaymentModel= (FTCPaymentStatusModel)params;
        requestObj.put("awb", epaymentModel.getAwb());
        requestObj.put("transactionid", epaymentModel.getTransactionId());
        // The trip id is sent as the stored text, without parsing it to a number.
        requestObj.put("tripid", TripPrefs.getCpTripId(context));
        requestBody = requestObj;
    }
}

/*
 * Checks the payment status of a handover transaction and reports it to the UI. setParams sends
 * the AWB and transaction id taken from an FTCPaymentStatusModel. onSuccess copies paymentStatus
 * and TransactionID from the reply's data object into a new FTCPaymentStatusModel and sends it
 * under "PaymentDetails", with the server text under "return_message". A "200" code clears
 * hasError and yields message 60. Any other code sets hasError and yields message 65 with the same
 * bundle layout, so the receiver can read the details either way.
 */
package app.handover.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.handover.model.FTCPaymentStatusModel;

import app.cargo.common.CargoApiRequest;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentStatusRequest extends CargoApiRequest implements Response.Listener<String> {

    public final Handler handler;
    public static final String TAG = PaymentStatusRequest.class.getName();

    public PaymentStatusRequest(boolean showErrors, Context context, Handler handler) {
        super(showErrors, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/checkhandoverpaymentstatus");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String json_response) throws JSONException {
        Message message = null;

        Log.d(TAG, "parseJsonAndInsert: " + json_response);
        JSONObject jsonObject = new JSONObject(json_response);
        // Compared as a string: optString makes a numeric 200 match "200", and a missing code
        // becomes empty and takes the error branch.
        String code = jsonObject.optString("code");
        String msg = jsonObject.optString("message");

        // A success reply must carry a data object; an error reply without one is reported with
        // empty payment details.
        JSONObject data = code.equals("200") ? jsonObject.getJSONObject("data") : jsonObject.optJSONObject("data");
        if (data == null) data = new JSONObject();

        if (code.equals("200")) {
            hasError = false;
            FTCPaymentStatusModel ftcPaymentStatusModel = new FTCPaymentStatusModel();
            // Keys are case-sensitive, so the reply must use exactly "paymentStatus" and
            // "TransactionID". A missing key gives an empty string, not an error.
            ftcPaymentStatusModel.setPaymentStatus(data.optString("paymentStatus"));
            ftcPaymentStatusModel.setTransactionID(data.optString("TransactionID"));

            message = handler.obtainMessage();
            // The Bundle from getData() belongs to the message, so the details filled here are
            // delivered with it.
            Bundle dataResMsg = message.getData();
            dataResMsg.putString("return_message", msg);
            dataResMsg.putParcelable("PaymentDetails", ftcPaymentStatusModel);
            message.what = 60;
            handler.sendMessage(message);
            message.setData(dataResMsg);
        } else {
            hasError = true;
            FTCPaymentStatusModel ftcPaymentStatusModel = new FTCPaymentStatusModel();
            ftcPaymentStatusModel.setPaymentStatus(data.optString("paymentStatus"));
            ftcPaymentStatusModel.setTransactionID(data.optString("TransactionID"));

            // The error branch still sends a model. For example, {"code":"500","message":"x"} has
            // no data object and gives message 65 with return_message "x" and an empty status and
            // id.
            message = handler.obtainMessage();
            Bundle dataResMsg = message.getData();
            dataResMsg.putString("return_message", msg);
            dataResMsg.putParcelable("PaymentDetails", ftcPaymentStatusModel);

            message.what = 65;
            message.setData(dataResMsg);
            handler.sendMessage(message);
            message.setData(dataResMsg);
        }

    }

    @Override
    public void setParams(Object requestObject) throws JSONException {
        JSONObject object = new JSONObject();
        // setParams builds the request body here: the caller must pass an FTCPaymentStatusModel,
        // and any other type throws ClassCastException.
        FTCPaymentStatusModel ftcPaymentStatusModel = (FTCPaymentStatusModel) requestObject;

        // Only the AWB and transaction id are sent; other fields of the model, such as its status,
        // are not part of this body.
        object.put("awb", ftcPaymentStatusModel.getAwbNo());
        object.put("transactionid", ftcPaymentStatusModel.getTransactionID());
        requestBody = object;

    }
}

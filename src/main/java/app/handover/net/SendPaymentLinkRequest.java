/*
 * Asks the server to send a payment link to a consignee for an AWB and passes the outcome to the
 * UI. setParams reads the AWB, email and phone from a HandoverEPaymentModel. On a "200" code,
 * onSuccess copies the reply's awb and transactionid into an FTCPaymentStatusModel, clears
 * hasError and sends it as message 50 under "EpaymentlinkDetails". Other codes set hasError and
 * send message 55 with only the server text. The returned model holds the two fields that
 * PaymentStatusRequest.setParams reads.
 */
package app.handover.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.handover.model.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverEPaymentModel;

import app.cargo.common.CargoApiRequest;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPaymentLinkRequest extends CargoApiRequest implements Response.Listener<String> {

    public final Handler handler;
    public static final String TAG = SendPaymentLinkRequest.class.getName();

    public SendPaymentLinkRequest(boolean showErrors, Context context, Handler handler) {
        super(showErrors, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/sendpaymentlink");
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
        String code = jsonObject.optString("code");
        // Like the code, the message defaults to an empty string when the reply lacks it.
        String msg = jsonObject.optString("message");

        // A success reply must carry a data object; an error reply needs none.
        JSONObject data = code.equals("200") ? jsonObject.getJSONObject("data") : jsonObject.optJSONObject("data");

        if (code.equals("200")) {
            hasError = false;
            FTCPaymentStatusModel ftcPaymentStatusModel = new FTCPaymentStatusModel();
            // Lower-case keys "awb" and "transactionid" are read here, unlike the "TransactionID"
            // key read by PaymentStatusRequest; missing keys give empty strings.
            ftcPaymentStatusModel.setAwbNo(data.optString("awb"));
            ftcPaymentStatusModel.setTransactionID(data.optString("transactionid"));

            message = handler.obtainMessage();
            // The Bundle from getData() is attached to the message, so the model and text put into
            // it are delivered.
            Bundle dataResMsg = message.getData();
            dataResMsg.putString("return_message", msg);
            dataResMsg.putParcelable("EpaymentlinkDetails", ftcPaymentStatusModel);
            message.what = 50;
            handler.sendMessage(message);
            message.setData(dataResMsg);
        } else {
            hasError = true;
            // The failure bundle holds only return_message, so receivers of message 55 get no
            // model.
            Bundle bundle = new Bundle();
            bundle.putString("return_message", msg);

            message = handler.obtainMessage();
            message.what = 55;
            message.setData(bundle);
            handler.sendMessage(message);
            message.setData(bundle);
        }

    }

    @Override
    public void setParams(Object requestObject) throws JSONException {
        // setParams builds the request body here from a HandoverEPaymentModel: AWB, consignee
        // email and phone.
        HandoverEPaymentModel handoverEPaymentModel = (HandoverEPaymentModel) requestObject;
        JSONObject object = new JSONObject();
        // Values are put as the getters return them; a null value makes JSONObject.put remove the
        // key, so it is absent from the body.
        object.put("awb", handoverEPaymentModel.getAwbNo());
        object.put("consigneeemail", handoverEPaymentModel.getEmailID());
        object.put("consigneephone", handoverEPaymentModel.getMobileNumber());

        requestBody = object;

    }
}

/*
 * Asks the server to send a payment link for an AWB to the consignee's email and phone, then
 * passes the result to a Handler. setParams reads those three fields from an EpaymentModel. On
 * code "200", onSuccess builds an FTCPaymentStatusModel from the reply's awb, transaction id and
 * details URL and posts what 80 with it under "EpaymentlinkDetails". Any other code posts what 90
 * with only the message. Both use the key "return_message", not the "retnMSg" key used by the cash
 * and e-payment requests.
 */
package ftc.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.ftc.EpaymentModel;
import com.selterix.unified_new_arch.cargo.ftc.FTCPaymentStatusModel;

import app.cargo.common.CargoApiRequest;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FtcPaymentLinkRequest extends CargoApiRequest implements Response.Listener<String> {
    public static final String TAG = "f.q.a.b.g.c.f";
    public final Handler handler;

    public FtcPaymentLinkRequest(boolean isVisible, Context context, Handler handler) {
        super(isVisible, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/sendpaymentlink");
        this.handler = handler;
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

        // A success reply must carry a data object; an error reply needs none.
        JSONObject dataJson = status.equals("200") ? response.getJSONObject("data") : response.optJSONObject("data");

        if (status.equals("200")) {
            // The inherited flag is reset on success so that it reflects this reply only.
            hasError = false;

            FTCPaymentStatusModel model = new FTCPaymentStatusModel();
            // optString gives an empty string for any field the data object lacks, so a partial
            // reply still produces a model.
            model.setAwb(dataJson.optString("awb"));
            model.setTransactionId(dataJson.optString("transactionid"));
            model.setPaymentUrl(dataJson.optString("ftcpaymentdetailsurl"));
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("return_message", statuseMessage);
            bundle.putParcelable("EpaymentlinkDetails", model);
            msg.what = 80;
            handler.sendMessage(msg);
            msg.setData(bundle);

        } else {
            hasError = true;

            Bundle bundle = new Bundle();
            bundle.putString("return_message", statuseMessage);
            Message msg = handler.obtainMessage();
            msg.what = 90;
            msg.setData(bundle);
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        // params must be an EpaymentModel; any other type fails the cast.
        EpaymentModel epaymentModel = (EpaymentModel) params;
        requestObj.put("awb", epaymentModel.getAwb());
        requestObj.put("consigneeemail", epaymentModel.getConsigneeEmail());
        requestObj.put("consigneephone", epaymentModel.getConsigneePhone());
        requestBody = requestObj;
    }
}

/*
 * Requests a payment QR code for a shipment from the app's backend and hands its path to a UI
 * handler. buildParams turns a DeliveryPartialAmountModel into the POST body. parseResponse keeps
 * data.path on code 200, or marks an error and throws with the server message. onResponse then
 * posts the stored path to the handler only when no error was flagged.
 */
package f.q.a.h.a.c.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryPartialAmountModel;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import app.helpers.UserPrefs;
import app.network.BaseJsonNetworking;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeRequest extends BaseJsonNetworking {



    public final Handler handler;


    public String qrPath;

    /**
     * The endpoint path is appended to the base URL for the given context.
     */
    public QrCodeRequest(boolean showToast, Context context, Handler handler) {
        super(showToast, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/shipment/getQRCode");
        this.handler = handler;
    }


    @Override
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);
        if (volleyError != null) {
            Log.d("sajdklsjdlk", volleyError.toString());
        } else {
            Log.d("sajdklsjdlk", "Hi");
        }
    }

    @Override
    public void onResponse(String s) {
        super.onResponse(s);
        // qrPath and hasError are both set in parseResponse, so the handler is told only about a
        // path from a code-200 reply.
        if (!hasError) {
            Bundle b = new Bundle();
            // The receiver reads the path under the "qr" key.
            b.putString("qr", qrPath);
            Message msg = handler.obtainMessage();
            // QR code path is ready
            msg.what = 80;
            msg.setData(b);
            handler.sendMessage(msg);


        }
    }

    @Override
    public void parseResponse(String jsonString) throws Exception {
        JSONObject responseObj = new JSONObject(jsonString);
        String message = responseObj.optString("message");
        int code = responseObj.optInt("code");

        if (code == 200) {
            qrPath = responseObj.optJSONObject("data").optString("path");
        } else {
            hasError = true;
            throw new Exception(message);
        }
    }

    @Override
    public void buildParams(Object object) throws JSONException {
        DeliveryPartialAmountModel shipmentModel = (DeliveryPartialAmountModel) object;
        ShipmentTaskModel shipmentTaskModel = shipmentModel.getShipmentTask();
        JSONObject params = new JSONObject();
        params.put("SRMobileNo", UserPrefs.getPhoneNumber(context));
        params.put("ShippingId", shipmentTaskModel.getUniqueShipmentId());
        // A settled shipment bills its partial amount and any other bills the full COD cash, both
        // sent as strings, e.g. 250.5 becomes "250.5".
        if (shipmentModel.isSettled()) {
            params.put("NetPayment", String.valueOf(shipmentModel.getPartialAmount()));
        } else {
            params.put("NetPayment", String.valueOf(shipmentTaskModel.getCodCash()));

        }
        params.put("Instructions", "");
        this.requestBody = params;

    }


}

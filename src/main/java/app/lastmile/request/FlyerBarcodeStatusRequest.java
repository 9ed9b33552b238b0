/*
 * Asks the server whether a flyer barcode can be linked to a shipment and passes the answer to a
 * Handler. setParams must be called first, because it keeps the KeyValue (key is the barcode,
 * value the shipping id) that parseResponse later reads back. A 200 code posts what 6 and any
 * other code posts what 7; both carry the server message and the barcode. A reply that cannot be
 * parsed only shows an error dialog, and only when dialogs are enabled.
 */
package app.lastmile.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selterix.unified_new_arch.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.helpers.DialogHelper;
import app.network.BaseJsonNetworking;
import app.util2.KeyValue;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerBarcodeStatusRequest extends BaseJsonNetworking implements Response.Listener<String> {

    /**
     * A copy of the constructor's showDialog flag, used only for the parse-failure dialog.
     */
    public boolean showDialogs;
    public final Handler handler;
    public KeyValue flyerBarcodeModel;

    public FlyerBarcodeStatusRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/flyerbarcode/checkupdate/status");
        this.handler = handler;
        this.showDialogs = showDialog;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void parseResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // The code is read as a string, so a numeric 200 and the text 200 both match, and a
            // missing code does not.
            String code = jsonObject.optString("code");
            String message = jsonObject.optString("message");
            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            if (code.equalsIgnoreCase("200")) {
                data.putString("flyerMessage", message);
                data.putString("flyer_bar_code", flyerBarcodeModel.getKey());
                msg.setData(data);
                msg.what = 6;
                handler.sendMessage(msg);

            } else {
                data.putString("flyerMessage", message);
                data.putString("flyer_bar_code", flyerBarcodeModel.getKey());
                msg.setData(data);
                msg.what = 7;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // A parse failure posts no handler message, so a receiver waiting for 6 or 7 gets
            // nothing.
            e.printStackTrace();
            if (showDialogs) {
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), e.getLocalizedMessage(), context.getString(R.string.ok),
                        context.getString(R.string.cancel), null);
            }
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        this.flyerBarcodeModel = (KeyValue) params;
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("flyerbarcode", flyerBarcodeModel.getKey());
        jsonParam.put("shippingid", flyerBarcodeModel.getValue());
        requestJson = jsonParam;
    }


}

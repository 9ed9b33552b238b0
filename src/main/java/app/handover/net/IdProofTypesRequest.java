/*
 * Fetches the list of accepted ID proof types and hands them to the UI as HandoverIdProofModel
 * objects. The request body is always an empty JSON object. onSuccess parses the reply, leaves the
 * list in idProofs and the server text in msg, and sets hasError. onResponse reads those same
 * fields after the inherited handling, so the two methods share state only through idProofs, msg
 * and hasError.
 */
package app.handover.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.handover.model.HandoverIdProofModel;

import app.cargo.common.CargoApiRequest;
import app.cargo.request.CargoIdProofTypesRequest;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches ID proof type names; success is reported from onResponse(), after parsing, as message 4, and
 * failure from onSuccess as message 3.
 */
public class IdProofTypesRequest extends CargoApiRequest implements Response.Listener<String> {

    public final Handler handler;
    public static final String TAG = CargoIdProofTypesRequest.class.getSimpleName();
    /**
     * Filled only on a "200" reply. A fresh list replaces any earlier one, and entries keep the
     * server's order.
     */
    public ArrayList<HandoverIdProofModel> idProofs;
    /**
     * Server "message" from the latest reply; both the success and the failure message carry it.
     */
    public String msg;

    public IdProofTypesRequest(boolean showErrors, Context context, Handler handler) {
        super(showErrors, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/getidprooftypes");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        Message message;
        // Relies on onSuccess having run within super.onResponse() and set hasError and idProofs; if
        // hasError is still false without a parse, idProofs may be null.
        if (!hasError) {
            message = handler.obtainMessage();
            Bundle data = message.getData();
            data.putString("retnMSg", msg);
            // putParcelableArrayList requires HandoverIdProofModel to be Parcelable.
            data.putParcelableArrayList("id_proof", idProofs);
            message.what = 4;
            handler.sendMessage(message);
            message.setData(data);
        }
    }

    @Override
    public void onSuccess(String json_response) throws JSONException {
        Message message;
        JSONObject jsonObject = new JSONObject(json_response);
        String code = jsonObject.optString("code");
        msg = jsonObject.optString("message");

        if (code.equals("200")) {
            hasError = false;
            idProofs = new ArrayList<>();
            // getJSONArray throws JSONException when "data" is absent; by then hasError is already
            // false and idProofs is an empty list.
            JSONArray data = jsonObject.getJSONArray("data");
            JSONObject jsonObject1;
            for (int i = 0; i < data.length(); i++) {
                jsonObject1 = data.getJSONObject(i);
                HandoverIdProofModel idProofModel = new HandoverIdProofModel();
                // Only "name" is kept, and optString gives an empty name rather than failing, e.g.
                // data [{"name":"PAN"},{}] yields two models named "PAN" and "".
                idProofModel.setIdName(jsonObject1.optString("name"));

                idProofs.add(idProofModel);
            }
        } else {
            hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", msg);

            message = handler.obtainMessage();
            message.what = 3;
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @Override
    public void setParams(Object requestObject) {
        // No filters are sent. The argument is ignored, so callers may pass null.
        requestBody = new JSONObject();
        Log.d(TAG, "setParams: " + requestBody);
    }

}

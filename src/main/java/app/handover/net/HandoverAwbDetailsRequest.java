/*
 * Looks up the details of one AWB at the current hub during handover and delivers the parsed
 * result to the UI Handler. setParams builds the body from HandoverPostParams plus the signed-in
 * email and the stored hub id. onSuccess maps the whole reply with Gson onto HandoverAWBDetails
 * and keeps it in awbDetails. A code of 200 sends message 10 with that object, and other codes
 * send message 15 with the server text when showErrors is set.
 */
package app.handover.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.handover.model.HandoverAWBDetails;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class HandoverAwbDetailsRequest extends CargoApiRequest implements Response.Listener<String> {

    public final Handler handler;
    public Context context;
    public static final String TAG = HandoverAwbDetailsRequest.class.getName();
    /**
     * Holds the last parsed reply; each onSuccess replaces it, and the same object goes into the
     * success bundle under "AWBDetailsList".
     */
    public HandoverAWBDetails awbDetails;

    public HandoverAwbDetailsRequest(boolean showErrors, Context context, Handler handler, String awb) {

        super(showErrors, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/gethandoverawbdetails");
        this.handler = handler;
        this.context = context;
        // The awb argument is not stored; the AWB is sent from the params passed to setParams.
        this.showErrors = showErrors;

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String json_response) {
        Log.d(TAG, "parseJsonAndInsert: " + json_response);

        if (json_response != null) {

            Message message = handler.obtainMessage();
            Gson jsonParser = new Gson();
            Bundle data = message.getData();
            // Gson fills HandoverAWBDetails by matching field names. The code is then compared as
            // a number taken from the model, not as a string read from the raw JSON.
            awbDetails = jsonParser.fromJson(json_response, HandoverAWBDetails.class);

            if (awbDetails.getCode() == 200) {
                data.putString("res_msg", awbDetails.getMessage());
                // putSerializable takes a Serializable, so HandoverAWBDetails must implement it
                // for this call to compile.
                data.putSerializable("AWBDetailsList", awbDetails);
                message.what = 10;
            } else {
                if (showErrors) {
                    data.putString("res_msg", awbDetails.getMessage());
                    message.setData(data);
                    message.what = 15;
                }
            }

            handler.sendMessage(message);

        }
    }

    @Override
    public void setParams(Object requestObject) throws JSONException {

        HandoverPostParams params = (HandoverPostParams) requestObject;
        JSONObject object = new JSONObject();
        object.put("awb", params.getAwb());
        object.put("allocationtype", params.getAllocationType());
        object.put("lastmodifiedby", AppPreferences.getInstance(context).getEmail());
        // hubid comes from the stored hub details at the time setParams runs, so the lookup is
        // tied to the hub selected then.
        object.put("hubid", AppUtils.getHubDetails(context).getHubId());
        requestBody = object;

    }

}

/*
 * Loads the list of bad-POD reasons with an empty POST body and posts it to a Handler. onSuccess
 * turns each element of the data array into a reason model. For a non-200 code it instead sets
 * hasError and posts the server message with what 2. onResponse then sends the parsed list with
 * what 1 only when no error was flagged.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoBadPodReasonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBadPodReasonRequest extends CargoApiRequest
        implements Response.Listener<String> {

    public static final String TAG = "w";
    public final Handler handler;
    public CargoBadPodReasonModel badPodReasonModel;
    /**
     * Stays null until onSuccess sees code 200; onResponse sends it under bad_reason.
     */
    public ArrayList<CargoBadPodReasonModel> badPodReasonList;

    public GetBadPodReasonRequest(boolean canceledOnTouchOutside, final Context context, final Handler handler) {
        super(canceledOnTouchOutside, context, Request.Method.POST, getBaseUrl(context)
                + "api/cargotripmanagement/external/mobile/badpodreason");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        // The error branch of onSuccess has already posted what 2, so this check keeps that reply
        // from also being reported as a success.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("bad_reason", badPodReasonList);
            msg.what = 1;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        int code = jsonObject.optInt("code");
        String message = jsonObject.optString("message");

        if (code == 200) {

            badPodReasonList = new ArrayList<>();
            // Here data is read directly as an array, unlike the AWB requests where it is an
            // object.
            JSONArray listArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject obj = listArray.getJSONObject(i);
                badPodReasonModel = new CargoBadPodReasonModel();
                badPodReasonModel.setReason(obj.getString("reason"));
                // imagerequired is read as an int and stored through setCode.
                badPodReasonModel.setCode(obj.getInt("imagerequired"));

                badPodReasonList.add(badPodReasonModel);
            }
        } else {
            hasError = true;
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);

            msg.what = 2;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void setParams(Object params) {
        this.params = new JSONObject();
    }

}

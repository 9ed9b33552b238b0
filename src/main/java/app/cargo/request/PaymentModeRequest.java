/*
 * Fetches the list of booking modes with an empty POST body and hands them to a Handler as
 * CargoBadPodReasonModel entries. onSuccess parses the list when the code is 200 and otherwise
 * flags the error and sends what 140. onResponse then sends what 130 with the list only when no
 * error is flagged.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.callbacks.NetworkCallbacks;
import app.cargo.common.CargoApiRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoBadPodReasonModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentModeRequest extends CargoApiRequest implements NetworkCallbacks.ResponseListener<String> {

    public static final String TAG = "p";
    /**
     * Holds the entry parsed last, while reasons holds all of them in reply order.
     */
    public CargoBadPodReasonModel currentReason;
    public ArrayList<CargoBadPodReasonModel> reasons;
    public final Handler handler;

    public PaymentModeRequest(boolean isSilentCall, Context context, Handler handler) {
        super(isSilentCall, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context)+"api/cargotripmanagement/external/mobile/bookingmode");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        if(!hasError){
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            // The bundle from getData is already attached to msg, so the list goes with the
            // message even though setData follows sendMessage.
            bundle.putParcelableArrayList("payment", reasons);
            msg.what = 130;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject responseObject = new JSONObject(response);
        // A missing code reads as 0 and takes the error branch.
        int statusCode = responseObject.optInt("code");
        String errorCode = responseObject.optString("message");


        if (statusCode == 200) {
            reasons = new ArrayList<>();
            JSONArray jsonArray = responseObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObj = jsonArray.getJSONObject(i);
                currentReason = new CargoBadPodReasonModel();

                // Each entry maps id to remarks and mode to reason. getString throws JSONException
                // if either key is absent.
                currentReason.setRemarks(tempObj.getString("id"));
                currentReason.setReason(tempObj.getString("mode"));


                reasons.add(currentReason);
            }

        } else {

            hasError = true;
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", errorCode);
            msg.what = 140;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }


    @Override
    public void setParams(Object requestObj) {

        // The argument is ignored, so every call sends an empty JSON object.
        JSONObject requestObject = new JSONObject();
        params = requestObject;
    }
}

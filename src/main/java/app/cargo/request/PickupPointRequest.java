/*
 * Looks up pickup locations by POST and delivers them to a Handler as CargoPickupPointModel
 * entries. onSuccess keeps the server message in a field and fills pickupPoints when the code is
 * 200. For any other code it flags the error and sends what 40. onResponse then sends what 30 with
 * the message and the list only when hasError is clear, and setParams has to run first so that
 * params holds the query body.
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
import com.selterix.unified_new_arch.cargo.models.CargoPickupPointModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupPointRequestModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickupPointRequest extends CargoApiRequest implements NetworkCallbacks.ResponseListener<String> {

    public static final String TAG = "m";
    public ArrayList<CargoPickupPointModel> pickupPoints;
    /**
     * This field is shared between onSuccess and onResponse so that the success message can carry
     * the server text.
     */
    public String message;
    public final Handler handler;

    public PickupPointRequest(boolean isSilentCall, Context context, Handler handler) {
        super(isSilentCall, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context)+"api/cargotripmanagement/external/mobile/getpickuplocation");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        if(!hasError){
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            bundle.putParcelableArrayList("pickup_point_list", pickupPoints);
            msg.what = 30;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void onSuccess(String response) throws JSONException {

        JSONObject responseObject = new JSONObject(response);

        String statusCode = responseObject.optString("code");
        message = responseObject.optString("message");

        // The code is compared as the exact string 200. Any other value is an error, including a
        // missing code, which optString reads as an empty string.
        if (statusCode.equals("200")) {

            hasError = false;
            // A fresh list is built for each reply, so an empty data array yields an empty list
            // rather than the previous result.
            pickupPoints = new ArrayList<>();

            JSONArray jsonArray = responseObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObj = jsonArray.getJSONObject(i);
                CargoPickupPointModel tempModel = new CargoPickupPointModel();
                // Each JSON key goes to the setter beside it, for example locationname into
                // pincode and pickup_pincode into the address line. optString gives an empty
                // string for missing keys.
                tempModel.setPincode(tempObj.optString("locationname"));
                tempModel.setAddressLine(tempObj.optString("pickup_pincode"));
                tempModel.setLatitude(tempObj.optString("address"));
                tempModel.setContactName(tempObj.optString("mobile"));
                tempModel.setContactPhone(tempObj.optString("telephone"));
                tempModel.setOpeningTime(tempObj.optString("email"));
                tempModel.setClosingTime(tempObj.optString("pickupgstno"));
                pickupPoints.add(tempModel);
            }

        } else {

            hasError = true;
            // A new bundle is built and set before sending, so what 40 carries only the message
            // text.
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", message);
            Message msg = handler.obtainMessage();
            msg.what = 40;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }


    @Override
    public void setParams(Object obj) throws JSONException {
        CargoPickupPointRequestModel pickupPointRequestModel = (CargoPickupPointRequestModel) obj;
        JSONObject object = new JSONObject();
        // The request model's query, page index and page size fill clientid, pincode and
        // ClientBusinessAccountId, in that order.
        object.put("clientid", pickupPointRequestModel.getQuery());
        object.put("pincode", pickupPointRequestModel.getPageIndex());
        object.put("ClientBusinessAccountId", pickupPointRequestModel.getPageSize());

        params = object;

        Log.d(TAG, "setParams: " + object);
    }
}

/*
 * Fetches the trip details for a connection schedule master id with a GET request and hands the
 * result to the caller's handler. parseResponse turns the JSON into a NewLHCOModel and sets the
 * failed flag from ResultCode. onResponse posts message 60 with the trip and the return message
 * only when failed is false. The failure codes instead post empty messages 70 or 80.
 */
package app.veldafen.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripDetailsNetworking extends BaseRequest {
    public String tag;
    public final Handler handler;
    /**
     * Holds only the last array entry after parsing; it stays null when ResponseData is empty.
     */
    public NewLHCOModel tripModel;
    public String returnMessage;

    public TripDetailsNetworking(boolean isSingleTask, Context context, Handler handler, String scheduleMasterId) {
        // The schedule id is appended to the query string without encoding, so it must already be
        // URL-safe.
        super(true, isSingleTask, context, Request.Method.GET, getBaseUrl(context) + "getTripDetailsByConnectionScheduleMasterId?connectionScheduleMasterId=" + scheduleMasterId);
        tag = TripDetailsNetworking.class.getSimpleName();
        this.handler = handler;
        Log.d(tag, "ShowTripNetworking: " + getBaseUrl(context) + "getTripDetailsByConnectionScheduleMasterId?connectionScheduleMasterId=" + scheduleMasterId);
    }

    @Override
    public void onProgress(Object progress) {
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
        // Success sends code 60 with "triplist" and "retnMSg", and "triplist" can be null if the
        // response array was empty.
        if (!this.failed) {
            Message message = handler.obtainMessage();
            Bundle bundle = message.getData();
            bundle.putParcelable("triplist", tripModel);
            bundle.putString("retnMSg", returnMessage);
            message.what = 60;
            handler.sendMessage(message);
        }

    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject jsonObj = new JSONObject(response);
        // A missing ResultCode reads as 0 and so falls into the default failure branch.
        int resultCode = jsonObj.optInt("ResultCode");
        returnMessage = jsonObj.optString("ReturnMessage");

        switch (resultCode) {
            case 100:
                failed = false;
                // Each entry overwrites tripModel; with three entries, only the third is kept.
                JSONArray jsonArray = jsonObj.getJSONArray("ResponseData");
                // only the last entry of the response is kept
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objects = jsonArray.getJSONObject(i);
                    tripModel = new NewLHCOModel();
                    tripModel.setTripNo(objects.optString("tripno"));
                    tripModel.setVendorName(objects.optString("vendorname"));
                    tripModel.setVehicleNo(objects.optString("vehicleno"));
                    tripModel.setOpenKm(objects.optString("openkm"));
                    tripModel.setTripType(objects.optString("triptype"));
                }
                Log.d(tag, "parseJsonAndInsert: " + tripModel);

                break;
            // Code 105 notifies the handler with 70 and also throws, carrying the server's return
            // message as the exception text.
            case 105:
                failed = true;
                handler.sendEmptyMessage(70);
                throw new Exception(returnMessage);
            // Any other result code is reported as message 80 without throwing.
            default:
                failed = true;
                handler.sendEmptyMessage(80);
                break;
        }

    }
}

/*
 * Loads the trip list from the getsrtrip endpoint for a hub, user, creation date and trip status.
 * It saves per-trip settings in TripPrefs and also sends the trip list to a Handler. onSuccess
 * parses the "data" array into NormeRioDetailsModel items while writing trip id, trip status,
 * pallet scan and scan type to TripPrefs. A non-200 code sets hasError and posts what 30 with the
 * server message under "trip_list_error". onResponse posts what 20 with "trip_details_list" only
 * when hasError is false after super.onResponse returns. The trip id saved here is the value the
 * other requests in this package read from TripPrefs.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;
import com.selterix.unified_new_arch.cargo.normerio.models.TripRequestModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SrTripListRequest extends CargoApiRequest {

    public static final String TAG = GetSrListRequest.class.getSimpleName();
    public final Handler handler;
    public Context context;
    /**
     * Null until a 200 reply is parsed. The error message also carries this field, so there it can
     * be null or a list from an earlier reply.
     */
    public ArrayList<NormeRioDetailsModel> tripDetailsList;

    /**
     * @param isErrorHandlingRequired passed on to the base request
     * @param context                 Context
     * @param handler                 Handler that receives the result message
     */
    public SrTripListRequest(boolean isErrorHandlingRequired, Context context, Handler handler) {
        super(isErrorHandlingRequired, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/getsrtrip");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        if (!this.hasError) {
            android.os.Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("trip_details_list", tripDetailsList);
            msg.what = 20;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void onSuccess(String result) throws JSONException {
        JSONObject jsonResponse = new JSONObject(result);

        int code = jsonResponse.optInt("code");
        String retnMsg = jsonResponse.optString("message");

        if (code == 200) {
            tripDetailsList = new ArrayList<>();
            JSONArray jsonArray = jsonResponse.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                NormeRioDetailsModel tripDetails = new NormeRioDetailsModel();
                // These TripPrefs writes happen for every entry, so after the loop they hold the
                // last entry's values. With trips whose id is "101" then "102", the stored trip id
                // ends as "102"; an empty array leaves TripPrefs untouched.
                TripPrefs.setCpTripId(context,jsonObject.getString("id"));
                TripPrefs.setCpTripStatus(context,jsonObject.getString("tripstatus"));
                tripDetails.setTripStatus(jsonObject.getString("tripstatus"));
                tripDetails.setNormeRioId(jsonObject.getString("cargotripid"));
                tripDetails.setVehicleNumber(jsonObject.getString("vehiclenumber"));
                tripDetails.setDeliveryCount(jsonObject.getInt("deliverycount"));
                tripDetails.setPickupCount(jsonObject.getInt("pickupcount"));
                // If a later getString or getInt for this entry throws because a key is missing,
                // the loop stops, and the prefs already written for earlier entries and for part
                // of this one stay in place.
                TripPrefs.setPallet(context,jsonObject.getString("palletscan"));
                TripPrefs.setScanType(context,jsonObject.getString("scantype"));
                tripDetails.setClosekm(jsonObject.getString("closekm"));
                tripDetails.setClosekmImage(jsonObject.getString("closekmimage"));
                tripDetails.setIsTripCompleted(jsonObject.getInt("istripcompleted"));
                tripDetails.setIsAdhoc(jsonObject.getInt("isadhoc"));
                tripDetailsList.add(tripDetails);

            }


        } else {
            this.hasError = true;
            android.os.Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("trip_details_list", tripDetailsList);
            bundle.putString("trip_list_error", retnMsg);
            msg.what = 30;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void setParams(Object requestModel) throws JSONException {
        // requestModel must be a TripRequestModel; any other type throws ClassCastException.
        TripRequestModel model = (TripRequestModel) requestModel;
        JSONObject jsonObject = new JSONObject();
        // The hub id comes from AppUtils, not from the request model.
        jsonObject.put("hubid", AppUtils.getHubDetails(context).getHubId());
        // userid is sent as a string, so a user id of 42 becomes "42".
        jsonObject.put("userid", String.valueOf(model.getUserId()));
        jsonObject.put("createddate", model.getCreatedDate());
        jsonObject.put("tripstatus", model.getTripStatus());
        requestParams = jsonObject;
    }
}

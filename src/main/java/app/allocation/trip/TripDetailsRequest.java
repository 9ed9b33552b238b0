/*
 * Looks up the current trip of a delivery user in the hub and reports it to a Handler. The
 * constructor stores the caller's source tag, whether the existing-trip button started the
 * request, and an optional trip model whose user id overrides the id passed to getBody.
 * parseResponse accepts codes 200, 202 and 203 and builds tripDetails from the response with a
 * different set of fields for each; any other code makes it throw. When failed is not set,
 * onResponse then sends message 10 with the server message and the trip details, depending on
 * which screen the source tag names.
 */
package app.allocation.trip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.allocation.models.ExistingTripModel;
import com.selterix.unified_new_arch.veldafen.allocation.screens.AllocationFragment;

import app.network.BaseJsonNetworking;
import app.ApiUrls;
import app.helpers.AppUtils;
import app.ui2.DialogHelper;
import app.allocation.trip2.StartAllocationFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TripDetailsRequest extends BaseJsonNetworking {
    /**
     * Read only for code 203, where it decides between showing a snackbar and marking the trip as
     * opened from the button.
     */
    public final boolean existingButtonClick;
    /**
     * source picks which branch of onResponse posts a result; retnMSg holds the server message for
     * every code.
     */
    public String source, retnMSg;
    public final Handler handler;
    public static final String TAG = "f";
    public String code;
    public ExistingTripModel tripModel, tripDetails;


    public TripDetailsRequest(boolean showDialog, Context context, Handler handler, String source, boolean existingButtonClick, ExistingTripModel tripModel) {
        super(true, showDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/trip/tripDetails");
        this.handler = handler;
        this.source = source;
        this.existingButtonClick = existingButtonClick;
        this.tripModel = tripModel;

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("authorization", "authkey YOUR_AUTH_KEY");
        return params;
    }

    @Override
    public void onResponse(String response) {
        Log.d(TripDetailsRequest.TAG, "onResponse: " + response);
        super.onResponse(response);

        if (!this.failed) {

            // A source that matches neither tag gets no message at all, even on success.
            if (source.equals(AllocationFragment.ALLOCATION_TAG)) {

                Message message = handler.obtainMessage();
                Bundle bundle = message.getData();
                bundle.putString("retnMSg", retnMSg);
                bundle.putParcelable("existingtripdetails", tripDetails);
                message.what = 10;
                handler.sendMessage(message);
            }


            // Unlike the branch above, this one guards against tripDetails being null and also
            // sends the trip state on its own under TripState.
            if (source.equals(StartAllocationFragment.TAG)) {
                Message message = handler.obtainMessage();
                Bundle bundle = message.getData();
                bundle.putString("retnMSg", retnMSg);
                if (tripDetails != null) {
                    bundle.putParcelable("existingtripdetails", tripDetails);
                    bundle.putString("TripState", tripDetails.getTripState());
                }
                message.what = 10;
                handler.sendMessage(message);
            }
        }
    }


    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject rootObject = new JSONObject(response);
        retnMSg = rootObject.optString("message");
        code = rootObject.optString("code");
        // Codes are compared as strings, and 200, 202 and 203 all clear failed, so the receiver
        // can tell them apart only by which fields are filled.
        if (code.equals("200")) {
            failed = false;
            // A new model is created for each response, so fields from an earlier response never
            // carry over.
            tripDetails = new ExistingTripModel();
            tripDetails.setTripId(rootObject.optInt("TripId"));
            tripDetails.setOpenKm(rootObject.optInt("OpenKM"));
            tripDetails.setTripState(rootObject.optString("TripState"));
            tripDetails.setOpenKmImageUrl(rootObject.optString("OpenKMImageUrlApp"));
            tripDetails.setCloseKmImageUrl(rootObject.optString("CloseKMImagUrlApp"));
            tripDetails.setVehicleNo(rootObject.optString("VehicleNo"));
            tripDetails.setTripClosed(rootObject.optBoolean("IsTripClosed"));


        } else if (code.equals("202")) {
            failed = false;
            tripDetails = new ExistingTripModel();
            tripDetails.setTripId(rootObject.optInt("TripId"));
            tripDetails.setTripClosed(rootObject.optBoolean("IsTripClosed"));
            tripDetails.setTripState(rootObject.optString("TripState"));
            tripDetails.setOpenKm(rootObject.optInt("OpenKM"));
            tripDetails.setOpenKmImageUrl(rootObject.optString("OpenKMImageUrl"));
            tripDetails.setTripDayFlag(rootObject.optInt("tripDayflag"));
            tripDetails.setOpenKmImageUrl(rootObject.optString("OpenKMImageUrlApp"));

        } else {
            // 203 sets the union of the 200 and 202 fields, including both VehicleNo and
            // tripDayflag.
            if (code.equals("203")) {
                failed = false;
                tripDetails = new ExistingTripModel();
                tripDetails.setTripId(rootObject.optInt("TripId"));
                tripDetails.setTripClosed(rootObject.optBoolean("IsTripClosed"));
                tripDetails.setTripState(rootObject.optString("TripState"));
                tripDetails.setOpenKm(rootObject.optInt("OpenKM"));
                tripDetails.setOpenKmImageUrl(rootObject.optString("OpenKMImageUrl"));
                tripDetails.setVehicleNo(rootObject.optString("VehicleNo"));
                tripDetails.setTripDayFlag(rootObject.optInt("tripDayflag"));
                tripDetails.setOpenKmImageUrl(rootObject.optString("OpenKMImageUrlApp"));
                tripDetails.setCloseKmImageUrl(rootObject.optString("CloseKMImagUrlApp"));
                // The server message is only shown when the request did not come from the existing-trip button
                if (!existingButtonClick) {
                    tripDetails.setExistingButtonClick(false);
                    DialogHelper.showSnackbar(context, context.getString(R.string.error), retnMSg, null, null, null, false, true);
                } else {
                    tripDetails.setExistingButtonClick(true);
                }

            } else {
                // Any other code, including a missing one read as an empty string, fails with the
                // server message as the exception text.
                failed = true;
                throw new Exception(retnMSg);
            }
        }
    }


    @Override
    public void getBody(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // The argument is unboxed before tripModel is checked, so it must be a non-null Integer
        // even when tripModel supplies the id.
        int selectedDeliveryUserId = (Integer) object;
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        jsonObject.put("HubId", AppUtils.getHubDetails(context).getId());
        // A trip model given to the constructor takes priority: a model with user 42 and an
        // argument of 7 sends 42.
        if (tripModel != null) {
            jsonObject.put("DeliveryUserId", tripModel.getSrId());

        } else {
            jsonObject.put("DeliveryUserId", selectedDeliveryUserId);
        }
        params = jsonObject;
        // Logged copy leaves out the API key
        JSONObject loggedParams = new JSONObject(jsonObject.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);

    }
}

/*
 * Sends one save call that starts or closes a melvero trip, chosen from the stored melvero trip
 * status. buildParams keeps the TripModel and builds the body, adding tripid only when the status
 * is "start" (a close) and isvehiclereplaced otherwise (a start). parseResponse updates TripPrefs
 * and AppUtils, shows toasts or dialogs, and reports through sendMessage. Result code 103 is
 * handled only in start mode. parseResponse reads tripModel, so buildParams must run first.
 */
package app.melvero.request;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.TripModel;

import app.auth.AuthTokenProvider;
import app.helpers.AnalyticsHelper;
import app.helpers.AppFlags;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.network.TmsApiRequest;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts or closes a melvero trip and reports the result to the handler through numeric message
 * codes.
 */
public class SaveTripRequest extends TmsApiRequest implements Response.Listener<String> {

    public final Handler handler;
    public TripModel tripModel;
    /**
     * Copied from the constructor's isSilent flag, which also goes to the base class. It is passed
     * to MockLocationHelper and gates the handling of code 103.
     */
    public boolean isStartMode;

    public SaveTripRequest(boolean isSilent, Context context, Handler handler) {
        super(isSilent, context, Request.Method.POST, getBaseUrl(context) + "SaveSupplierTripMelveroApp");
        this.handler = handler;
        isStartMode = isSilent;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        // Each call builds a fresh map holding the authorization token and an authkey picked by
        // AppFlags.isEnabled.
        headerMap.put("authorization", AuthTokenProvider.getAuthToken(context));
        if (AppFlags.isEnabled)
            headerMap.put("authkey", "YOUR_PRIMARY_AUTH_KEY");
        else
            headerMap.put("authkey", "YOUR_SECONDARY_AUTH_KEY");
        return headerMap;
    }


    @Override
    public void onResponse(String response) {
        // Adds nothing to the base handling, since all result handling is in parseResponse.
        super.onResponse(response);

    }

    @Override
    public void parseResponse(String response) throws JSONException {

        JSONObject responseJson = new JSONObject(response);
        String resultCode = responseJson.optString("ResultCode");
        // optString turns a numeric ResultCode of 100 into "100", so numeric and string codes both
        // match. A missing code gives "" and falls through to the final toast.
        if (resultCode.equalsIgnoreCase("100")) {
            String tripId = responseJson.optString("tripid");
            TripPrefs.setTripIdGeneric(context, tripId);
            // The status is read before it is set to "start" below, so this branch reflects the
            // state before this reply, where empty or anything other than "start" means a start.
            if (isTripStarted(context)) {
                Toast.makeText(context, context.getResources().getString(R.string.trip_started), Toast.LENGTH_SHORT).show();
                TripPrefs.setMelveroTripStatus(context, "start");
                AppUtils.setTripStartedTime(context, AppUtils.getCurrentDateTimeString());
                AppUtils.setCloseDialogTime(context,
                        AppUtils.getCurrentDateTimeString());

                // Vehicle type, vehicle number and km come from the same TripModel getters that
                // buildParams sent as vehicletype, vehicleno and km.
                TripPrefs.saveFmVehicle(context,
                        tripModel.getStartLocation(),
                        tripModel.getEndLocation(),
                        String.valueOf(tripModel.getStartTime()));
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.trip_closed), Toast.LENGTH_SHORT).show();
            }
            // Logged for both start and close, after tripId has been saved.
            AnalyticsHelper.logStartPelreNex(
                    context,
                    tripId,
                    tripModel.getTripNote(),
                    AppUtils.getLoggedInUser(context).getPickupUserId(),
                    "" + tripModel.getStartTime(),
                    tripModel.getStartLocation(),
                    tripModel.getEndTime()
            );

            // 11111 reports success to the handler in both the start and the close case.
            sendMessage(11111);
        } else if (resultCode.equalsIgnoreCase("103")) {
            // When isStartMode is false, code 103 changes no prefs, shows no dialog and sends no
            // message.
            if (isStartMode) {
                // The exact ReturnMessage text picks the branch, and any other 103 text reaches
                // the generic dialog that sends 444444.
                if (responseJson.optString("ReturnMessage").equals("Trip Already Started For This User")) {
                    TripPrefs.setTripIdGeneric(context, responseJson.optString("tripid"));
                    TripPrefs.setMelveroTripStatus(context, "start");
                    AppUtils.setTripStartedTime(context, AppUtils.getCurrentDateTimeString());
                    AppUtils.setCloseDialogTime(context, AppUtils.getCurrentDateTimeString());

                    // Here the vehicle values come from the reply's VehilcleType, VehicleNo and
                    // Startkm fields. String.valueOf on a missing Startkm gives "null".
                    TripPrefs.saveFmVehicle(context,
                            responseJson.optString("VehilcleType"),
                            responseJson.optString("VehicleNo"),
                            String.valueOf(responseJson.opt("Startkm")));
                    DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                            responseJson.optString("ReturnMessage"),
                            context.getString(R.string.ok),
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sent only once the user taps OK, not when the dialog
                                    // appears.
                                    sendMessage(181818);
                                }
                            });
                } else if (responseJson.optString("ReturnMessage").equals("Trip Already Closed")) {
                    DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                            responseJson.optString("ReturnMessage"),
                            context.getString(R.string.ok),
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendMessage(282828);
                                }
                            });
                } else {
                    DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                            responseJson.optString("ReturnMessage"),
                            context.getString(R.string.ok),
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendMessage(444444);
                                }
                            });
                }
            }
        } else {
            // A code other than 100 or 103 only shows the server's ReturnMessage, and the handler
            // gets no message.
            Toast.makeText(this.context, responseJson.optString("ReturnMessage"), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void buildParams(Object object) throws JSONException {
        // Kept for parseResponse, which reads it on code 100. A non-TripModel argument makes the
        // cast throw.
        tripModel = (TripModel) object;
        JSONObject jsonObject = new JSONObject();
        // When the stored status is "start", the request closes that trip, so the saved trip id is
        // sent.
        if (!isTripStarted(context)) {
            jsonObject.put("tripid", TripPrefs.getTripId(context));
        }
        jsonObject.put("pickupuserid", AppUtils.getLoggedInUser(context).getPickupUserId());
        jsonObject.put("hubid", AppUtils.getLoggedInUser(context).getHubId());
        // TripModel getters are reused for other keys: startTime as km, tripNote as speedmeterurl,
        // endLocation as vehicleno, endTime as tripstate, startLocation as vehicletype and
        // isPaused as isbikeupdate.
        jsonObject.put("km", String.valueOf(tripModel.getStartTime()));
        jsonObject.put("latitude", String.valueOf(MockLocationHelper.getLatitude(context, isStartMode)));
        jsonObject.put("logitude", String.valueOf(MockLocationHelper.getLongitude(context, isStartMode)));
        jsonObject.put("speedmeterurl", tripModel.getTripNote());
        jsonObject.put("vehicleno", tripModel.getEndLocation());
        jsonObject.put("tripstate", tripModel.getEndTime());
        jsonObject.put("vehicletype", tripModel.getStartLocation());
        jsonObject.put("isonedaysr", TripPrefs.isOneDaySr(context));
        jsonObject.put("isbikeupdate", tripModel.isPaused());
        jsonObject.put("userName", AppUtils.getLoggedInUser(context).getFirstName() + " " + AppUtils.getLoggedInUser(context).getLastName());
        jsonObject.put("oldDeliveryUserId", AppUtils.getLoggedInUser(context).getOldDeliveryUserId() + "");
        // Only a start request carries isvehiclereplaced, taken from tripModel.isStarted().
        if (isTripStarted(context)) {
            jsonObject.put("isvehiclereplaced", tripModel.isStarted());
        }
        jsonObject.put("devicetype", "mobile");

        requestBody = jsonObject;
    }


    public final void sendMessage(int msg_code) {
        // A null handler makes this a no-op. Each message gets a new empty Bundle, so only the
        // what code carries meaning.
        if (handler != null) {
            Bundle b = new Bundle();
            Message msg = handler.obtainMessage();
            msg.setData(b);
            msg.what = msg_code;
            handler.sendMessage(msg);
        }
    }

    // True when no melvero trip is currently recorded as started.
    public final boolean isTripStarted(Context context) {
        // For example, "start" gives false, while null, "" or "stop" give true.
        String tripStatus = TripPrefs.getMelveroTripStatus(context);
        if (TextUtils.isEmpty(tripStatus) || !tripStatus.equals("start")) {
            return true;
        }
        return false;
    }
}

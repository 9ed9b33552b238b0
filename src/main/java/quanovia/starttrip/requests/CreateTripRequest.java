/*
 * POSTs to createLocalTrip to either start or close a first-mile pickup trip, choosing by the
 * status stored in TripPrefs: a status of "start" means a trip is open, so this call closes it.
 * buildParams keeps the StartTripModel and builds the JSON body. handleResponse reads ResultCode,
 * updates the stored trip id, status, times and vehicle, and reports to the Handler by message
 * code. buildParams has to run before a successful response is handled, because that path reads
 * tripModel.
 */
package quanovia.starttrip.requests;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.StartTripModel;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.network.ApiJsonRequest;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTripRequest extends ApiJsonRequest implements Response.Listener<String> {
    public final Handler handler;
    public StartTripModel tripModel;
    /**
     * Copies the constructor flag. It selects the location source in buildParams and decides
     * whether a "101" response is handled at all.
     */
    public boolean startMode;

    public CreateTripRequest(boolean isConstructor, Context ctx, Handler h) {
        super(isConstructor, ctx, Request.Method.POST, ApiJsonRequest.getBaseUrl(ctx) + "createLocalTrip");
        new Random();
        handler = h;
        this.startMode = isConstructor;
    }

    @Override
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.e("Start Trip ", response+"");
    }

    @Override
    public void handleResponse(String json) throws JSONException {
        JSONObject resp = new JSONObject(json);
        String result = resp.optString("ResultCode");
        // The status is read before it is changed. If it was not "start", this was a start
        // request: it stores "start", the times and the vehicle, then sends 161616. Otherwise it
        // was a close request: it stores "close" and sends 40.
        if (result.equalsIgnoreCase("100")) {
            String tripID = resp.optString("tripid");
            TripPrefs.setTripIdGeneric(context, tripID);
            if (isTripClosed(context)) {
                Toast.makeText(context, context.getResources().getString(R.string.trip_started_success), Toast.LENGTH_SHORT).show();
                TripPrefs.setFmTripStatus(context, "start");
                AppUtils.setTripStartedTime(context, AppUtils.getCurrentDateTimeString());
                AppUtils.setCloseDialogTime(context, AppUtils.getCurrentDateTimeString());

                // The model's timestamp is stored as the third vehicle value; it is the same value
                // sent as "km" in buildParams.
                TripPrefs.saveFmVehicle(context,tripModel.getNumberType(),tripModel.getVehicleNumber(),  String.valueOf(tripModel.getTimestamp()));
                sendMessage(161616);

            } else {
                Toast.makeText(context, context.getResources().getString(R.string.trip_closed_success), Toast.LENGTH_SHORT).show();
                TripPrefs.setFmTripStatus(context, "close");
                sendMessage(40);

            }

        }else if (result.equalsIgnoreCase("101") ) {
            // Code "101" is handled only when startMode is true; otherwise nothing is shown and no
            // message is sent. ReturnMessage is compared by exact, case-sensitive text.
            if (startMode) {
                if (resp.optString("ReturnMessage").equals("Trip Already Started For This User")) {

                    // Reads "TripID", while the success path reads "tripid"; JSONObject keys are
                    // case-sensitive.
                    String tripID = resp.optString("TripID");
                    TripPrefs.setTripIdGeneric(context, tripID);
                    TripPrefs.setFmTripStatus(context, "start");
                    AppUtils.setTripStartedTime(context, AppUtils.getCurrentDateTimeString());
                    AppUtils.setCloseDialogTime(context, AppUtils.getCurrentDateTimeString());
                    // String.valueOf on opt gives the text "null" when Startkm is absent.
                    TripPrefs.saveFmVehicle(context, resp.optString("VehilcleType"), resp.optString("VehicleNo"),
                            String.valueOf(resp.opt("Startkm")));

                    // The handler message is sent only after the user taps OK, not when the dialog
                    // opens.
                    DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                            resp.optString("ReturnMessage"),
                            context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    sendMessage(181818);
                                }
                            });
                } else if (resp.optString("ReturnMessage").equals("Trip Already Closed")) {

                    TripPrefs.setFmTripStatus(context, "close");
                    DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                            resp.optString("ReturnMessage"),
                            context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    sendMessage(40);
                                }
                            });

                } else {
                    DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                            resp.optString("ReturnMessage"),
                            context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Two messages are sent in this order from the same tap.
                                    sendMessage(40);
                                    sendMessage(444444);
                                }
                            });
                }
            }

        } else {
            // Any other ResultCode shows the server's ReturnMessage in a long toast and sends no
            // handler message.
            Toast.makeText(this.context, resp.optString("ReturnMessage"), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void buildParams(Object param) throws JSONException {
        tripModel = (StartTripModel) param;
        JSONObject params = new JSONObject();
        // tripid is sent only while a trip is open, that is, on a close call.
        if (!isTripClosed(context))
            params.put("tripid", TripPrefs.getTripId(context));
        params.put("pickupuserid", AppUtils.getLoggedInUser(context).getUserId());
        params.put("hubid", AppUtils.getLoggedInUser(context).getHubId());
        // The "km" field carries the model's timestamp as a string.
        params.put("km", String.valueOf(tripModel.getTimestamp()));
        // Both coordinates come from MockLocationHelper with startMode passed in.
        params.put("latitude", String.valueOf(MockLocationHelper.getLatitude(context, startMode)));
        params.put("logitude", String.valueOf(MockLocationHelper.getLongitude(context, startMode)));
        params.put("speedmeterurl", tripModel.getVehicleName());
        params.put("vehicleno", tripModel.getVehicleNumber());
        params.put("tripstate", tripModel.getAction());
        params.put("triptype", "pickup");
        params.put("vehicletype", tripModel.getNumberType());
        params.put("isonedaysr", TripPrefs.isOneDaySr(context));
        params.put("isbikeupdate", tripModel.isEnabled());
        String userName= AppUtils.getLoggedInUser(context).getFirstName() +" "+ AppUtils.getLoggedInUser(context).getLastName();
        params.put("userName",userName);
        params.put("oldDeliveryUserId",""+AppUtils.getLoggedInUser(context).getOldDeliveryUserId());
        // isvehiclereplaced is sent only on a start call, the reverse of the tripid condition
        // above.
        if (isTripClosed(context)) {
            params.put("isvehiclereplaced", tripModel.isActive());
        }
        params.put("operationType", "firstmile");
        // Stored in the inherited requestParams field, where the base request reads it.
        requestParams = params;
        Log.e("Start Trip ", params.toString()+"");
    }

    /**
     * Sends a message with an empty Bundle and only the code in what; does nothing when no handler
     * was given.
     */
    public final void sendMessage(int code) {
        if (handler != null) {
            Bundle bundle = new Bundle();
            Message message = handler.obtainMessage();
            message.setData(bundle);
            message.what = code;
            handler.sendMessage(message);
        }
    }

    // Any status other than "start" counts as closed
    public final boolean isTripClosed(Context ctx) {
        // Example: null or "" gives true, "close" gives true, "start" gives false.
        String tripStatus = TripPrefs.getFmTripStatus(ctx);
        return (TextUtils.isEmpty(tripStatus) || !tripStatus.equals("start"));
    }
}

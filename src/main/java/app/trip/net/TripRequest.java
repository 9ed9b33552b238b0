/*
 * Posts a last-mile trip start or close to expose/trip/{tripId} and mirrors the result into
 * TripStateUtils and TripPrefs. getBodyParams keeps the TripModel in trip and builds requestBody
 * from its getters, the last-mile trip id, the user and the location. parseResponse later reads
 * trip for analytics, so the body must be built before a reply arrives. The constructor's action
 * decides, on code 200, whether the trip is recorded as closed or started. Results reach the
 * Handler through sendMessage; for code 202 this happens only after the user dismisses a dialog.
 */
package app.trip.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.TripModel;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.network.BaseJsonNetworking;
import app.trip.prefs.TripPrefs;
import app.trip.prefs.TripStateUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class TripRequest extends BaseJsonNetworking implements Response.Listener<String> {

	public final Handler handler;
	/**
	 * Copied from enableCaching. It picks the location MockLocationHelper returns and gates the
	 * handling of code 202.
	 */
	public boolean isStartTrip;
	public TripModel trip;
	/**
	 * Compared case-insensitively with "tripClose" on code 200, so it must not be null. Any other
	 * value takes the start path.
	 */
	public String action;

	public TripRequest(boolean enableCaching, Context context, Handler handler, String tripId, String action) {
		super(enableCaching, context, Request.Method.POST, getBaseUrl(context) + "expose/trip/"+tripId);
		this.handler = handler;
		this.isStartTrip = enableCaching;
		this.action = action;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
	}

	@Override
	public void parseResponse(String response) throws JSONException {
		String tripId;
		JSONObject jo = new JSONObject(response);

		String Code = jo.optString("code");

		// Code 200 saves the returned tripid as the last-mile id before branching. Example: action
		// "TRIPCLOSE" matches and writes deliveryuserclosed to server state and prefs but "closed"
		// to app state. "tripStart" writes "start" to all three stores and stamps the start and
		// close-dialog times.
		if(Code.equalsIgnoreCase("200")){
			tripId = jo.optString("tripid");
			TripPrefs.setLmTripId(context,tripId);
			if(action.equalsIgnoreCase("tripClose")){
				Toast.makeText(context, context.getResources().getString(R.string.trip_closed_success), Toast.LENGTH_SHORT).show();
				TripStateUtils.setServerTripState(context,"deliveryuserclosed");
				TripStateUtils.setAppTripState(context, "closed");
				TripPrefs.setLmTripStatus(context,"deliveryuserclosed");
			}else{
				Toast.makeText(context, context.getResources().getString(R.string.trip_started_success), Toast.LENGTH_SHORT).show();
				TripStateUtils.setServerTripState(context, "start");
				TripStateUtils.setAppTripState(context, "start");
				TripPrefs.setLmTripStatus(context,"start");
				AppUtils.setTripStartedTime(context, AppUtils.getCurrentDateTimeString());
				AppUtils.setCloseDialogTime(context, AppUtils.getCurrentDateTimeString());

			}

			// The analytics arguments come from the same trip getters used for the body.
			AnalyticsHelper.logStartPelreNex(context,tripId,trip.getTripNote(),AppUtils.getLoggedInUser(context).getUserId(),trip.getStartTime()+"",trip.getStartLocation(),trip.getEndTime());
			sendMessage(11111);

		}else if(Code.equalsIgnoreCase("202"))
		{
			// Code 202 is acted on only when isStartTrip is true. The branch is chosen by
			// ReturnMessage, but each dialog shows the message field.
			if (isStartTrip) {
				if(jo.optString("ReturnMessage").equals("Trip Already Started For This User")){
					TripStateUtils.setServerTripState(context, "start");
					TripStateUtils.setAppTripState(context, "start");
					TripPrefs.setLmTripStatus(context,"start");
					// The server's TripID replaces the locally stored last-mile id.
					TripPrefs.setLmTripId(context, jo.optString("TripID"));
					AppUtils.setTripStartedTime(context, AppUtils.getCurrentDateTimeString());
					AppUtils.setCloseDialogTime(context, AppUtils.getCurrentDateTimeString());
					DialogHelper.showSingleButtonDialog(context,context.getString(R.string.error),jo.optString("message"),context.getString(R.string.ok),null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							sendDialogResult(TripRequest.this,181818);
						}
					});
				} else if(jo.optString("ReturnMessage").equals("Trip Already Closed")){
					// Here app state also becomes deliveryuserclosed, unlike the code 200 close
					// path, which writes "closed".
					TripStateUtils.setServerTripState(context, "deliveryuserclosed");
					TripStateUtils.setAppTripState(context, "deliveryuserclosed");
					TripPrefs.setLmTripStatus(context,"deliveryuserclosed");
					DialogHelper.showSingleButtonDialog(context,context.getString(R.string.error),jo.optString("message"),context.getString(R.string.ok),null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

							sendDialogResult(TripRequest.this,282828);

						}
					});

				}else{

					DialogHelper.showSingleButtonDialog(context,context.getString(R.string.error),jo.optString("message"),context.getString(R.string.ok),null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sendDialogResult(TripRequest.this,444444);
						}
					});

				}
			}

		} else{
			// Every other code only shows the message field; no handler message is sent.
			Toast.makeText(context,jo.optString("message"),Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void getBodyParams(Object data) throws JSONException {
		trip = (TripModel) data;
		JSONObject jsonData = new JSONObject();
		// A fixed XBkey travels in the body itself rather than in a header.
		jsonData.put("XBkey", "YOUR_XB_KEY");
		jsonData.put("tripid", TripPrefs.getLmTripId(context));
		jsonData.put("sruserid", AppUtils.getLoggedInUser(context).getUserId());
		jsonData.put("hubid", AppUtils.getLoggedInUser(context).getHubId());
		// Body keys are filled from the TripModel getters exactly as written, e.g. km from
		// getStartTime and vehicletype from getStartLocation. Keep each pairing when editing
		// either side.
		jsonData.put("km", String.valueOf(trip.getStartTime()));
		jsonData.put("latitude", String.valueOf(MockLocationHelper.getLatitude(context, isStartTrip)));
		jsonData.put("logitude", String.valueOf(MockLocationHelper.getLongitude(context, isStartTrip)));
		jsonData.put("speedmeterurl", trip.getTripNote());
		jsonData.put("vehicleno", trip.getEndLocation());
		jsonData.put("tripstate", trip.getEndTime());
		jsonData.put("triptype", trip.getDriverName());
		jsonData.put("vehicletype", trip.getStartLocation());
		jsonData.put("isvehiclereplaced", trip.isStarted());
		// vehiclevendorid is added only when getStartLocation equals "vehicle", ignoring case.
		// getStartLocation must be non-null here.
		if(trip.getStartLocation().equalsIgnoreCase("vehicle")){
			jsonData.put("vehiclevendorid", trip.getTripRemarks());
		}
		jsonData.put("operationType", "lastmile");

		requestBody = jsonData;
	}
	public static void sendDialogResult(TripRequest tripRequest,int i) {
		tripRequest.sendMessage(i);

	}

	/**
	 * Sends an empty Bundle with the given what code. With a null handler, the result is dropped.
	 */
	public final void sendMessage(int whatValue) {

		if (handler != null) {
			Bundle bundle = new Bundle();
			Message msg = handler.obtainMessage();
			msg.setData(bundle);
			msg.what = whatValue;
			handler.sendMessage(msg);
		}

	}
}

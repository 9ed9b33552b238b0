/*
 * Posts a first-mile pickup trip to the createLocalTrip endpoint and flips the stored trip between
 * start and close based on the reply. getBodyParams must run first. It keeps the TripModel in
 * trip, which parseResponse later reads for vehicle data and analytics, and builds requestBody
 * from that model, the logged-in user, the location and TripPrefs. parseResponse reads the stored
 * first-mile status through isTripClosed and writes the new status, trip id and times back to
 * TripPrefs. It reports each outcome to the caller's Handler through sendMessage, either at once
 * or when the user dismisses an error dialog.
 */
package app.trip.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.TripModel;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.network.ApiJsonRequest;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalTripRequest extends ApiJsonRequest implements Response.Listener<String> {

	public final Handler handler;
	/**
	 * Copied from the constructor's enableCaching argument. It chooses which location
	 * MockLocationHelper returns and gates all handling of ResultCode 101.
	 */
	public boolean isStartTrip;
	/**
	 * Set by getBodyParams and dereferenced by parseResponse on ResultCode 100, so it must be
	 * filled before a reply is parsed.
	 */
	public TripModel trip;

	public LocalTripRequest(boolean enableCaching, Context context, Handler handler) {
		super(enableCaching, context, Request.Method.POST, getBaseUrl(context) + "createLocalTrip");
		this.handler = handler;
		this.isStartTrip = enableCaching;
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

		String StrCode = jo.optString("ResultCode");

		// ResultCode 100 first saves the returned tripid, then flips the stored status. Example: a
		// stored "start" makes isTripClosed false, so the trip becomes "close". Any other or empty
		// status becomes "start" and also records the start time, the close-dialog time and the
		// vehicle from trip.
		if(StrCode.equalsIgnoreCase("100")){
			tripId = jo.optString("tripid");
			TripPrefs.setTripIdGeneric(context,tripId);
			if(!isTripClosed(context)){
				Toast.makeText(context, context.getResources().getString(R.string.trip_closed), Toast.LENGTH_SHORT).show();
				TripPrefs.setFmTripStatus(context,"close");
			}else{
				Toast.makeText(context, context.getResources().getString(R.string.trip_started), Toast.LENGTH_SHORT).show();
				TripPrefs.setFmTripStatus(context,"start");
				AppUtils.setTripStartedTime(context, AppUtils.getCurrentDateTimeString());
				AppUtils.setCloseDialogTime(context, AppUtils.getCurrentDateTimeString());
				TripPrefs.saveFmVehicle(context,trip.getVehicleType(),trip.getVehicleNo(),trip.getVehicleKm()+"");
			}

			AnalyticsHelper.logStartPelreNex(context,tripId,trip.getImageUrl(),AppUtils.getLoggedInUser(context).getUserId(),trip.getVehicleKm()+"",trip.getVehicleType(),trip.getStatus());
			// Posted only after the prefs are written, so the receiver already sees the new state.
			sendMessage(11111);

		}else if(StrCode.equalsIgnoreCase("101"))
		{
			// With isStartTrip false, code 101 is dropped silently: no prefs change, no dialog and
			// no handler message.
			if (isStartTrip) {
				// ReturnMessage is matched exactly and case-sensitively. Here the server's TripID
				// and vehicle fields (keys spelled as shown) replace local state before the dialog
				// appears, and 181818 reaches the handler only after the user taps OK.
				if(jo.optString("ReturnMessage").equals("Trip Already Started For This User")){
					TripPrefs.setTripIdGeneric(context, jo.optString("TripID"));
					TripPrefs.setFmTripStatus(context,"start");
					AppUtils.setTripStartedTime(context, AppUtils.getCurrentDateTimeString());
					AppUtils.setCloseDialogTime(context, AppUtils.getCurrentDateTimeString());
					TripPrefs.saveFmVehicle(context,jo.optString("VehilcleType"),jo.optString("VehicleNo"),jo.opt("Startkm")+"");
					DialogHelper.showSingleButtonDialog(context,context.getString(R.string.error),jo.optString("ReturnMessage"),context.getString(R.string.ok),null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							sendDialogResult(LocalTripRequest.this,181818);
						}
					});
				} else if(jo.optString("ReturnMessage").equals("Trip Already Closed")){
					// Only the status is reset. The stored trip id and times stay as they were,
					// and 282828 follows when the dialog is dismissed.
					TripPrefs.setFmTripStatus(context,"close");
					DialogHelper.showSingleButtonDialog(context,context.getString(R.string.error),jo.optString("ReturnMessage"),context.getString(R.string.ok),null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

							sendDialogResult(LocalTripRequest.this,282828);

						}
					});

				}else{

					// Any other 101 message leaves prefs untouched and reports 444444 on
					// dismissal.
					DialogHelper.showSingleButtonDialog(context,context.getString(R.string.error),jo.optString("ReturnMessage"),context.getString(R.string.ok),null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sendDialogResult(LocalTripRequest.this,444444);
						}
					});

				}
			}

		} else{
			// Every other code only shows the server text; no handler message is sent.
			Toast.makeText(context,jo.optString("ReturnMessage"),Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void getBodyParams(Object data) throws JSONException {
		trip = (TripModel) data;
		JSONObject jsonData = new JSONObject();
		// tripid is sent only while the stored status is "start", i.e. when this request closes
		// the trip. isvehiclereplaced below is sent only in the opposite case.
		if(!isTripClosed(context))
		jsonData.put("tripid", TripPrefs.getTripId(context));
		jsonData.put("pickupuserid", AppUtils.getLoggedInUser(context).getUserId());
		jsonData.put("hubid", AppUtils.getLoggedInUser(context).getHubId());
		jsonData.put("km", String.valueOf(trip.getVehicleKm()));
		jsonData.put("latitude", String.valueOf(MockLocationHelper.getLatitude(context, isStartTrip)));
		jsonData.put("logitude", String.valueOf(MockLocationHelper.getLongitude(context, isStartTrip)));
		jsonData.put("speedmeterurl", trip.getImageUrl());
		jsonData.put("vehicleno", trip.getVehicleNo());
		jsonData.put("tripstate", trip.getStatus());
		jsonData.put("triptype", "pickup");
		jsonData.put("vehicletype", trip.getVehicleType());
		jsonData.put("isonedaysr", TripPrefs.isOneDaySr(context));
		jsonData.put("isbikeupdate", trip.isPaused());
		jsonData.put("userName", AppUtils.getLoggedInUser(context).getFirstName()+" "+AppUtils.getLoggedInUser(context).getLastName());
		jsonData.put("oldDeliveryUserId", AppUtils.getLoggedInUser(context).getOldDeliveryUserId()+"");

		if(isTripClosed(context)){
			jsonData.put("isvehiclereplaced", trip.isVehicleReplaced());
		}
		jsonData.put("operationType", "firstmile");
		requestBody = jsonData;
	}
	/**
	 * Gives the anonymous dialog listeners a way to post through the outer request instance.
	 */
	public static void sendDialogResult(LocalTripRequest tripRequest,int i) {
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

	// True while no first-mile trip is in the "start" state.
	public final boolean isTripClosed(Context context) {
		String fmtripstatus = TripPrefs.getFmTripStatus(context);
		// Null, empty and any text other than exactly "start" all count as closed; for example
		// "close" and "Start" both return true.
		return TextUtils.isEmpty(fmtripstatus) || !fmtripstatus.equals("start");

	}



}

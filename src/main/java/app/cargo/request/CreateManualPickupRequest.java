/*
 * Submits a manually entered pickup to the cargo trip service and passes the result to a Handler.
 * setParams maps the fields of a CreateManualPickupModel, plus the stored trip id, the logged-in
 * user, the current hub and the device location, onto the JSON keys the service expects. Many
 * getters feed keys with unrelated names, so the mapping has to be read line by line. onSuccess
 * sorts the reply by code: 200 posts 100 with a CargoPickupModel, 199 posts 150, 409 posts 160,
 * and anything else posts 110 and sets hasError.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.models.CargoPickupModel;
import com.selterix.unified_new_arch.cargo.models.CreateManualPickupModel;

import app.cargo.common.CargoApiRequest;
import app.helpers.CommonUtils;
import app.helpers.MockLocationHelper;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateManualPickupRequest extends CargoApiRequest implements Response.Listener<String> {

    public static final String TAG = "g";
    public final Handler handler;
    public Context context;

    public CreateManualPickupRequest(boolean showErrorDialog, Context context, Handler handler) {
        super(showErrorDialog, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/createmanualpickup");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject retnOBJ;
        JSONObject dataObject;
        CargoPickupModel objFinalResult;

        retnOBJ = new JSONObject(response);
        String retCode = retnOBJ.optString("code");
        String retnMsg = retnOBJ.optString("message");

        // Codes are compared as exact strings after optString, so a numeric 200 in the JSON also
        // matches.
        if (retCode.equals("200")) {
            dataObject = retnOBJ.getJSONObject("data");

            // The reply's booking id is stored through setNoOfPieces and the AWB number through
            // setPickupType. The receiving screen must read them back through the matching
            // getters.
            objFinalResult = new CargoPickupModel();
            objFinalResult.setNoOfPieces(dataObject.optInt("bookingid"));
            objFinalResult.setPickupType(dataObject.optString("awbnumber"));
            Message msg = handler.obtainMessage();
            // Message.getData lazily creates the message's own bundle. Values put here therefore
            // travel with the message without a setData call.
            Bundle bundle = msg.getData();

            bundle.putString("retnMSg", retnMsg);
            bundle.putParcelable("bookingID", objFinalResult);
            msg.what = 100;
            handler.sendMessage(msg);

        } else if (retCode.equals("199")) {
            Message msg = handler.obtainMessage();
            msg.getData().putString("retnMSg", retnMsg);
            msg.what = 150;
            handler.sendMessage(msg);
        } else if (retCode.equals("409")) {
            Message msg = handler.obtainMessage();
            msg.getData().putString("retnMSg", retnMsg);
            msg.what = 160;
            handler.sendMessage(msg);
        } else {
            // Only this fallback branch sets hasError; 199 and 409 are posted as distinct outcomes
            // without it.
            hasError = true;
            Bundle retbundle = new Bundle();
            retbundle.putString("retnMSg", retnMsg);
            Message msg = handler.obtainMessage();
            msg.what = 110;
            msg.setData(retbundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {

        JSONObject params = new JSONObject();

        CreateManualPickupModel objCreateManualPickupObj = (CreateManualPickupModel) obj;
        params.put("awbnumber", objCreateManualPickupObj.getPickupId());
        // The trip id is sent as the stored string, not parsed to an integer.
        params.put("tripid", TripPrefs.getCpTripId(context));
        params.put("pickuserid", CommonUtils.getLoggedInUser(context).getUserId());
        params.put("pickuseremail", CommonUtils.getLoggedInUser(context).getEmail());
        params.put("clientid", objCreateManualPickupObj.getBoxCount());
        params.put("clientname", objCreateManualPickupObj.getCustomerName());
        params.put("pickuppincode", objCreateManualPickupObj.getTotalWeight());
        params.put("destinationpincode", objCreateManualPickupObj.getVolume());
        params.put("bookingmode", objCreateManualPickupObj.getAddress());
        params.put("routemode", objCreateManualPickupObj.getContactNumber());
        // Truck load type and booking method are fixed for every manual pickup sent from the app.
        params.put("truckloadtype", "PTL");
        params.put("bookingmethod", "App");
        // Hub name and hub id both come from the current hub details, which are looked up once for
        // each.
        params.put("originhub", CommonUtils.getHubDetails(context).getHubName());
        params.put("originhubid", CommonUtils.getHubDetails(context).getHubId());
        params.put("destinationhub", objCreateManualPickupObj.getPincode());
        params.put("destinationhubid", objCreateManualPickupObj.getGstNumber());
        params.put("pickuphubcity", objCreateManualPickupObj.getCity());
        params.put("pickuphubstate", objCreateManualPickupObj.getState());
        params.put("destinationhubcity", objCreateManualPickupObj.getLandmark());
        params.put("destinationhubstate", objCreateManualPickupObj.getEmail());
        params.put("pickuplocationname", objCreateManualPickupObj.getRemarks());
        params.put("pickupmobile", objCreateManualPickupObj.getNotes());
        params.put("pickuptelephone", objCreateManualPickupObj.getReferenceNo());
        params.put("pickupemail", objCreateManualPickupObj.getPickupDate());
        params.put("pickupaddress", objCreateManualPickupObj.getPickupTime());
        params.put("pickupgst", objCreateManualPickupObj.getDeliveryDate());
        params.put("activecontract", objCreateManualPickupObj.getOrderId());
        params.put("numberofmps", objCreateManualPickupObj.getLength());
        params.put("ClientBusinessAccountId", objCreateManualPickupObj.getBreadth());
        params.put("dthflag", objCreateManualPickupObj.getHeight());
        // Coordinates are sent as strings, and true is passed as the second argument for both
        // lookups.
        params.put("latitude", String.valueOf(MockLocationHelper.getLatitude(context, true)));
        params.put("longitude", String.valueOf(MockLocationHelper.getLongitude(context, true)));

        requestParams = params;

        Log.d("param", params.toString());
    }
}

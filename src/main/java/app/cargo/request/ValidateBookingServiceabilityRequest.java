/*
 * Asks the booking service whether a pickup between two pincodes can be served and hands the
 * resolved source and destination hub data to a Handler. setParams builds the body from a
 * CargoPickupModel and the logged-in user's hub id. onSuccess parses the reply into the
 * sourcePickup, destinationPickup and responseMessage fields. On code 199 it posts 120 itself, on
 * other non-200 codes it posts 60, and both set hasError. The 200 branch posts nothing; instead
 * onResponse posts 50 after the base handling whenever hasError is false, reading the same fields,
 * so these fields carry state between the two methods.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.models.CargoPickupDestinationModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupSourceModel;

import app.cargo.common.CargoApiRequest;
import app.helpers.CommonUtils;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateBookingServiceabilityRequest extends CargoApiRequest implements Response.Listener<String> {

    public static final String TAG = "d";
    public final Handler handler;
    /**
     * This flag is echoed back under FromPickup in the 50 and 120 messages, so the screen knows
     * which flow started the check.
     */
    public boolean fromPickup = false;
    public Context context;
    public CargoPickupSourceModel sourcePickup;
    public CargoPickupDestinationModel destinationPickup;
    /**
     * Kept as a field so onResponse can send the message text parsed by onSuccess.
     */
    public String responseMessage;

    public ValidateBookingServiceabilityRequest(boolean showErrorDialog,
                                                Context context,
                                                Handler handler,boolean fromPickup) {
        super(showErrorDialog, context, Request.Method.POST, getBaseUrl(context) + "api/cargobooking/validatebookingserviceability");
        this.handler = handler;
        this.context = context;
        this.fromPickup = fromPickup;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        // This class only ever sets hasError to true, in the 199 and fallback branches, whose
        // messages 120 and 60 have already been posted. A 200 reply leaves hasError as it was, and
        // this block posts 50 with the parsed models if it is false.
        if(!hasError ){
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", responseMessage);
            bundle.putParcelable("sourceData", sourcePickup);
            bundle.putParcelable("destinationData", destinationPickup);
            bundle.putBoolean("FromPickup",fromPickup);
            msg.what = 50;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject retnOBJ;
        JSONObject dataObject;
        JSONObject sourcepincodedata;
        JSONObject destinationpincodedata;
        retnOBJ = new JSONObject(response);
        String retCode = retnOBJ.optString("code");
        responseMessage = retnOBJ.optString("message");

        // This branch only fills the fields; the message for a 200 comes from onResponse.
        if (retCode.equals("200")) {
            dataObject = retnOBJ.getJSONObject("data");
            // Source hub data goes through setters with unrelated names: HubID goes to
            // setQuantity, CityId to setWeight, StateId to setPackageCount, CityName to setAddress
            // and StateName to setCity. The receiver must read them back through the same getters.
            sourcePickup = new CargoPickupSourceModel();
            sourcePickup.setLandmark(dataObject.optString("clientcontractid"));

            sourcepincodedata = dataObject.getJSONObject("sourcepincodedata");
            sourcePickup.setName(sourcepincodedata.optString("HubName"));
            sourcePickup.setQuantity(sourcepincodedata.optInt("HubID"));
            sourcePickup.setPhone(sourcepincodedata.optString("HubCode"));
            sourcePickup.setWeight(sourcepincodedata.optInt("CityId"));
            sourcePickup.setPackageCount(sourcepincodedata.optInt("StateId"));
            sourcePickup.setAddress(sourcepincodedata.optString("CityName"));
            sourcePickup.setCity(sourcepincodedata.optString("StateName"));

            destinationpincodedata = dataObject.getJSONObject("destinationpincodedata");
            // The destination uses its own mapping: HubID goes to setCount, HubCode to setAddress,
            // CityId to setSequence, StateId to setType, CityName to setPincode and StateName to
            // setPhone.
            destinationPickup = new CargoPickupDestinationModel();
            destinationPickup.setName(destinationpincodedata.optString("HubName"));
            destinationPickup.setCount(destinationpincodedata.optInt("HubID"));
            destinationPickup.setAddress(destinationpincodedata.optString("HubCode"));
            destinationPickup.setSequence(destinationpincodedata.optInt("CityId"));
            destinationPickup.setType(destinationpincodedata.optInt("StateId"));
            destinationPickup.setPincode(destinationpincodedata.optString("CityName"));
            destinationPickup.setPhone(destinationpincodedata.optString("StateName"));

        } else if (retCode.equals("199")) {
            hasError = true;
            // getJSONObject throws if data or either pincode object is missing, so such a reply
            // posts no message from this method.
            dataObject = retnOBJ.getJSONObject("data");
            sourcePickup = new CargoPickupSourceModel();
            sourcePickup.setLandmark(dataObject.optString("clientcontractid"));

            sourcepincodedata = dataObject.getJSONObject("sourcepincodedata");
            sourcePickup.setName(sourcepincodedata.optString("HubName"));
            sourcePickup.setQuantity(sourcepincodedata.optInt("HubID"));
            sourcePickup.setPhone(sourcepincodedata.optString("HubCode"));
            sourcePickup.setWeight(sourcepincodedata.optInt("CityId"));
            sourcePickup.setPackageCount(sourcepincodedata.optInt("StateId"));
            sourcePickup.setAddress(sourcepincodedata.optString("CityName"));
            sourcePickup.setCity(sourcepincodedata.optString("StateName"));

            destinationpincodedata = dataObject.getJSONObject("destinationpincodedata");
            destinationPickup = new CargoPickupDestinationModel();
            destinationPickup.setName(destinationpincodedata.optString("HubName"));
            destinationPickup.setCount(destinationpincodedata.optInt("HubID"));
            destinationPickup.setAddress(destinationpincodedata.optString("HubCode"));
            destinationPickup.setSequence(destinationpincodedata.optInt("CityId"));
            destinationPickup.setType(destinationpincodedata.optInt("StateId"));
            destinationPickup.setPincode(destinationpincodedata.optString("CityName"));
            destinationPickup.setPhone(destinationpincodedata.optString("StateName"));


            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();

            bundle.putString("retnMSg", responseMessage);
            bundle.putParcelable("sourceData", sourcePickup);
            bundle.putParcelable("destinationData", destinationPickup);
            bundle.putBoolean("FromPickup",fromPickup);
            msg.what = 120;
            handler.sendMessage(msg);

        } else {
            // Any other code posts 60 with only the server message and no hub data.
            hasError = true;
            Bundle retbundle = new Bundle();
            retbundle.putString("retnMSg", responseMessage);
            Message msg = handler.obtainMessage();
            msg.what = 60;
            msg.setData(retbundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {
        JSONObject params = new JSONObject();
        CargoPickupModel pickupModel = (CargoPickupModel) obj;
        params.put("SourcePincode", pickupModel.getSourcePincode());
        // The hub id comes from the logged-in user rather than from the current hub details.
        // TruckLoadType and BookingMethod are fixed values.
        params.put("hubid", CommonUtils.getLoggedInUser(context).getHubId());
        params.put("DestinationPincode", pickupModel.getDestinationPincode());
        params.put("ClientId", pickupModel.getClientId());
        params.put("TruckLoadType", "PTL");
        params.put("RouteMode", pickupModel.getRouteMode());
        params.put("BookingMode", pickupModel.getBookingMode());
        params.put("BookingMethod", "ManualBooking");
        params.put("ClientBusinessAccountId", pickupModel.getClientBusinessAccountId());
        requestParams = params;
        Log.d(TAG, "setParams: " + params);
    }
}

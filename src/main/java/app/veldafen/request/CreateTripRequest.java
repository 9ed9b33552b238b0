/*
 * Creates a trip by posting connection, vehicle, odometer and cut-off details to the createTrip
 * endpoint. setParams fills the body from a NewLHCOModel, the current hub, the logged-in user and
 * the stored connection type. On ResultCode 100, parseResponse stores the server's TripID in
 * tripId. If hasError is false after the base handling, onResponse then sends message 20 with that
 * id under "starttrip". ResultCode 109 also sends empty message 30 before failing, and every other
 * code fails by throwing the ReturnMessage.
 */
package app.veldafen.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTripRequest extends BaseRequest {

    public String tag = CreateTripRequest.class.getSimpleName();
    /**
     * Set only by a successful parse and read by onResponse; a failed parse leaves the value from
     * the previous call.
     */
    public int tripId;
    public final Handler handler;

    public CreateTripRequest(boolean init, androidx.fragment.app.FragmentActivity ctx, Handler handler) {
        super(true, init, ctx, Request.Method.POST, BaseRequest.getBaseUrl(ctx) + "createTrip");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        Log.d(tag, "onResponse: " + response);
        super.onResponse(response);
        // Example: {"ResultCode":100,"ResponseData":{"TripID":57}} leaves tripId at 57, so the
        // Handler gets what 20 with "starttrip" = 57.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle data = msg.getData();
            data.putInt("starttrip", tripId);
            msg.what = 20;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String responsemsg = json.optString("ReturnMessage");
        int responsecode = json.optInt("ResultCode");
        if (responsecode == 100) {
            hasError = false;
            // getJSONObject throws JSONException if ResponseData is missing or not an object, so a
            // 100 code without it still ends in an exception.
            JSONObject jsondata = json.getJSONObject("ResponseData");
            tripId = jsondata.optInt("TripID");
        } else if (responsecode == 109){
            hasError = true;
            // Message 30 is queued before the throw, so the Handler sees it even though parsing
            // ends in an exception.
            handler.sendEmptyMessage(30);
            throw new Exception(responsemsg);
        }else {
            hasError = true;
            throw new Exception(responsemsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject hubDetails = new JSONObject();
        NewLHCOModel model = (NewLHCOModel) object;
        hubDetails.put("ScheduleMasterid", model.getScheduleMasterId());
        hubDetails.put("HubID", AppUtils.getHubDetails(context).getHubId());
        hubDetails.put("RouteMode", model.getRoutMode());
        hubDetails.put("ConnectionID", model.getConnectionId());
        hubDetails.put("ConnectionName", model.getConnectionName());
        hubDetails.put("VehicleType", model.getVehicleType());
        hubDetails.put("VehicleNo", model.getVehicleNo());
        hubDetails.put("Openkm", model.getOpenKm());
        hubDetails.put("Createdby", AppUtils.getLoggedInUser(context).getUserId());
        hubDetails.put("ConnectionType", AppPreferences.getInstance(context).getConnectionTypeId());
        // A fixed value written into every trip-creation body, not taken from the model.
        hubDetails.put("StatusMarkedFrom", "UA");
        hubDetails.put("ODOImagePath", model.getImagePath());
        hubDetails.put("CutOffTime", model.getCutOffTime());
        hubDetails.put("CutOffID", model.getCutOffId());
        hubDetails.put("IsCutOffPresent", model.isCutOffPresent());
        hubDetails.put("CutOffDate", model.getCutOffDate());
        hubDetails.put("vehicleTypeName", model.getVehicleTypeName());
        params = hubDetails;
        Log.d(tag, "setParams: " + hubDetails);
    }
}

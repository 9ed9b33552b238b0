/*
 * Confirms a scheduled trip allocation and reports back through a ResultCallback instead of a
 * Handler. setParams builds the POST body from a VehicleModel plus hub and user details taken from
 * preferences. parseResponse stores resultCode and returnMessage and, for code 110, the bag list.
 * onResponse then passes all of these to the callback. Network errors reach the callback through
 * onError with success set to false.
 */
package app.veldafen.trip.schedule.requests;

import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.BagDetailModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AppPreferences;

public class TripConfirmRequest extends BaseRequest {

    public static final String TAG = "t";

    public final ResultCallback<ArrayList<BagDetailModel>> callback;

    /**
     * Stays null unless the server answers with code 110, so callback receivers must allow a null
     * list.
     */
    public ArrayList<BagDetailModel> bags;
    public String returnMessage;
    public int resultCode;

    public TripConfirmRequest(boolean useUtf, androidx.fragment.app.FragmentActivity context, ResultCallback<ArrayList<BagDetailModel>> callback) {
        super(true, useUtf, context, Request.Method.POST,
                getBaseUrl(context)
                        + "tripConfirmConnection");
        this.callback = callback;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        super.onError(error);
        // Uses the HTTP status as the code when there is a network response and -1 otherwise, for
        // example when the connection fails before any reply.
        callback.onResult(false, null, error.networkResponse == null ? -1 : error.networkResponse.statusCode, error.getLocalizedMessage());
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        // Reports success as true whatever resultCode was parsed, so callers tell 100, 104, 105,
        // 106, 110 and failure codes apart from the code argument.
        callback.onResult(true, bags, resultCode, returnMessage);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        resultCode = object.optInt("ResultCode");
        returnMessage = object.optString("ReturnMessage");
        // Codes 100, 104, 105, 106 and 110 all clear hasError. Only 110 also parses bags, and any
        // other code, including 0 for a missing ResultCode, sets hasError.
        switch (resultCode) {
            case 100:
                hasError = false;
                AppUtils.trackEvent("Network connection schedule trip confirm allocation success", "","",context);
                break;

            case 110:
                // this code comes with the bags listed in ResponseData
                hasError = false;
                parseBags(object);
                AppUtils.trackEvent("Network connection schedule trip confirm allocation show reason", "","",context);
                break;

            case 104:
            case 105:
            case 106:
                hasError = false;
                AppUtils.trackEvent("Network connection schedule trip confirm allocation show reason", "","",context);
                break;
            default:
                hasError = true;
                AppUtils.trackEvent("Network connection schedule trip confirm allocation fail", "","",context);
                break;

        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject JsonObj = new JSONObject();
        VehicleModel vehicle = (VehicleModel) object;
        JsonObj.put("connectionScheduleMasterId", vehicle.getConScheduleMasterId());
        // The hub id from preferences is stored as text and converted here. A non-numeric value
        // throws NumberFormatException before the body is built.
        JsonObj.put("currentHubId", Integer.parseInt(AppPreferences.getInstance(context).getHubId()));
        JsonObj.put("hubCode", AppUtils.getHubDetails(context).getHubName());
        JsonObj.put("hubName", AppUtils.getHubDetails(context).getHubName());
        JsonObj.put("vehicleSealNo", vehicle.getVehicleSealNo());
        JsonObj.put("tripId", vehicle.getTripId());
        JsonObj.put("totalNoOfBags", vehicle.getTotalNoOfBags());
        JsonObj.put("currentKm", vehicle.getOpenKm());
        JsonObj.put("imageUrl", "");
        JsonObj.put("createdBy", AppPreferences.getInstance(context).getEmail());
        JsonObj.put("isAllowPaperWorkConfirm", vehicle.isAllowPaperWorkConfirm());
        JsonObj.put("confirmAllocationReason", vehicle.getConfirmAllocationReason());
        JsonObj.put("tripType", vehicle.getConnectionType());

        params = JsonObj;
        Log.d(TAG, "setParams: " + params.toString());
    }

    /**
     * bags is replaced with a new empty list first, so after code 110 it is never null. A
     * JSONException, such as a missing ResponseData, is only printed, leaving whatever entries
     * were added before it.
     */
    public final void parseBags(JSONObject object) {
        bags = new ArrayList<>();
        try {
            JSONArray array = object.getJSONArray("ResponseData");
            for (int i = 0; i < array.length(); i++) {
                BagDetailModel model = new BagDetailModel();
                model.setBagNo(array.getJSONObject(i).optString("bagno"));
                model.setBagStatus(array.getJSONObject(i).optString("bagstatus"));
                // optInt gives 0 for a missing or non-numeric group id here.
                model.setMultiShipmentGroupId(array.getJSONObject(i).optInt("multishipmentgroupid"));
                bags.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

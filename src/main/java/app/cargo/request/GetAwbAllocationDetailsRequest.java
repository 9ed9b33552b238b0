/*
 * Looks up allocation details for a parent AWB at the user's current hub and returns them through
 * a ResponseCallback. The caller passes the AWB to setParams as a String. For a 200 reply,
 * onSuccess copies the data object into an AddTripScanAWBModel and calls back with success. For
 * any other code, it sets hasError and calls back with failure, no model, and the server code and
 * message.
 */
package app.cargo.request;

import android.content.Context;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.model.AddTripScanAWBModel;
import app.helpers.CommonUtils;
import app.network.ResponseCallback;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAwbAllocationDetailsRequest extends CargoApiRequest implements Response.Listener<String> {

    public final ResponseCallback<AddTripScanAWBModel> callback;

    public GetAwbAllocationDetailsRequest(boolean showErrorDialog, Context context,ResponseCallback<AddTripScanAWBModel> callback) {
        super(showErrorDialog, context,Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/getawballocationdetails");
        this.callback = callback;
        this.showErrorDialog = showErrorDialog;
        this.context = context;
    }

    @Override
    public void onSuccess(String s) throws Exception {
        super.onSuccess(s);
        JSONObject response = new JSONObject(s);
        // optInt also accepts a code sent as the string "200". A missing or non-numeric code gives
        // 0 and takes the failure branch.
        int retCode = response.optInt("code");
        String retnMsg = response.optString("message");
        if (retCode == 200) {
            JSONObject arrayData = response.getJSONObject("data");
            AddTripScanAWBModel selectedAWBModel = new AddTripScanAWBModel();
            String awbNo = arrayData.optString("awb");
            // mpscount is read as an int and stored as text, so a missing count arrives as "0".
            int mpsCount = arrayData.optInt("mpscount");
            String clientName = arrayData.optString("clientname");
            String bookingMode = arrayData.optString("bookingmode");
            String routeMode = arrayData.optString("routemode");
            String originHub = arrayData.optString("originhub");
            String destinationHub = arrayData.optString("destinationhub");

            selectedAWBModel.setAwbNumber(awbNo);
            selectedAWBModel.setMpsCount(String.valueOf(mpsCount));
            selectedAWBModel.setClientName(clientName);
            selectedAWBModel.setBookingMode(bookingMode);
            selectedAWBModel.setRouteMode(routeMode);
            selectedAWBModel.setOriginHub(originHub);
            selectedAWBModel.setDestinationHub(destinationHub);

            // The callback receives the model together with the numeric code 200 and the server
            // message.
            callback.onResult(true, selectedAWBModel, retCode, retnMsg);
        } else {
            hasError = true;
            callback.onResult(false, null, retCode, retnMsg);
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {
        super.setParams(obj);
        JSONObject params = new JSONObject();
        params.put("hubid", CommonUtils.getHubDetails(context).getHubId());
        params.put("userid", CommonUtils.getLoggedInUser(context).getUserId());
        // obj must be a String; any other type throws ClassCastException.
        params.put("ParentAWB", (String) obj);
        requestParams = params;

        Log.d("addtripscan", "setParams: " + params);
    }
}

/*
 * Posts a trip's connection and hub ids with a status and list type, and turns the returned bags
 * into TripBagModel entries for the caller's Handler. setParams needs a ConnectionParams to build
 * the body. parseResponse reads ListType and BagStatus from the response for every result code. It
 * fills tripBags on code 100 and shows a snackbar otherwise. onResponse then posts what 110 only
 * when hasError is false.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.TripBagModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.BaseRequest;
import app.trip.model.ConnectionParams;
import app.ui2.DialogHelper;

public class TripBagsListRequest extends BaseRequest {

    public final Handler handler;
    public String bagListType;
    public String bagStatus;
    public ArrayList<TripBagModel> tripBags;

    public TripBagsListRequest(boolean toShowProgressBar, androidx.fragment.app.FragmentActivity context,
                               Handler handler) {
        // A POST here, while the GET-style requests in this package pass GET. The body
        // comes from setParams.
        super(true, toShowProgressBar, context, Request.Method.POST, getBaseUrl(context)
                + "getTripBagsListForApp");
        this.handler = handler;

    }

    @Override
    public void onResponse(String responseObject) {

        super.onResponse(responseObject);
        Log.d("EcomGetTripBagListNetwo", "onResponse: " + responseObject);

        if (!hasError) {
            Message message = handler.obtainMessage();
            Bundle b = message.getData();
            b.putParcelableArrayList("ecom_bag_list", tripBags);
            b.putString("bag_list_type", bagListType);
            b.putString("bagstaus", bagStatus);
            message.what = 110;
            handler.sendMessage(message);
        }

    }

    @Override
    public void parseResponse(String strResponce) throws JSONException {
        JSONObject jsonObject = new JSONObject(strResponce);
        int retnCode = jsonObject.optInt("ResultCode");
        String retnMsg = jsonObject.optString("ReturnMessage");
        // This is read before the code check and with optString, so bagListType is never null. A
        // missing ListType becomes an empty string and selects the bagno branch below.
        bagListType = jsonObject.optString("ListType");
        bagStatus = jsonObject.optString("BagStatus");

        if (retnCode == 100) {
            hasError = false;

            tripBags = new ArrayList<>();
            JSONArray responseData = jsonObject.getJSONArray("ResponseData");
            for (int i = 0; i < responseData.length(); i++) {
                TripBagModel tripBag = new TripBagModel();
                // For example, ListType "cargo" or "CARGO" takes the bag number from ParentMPS.
                // Any other value, including an empty one, takes it from bagno.
                if (bagListType.equalsIgnoreCase("Cargo")) {
                    tripBag.setBagNo(responseData.getJSONObject(i).optString("ParentMPS"));
                } else {
                    tripBag.setBagNo(responseData.getJSONObject(i).optString("bagno"));
                }

                tripBag.setBagStatus(responseData.getJSONObject(i).optString("Status"));
                // FinalDestinationID becomes the multi-shipment group id, or 0 when it is missing.
                tripBag.setMultiShipmentGroupId(responseData.getJSONObject(i).optInt("FinalDestinationID"));
                tripBags.add(tripBag);
            }


        } else {
            hasError = true;
            DialogHelper.showSnackbar(context, context.getString(R.string.error), retnMsg, null, null, null, false, true);

        }
    }

    @Override
    public void setParams(Object o) throws JSONException {
        JSONObject json = new JSONObject();
        // The cast throws ClassCastException unless o is a ConnectionParams. A null status or list
        // type passed to JSONObject.put removes that key from the body.
        ConnectionParams params = (ConnectionParams) o;
        json.put("ConnectionScheduleMasterId", params.getConnectionScheduleMasterId());
        json.put("CurrentHubId", params.getCurrentHubId());
        json.put("StopPointHubId", params.getStopPointHubId());
        json.put("ConnectionId", params.getConnectionId());
        json.put("Status", params.getStatus());
        json.put("ListType", params.getListType());

        requestParams = json;


        Log.d("EcomGetTripBagListNetwo", "setParams: " + requestParams);
    }
}

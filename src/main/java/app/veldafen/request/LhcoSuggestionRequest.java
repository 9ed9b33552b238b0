/*
 * Asks the lhcoSuggestionByHubId endpoint for co-loader suggestions for one connection at the
 * current hub. setParams sends the hub id, connection id, route mode and user id. parseResponse
 * turns each ResponseData entry into a NewLHCOModel holding train/flight, timing, rate and
 * availability fields, and collects them in coloders. When hasError is false after the base
 * handling, onResponse sends message 10 with that list as the parcelable array "coloderlist". A
 * ResultCode other than 100 sets hasError and throws the ReturnMessage.
 */
package app.veldafen.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LhcoSuggestionRequest extends BaseRequest {
    public final Handler handler;
    /**
     * Rebuilt on each successful parse, and an empty ResponseData array gives an empty list. A
     * failed parse leaves the list from the previous call in place.
     */
    public ArrayList<NewLHCOModel> coloders;
    public static final String TAG = "i";

    public LhcoSuggestionRequest(boolean init, androidx.fragment.app.FragmentActivity ctx, Handler handler) {
        super(true, init, ctx, Request.Method.POST, BaseRequest.getBaseUrl(ctx) + "lhcoSuggestionByHubId");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!hasError) {
            Message obtainMessage = handler.obtainMessage();
            Bundle data = obtainMessage.getData();
            // The Handler must look for code 10 and the key "coloderlist" to get this list.
            data.putParcelableArrayList("coloderlist", coloders);
            obtainMessage.what = 10;
            handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        int responsecode = json.optInt("ResultCode");
        String returnMessage = json.optString("ReturnMessage");
        if (responsecode == 100) {
            hasError = false;
            JSONArray jsonarray = json.getJSONArray("ResponseData");
            coloders = new ArrayList<>();
            // Each element must be a JSON object; otherwise getJSONObject throws JSONException and
            // the whole parse is aborted.
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject object = jsonarray.getJSONObject(i);
                NewLHCOModel model = new NewLHCOModel();
                // optInt, optString and optBoolean return default values for missing keys, so an
                // entry with absent fields still becomes a model rather than failing the parse.
                model.setTfDetailId(object.optInt("LHTrainFlightDetailsId"));
                model.setColoaderId(object.optInt("ColoaderID"));
                model.setColoaderName(object.optString("ColoaderName"));
                model.setConnectionId(object.optInt("ConnectionID"));
                model.setTfName(object.optString("TFName"));
                model.setEtd(object.optString("ETD"));
                model.setEta(object.optString("ETA"));
                model.setCtd(object.optString("CTD"));
                model.setTfRateId(object.optInt("LineHaulRateID"));
                model.setLevelName(object.optString("SlabType"));
                model.setTfName(object.optString("TFName"));
                // The server's OtherCharges value becomes the model's total fare, and
                // NextPossibleArrivalDate becomes its effective date.
                model.setTotalFare(object.optString("OtherCharges"));
                model.setTransitTime(object.optString("TotalTransitTime"));
                model.setTodayAvailable(object.optBoolean("IsTodayAvailable"));
                model.setEffectiveDate(object.optString("NextPossibleArrivalDate"));
                model.setRateId(object.optInt("Rate"));
                coloders.add(model);
            }
        } else {
            hasError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject locationDetails = new JSONObject();
        NewLHCOModel model = (NewLHCOModel) object;
        locationDetails.put("hubId", AppUtils.getHubDetails(context).getHubId());
        locationDetails.put("connectionId", model.getConnectionId());
        locationDetails.put("routeMode", model.getRoutMode());
        locationDetails.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        params = locationDetails;
        Log.d(TAG, "setParams: " + locationDetails);
    }
}

/*
 * POSTs the user's hub id to GetAllVendorVehiclesForLocalTrip with authkey and token headers. Only
 * on ResultCode "100" does it turn each VehicleNumber in "data" into a VehicleNumberModels entry
 * and post the list to the Handler as message 121212 under "vehiclenolist". Any other code sends
 * no message and shows no toast, leaving vehicleNumbers as it was.
 */
package quanovia.starttrip.requests;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.fm_rto.startTrip.StartTripFragmentForFm;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.VehicleNumberModels;

import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.network.TmsApiRequest;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleNumbersRequest extends TmsApiRequest {
    public StartTripFragmentForFm fragment;
    public final Handler handler;
    public ArrayList<VehicleNumberModels> vehicleNumbers;

    public VehicleNumbersRequest(boolean isConstructor, Context ctx, Handler h, StartTripFragmentForFm fragmentForFm) {
        super(isConstructor, ctx, Request.Method.POST, TmsApiRequest.getBaseUrl(ctx) + "GetAllVendorVehiclesForLocalTrip");
        fragment = fragment;
        handler = h;
    }
    @Override
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("authkey", "YOUR_AUTH_KEY");
        // The token is read from AuthTokenProvider on every header build, like in
        // SrMappingRequest.
        params.put("token", AuthTokenProvider.getToken(context));
        return params;
    }

    @Override
    public void handleResponse(String json) throws JSONException {
        JSONObject resp = new JSONObject(json);
        Log.d("response", "onResponse: " + json);
        String result = resp.optString("ResultCode");
        // Compared case-sensitively with equals, where CreateTripRequest uses equalsIgnoreCase.
        if (result.equals("100")) {
            JSONArray jsonArray = resp.optJSONArray("data");
            // A fresh list per response, so entries from an earlier response are not carried over.
            vehicleNumbers = new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                VehicleNumberModels vehicle = new VehicleNumberModels();
                vehicle.setNumber(data.optString("VehicleNumber"));
                vehicleNumbers.add(vehicle);
            }
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 121212;
                // Message.getData creates the Bundle on first access. The receiver must read the
                // list under "vehiclenolist", not the "bikenolist" key used by SrMappingRequest.
                message.getData().putParcelableArrayList("vehiclenolist", vehicleNumbers);
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void buildParams(Object param) throws JSONException {

        JSONObject params = new JSONObject();
        // The parameter is ignored. Only the hub id is sent, under the key "HubID", not the
        // lowercase "hubid" used by the other requests.
        params.put("HubID", AppUtils.getLoggedInUser(context).getHubId());
        requestParams = params;
    }
}

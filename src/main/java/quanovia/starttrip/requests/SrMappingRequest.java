/*
 * POSTs the user's srid and hubid to getsrmapping with authkey and token headers. It turns each
 * VehicleNumber in the "data" array into a BikeNumberModel and posts the list to the Handler as
 * message 141414 under "bikenolist". ResultCode is not checked, so any response that parses sends
 * a message, possibly with an empty list.
 */
package quanovia.starttrip.requests;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.fm_rto.startTrip.model.BikeNumberModel;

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

public class SrMappingRequest extends TmsApiRequest {
    public final Handler handler;
    public ArrayList<BikeNumberModel> bikeNumbers;

    public SrMappingRequest(boolean isConstructor, Context ctx, Handler h) {
        super(isConstructor, ctx, Request.Method.POST, TmsApiRequest.getBaseUrl(ctx) + "getsrmapping");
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
        // The token is fetched from AuthTokenProvider each time headers are built.
        params.put("token", AuthTokenProvider.getToken(context));
        return params;
    }

    @Override
    public void handleResponse(String json) throws JSONException {
        JSONObject resp = new JSONObject(json);
        Log.d("response", "onResponse: " + json);
        resp.optBoolean("isDefault");
        JSONArray jsonArray = resp.optJSONArray("data");
        bikeNumbers = new ArrayList<>();
        // A response with no "data" array makes jsonArray null and gives an empty list.
        for (int i=0;jsonArray != null && i<jsonArray.length();i++) {
            JSONObject data = jsonArray.optJSONObject(i);
            BikeNumberModel bikeNo = new BikeNumberModel();
            bikeNo.setNumber(data.optString("VehicleNumber"));
            bikeNumbers.add(bikeNo);
        }
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 141414;
            // Message.getData creates the Bundle on first access. putParcelableArrayList requires
            // BikeNumberModel to be Parcelable.
            message.getData().putParcelableArrayList("bikenolist", bikeNumbers);
            handler.sendMessage(message);
        }
    }

    @Override
    public void buildParams(Object param) throws JSONException {

        JSONObject params = new JSONObject();
        // The parameter is ignored; both ids come from the logged-in user.
        params.put("srid", AppUtils.getLoggedInUser(context).getUserId());
        params.put("hubid", AppUtils.getLoggedInUser(context).getHubId());
        requestParams = params;
    }
}

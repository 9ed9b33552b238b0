/*
 * Fetches the vehicle numbers mapped to the logged-in user and hub from getsrmapping and hands
 * them to a Handler. getBodyParams sends srid and hubid. parseResponse rebuilds bikeNumbers from
 * the data array and posts it under the bikenolist key with what code 141414.
 */
package app.trip.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.common.extras.models.BikeNumberModel;

import app.helpers.AppUtils;
import app.network.TmsApiRequest;
import app.auth.AuthTokenProvider;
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
    /**
     * Replaced with a new list on every parse, never appended to; null until the first reply is
     * parsed.
     */
    public ArrayList<BikeNumberModel> bikeNumbers;

    public SrMappingRequest(boolean enableCaching, Context context, Handler handler) {
        super(enableCaching, context, Request.Method.POST, getBaseUrl(context) + "getsrmapping");
        this.handler = handler;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authkey", "YOUR_AUTH_KEY");
        headers.put("token", AuthTokenProvider.getToken(context));
        return headers;
    }


    @Override
    public void parseResponse(String resp) throws JSONException {
        JSONObject jo = new JSONObject(resp);
        Log.d("response","onResponse: "+resp);
        boolean isDefault = jo.optBoolean("isDefault");

        JSONArray jsonArray = jo.optJSONArray("data");


        bikeNumbers = new ArrayList<>();
        // A missing or non-array data field leaves the list empty, and that empty list is still
        // posted.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {


            JSONObject jsonObject_i = jsonArray.optJSONObject(i);
            BikeNumberModel model = new BikeNumberModel();
            model.setBikeNumber(jsonObject_i.optString("VehicleNumber"));
            bikeNumbers.add(model);

        }

        // The list is posted whatever isDefault or any result field says; only a null handler
        // stops it.
        if (handler != null) {

            Message msg = handler.obtainMessage();
            msg.what = 141414;
            msg.what = 141414;
            // getData creates the message Bundle on demand, so the list goes straight into it.
            msg.getData().putParcelableArrayList("bikenolist", bikeNumbers);
            handler.sendMessage(msg);

        }

    }

    @Override
    public void getBodyParams(Object data) throws JSONException {
        JSONObject jsonData = new JSONObject();
        jsonData.put("srid", AppUtils.getLoggedInUser(context).getUserId());
        jsonData.put("hubid", AppUtils.getLoggedInUser(context).getHubId());

        requestBody = jsonData;
    }

}

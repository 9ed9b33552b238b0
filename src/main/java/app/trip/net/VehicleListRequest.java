/*
 * Requests the vendor vehicles available for a local trip at the user's hub from
 * GetAllVendorVehiclesForLocalTrip and hands their numbers to a Handler. getBodyParams sends only
 * HubID. parseResponse acts only on ResultCode 100, building vehicleNumbers from the data array
 * and posting it under the vehiclenolist key with what code 121212.
 */
package app.trip.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.common.extras.models.VehicleNumberModel;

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

public class VehicleListRequest extends TmsApiRequest {

    public final Handler handler;
    /**
     * Rebuilt only on ResultCode 100, so after any other reply it keeps its previous value, which
     * is null before the first success.
     */
    public ArrayList<VehicleNumberModel> vehicleNumbers;

    public VehicleListRequest(boolean enableCaching, Context context, Handler handler) {
        super(enableCaching, context, Request.Method.POST, getBaseUrl(context) + "GetAllVendorVehiclesForLocalTrip");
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
        String strreap = jo.optString("ResultCode");

        // The match is exact and case-sensitive. Any other ResultCode parses nothing and sends no
        // handler message, so the caller gets no reply.
        if(strreap.equals("100"))
        {

            JSONArray jsonArray = jo.optJSONArray("data");


            vehicleNumbers = new ArrayList<>();
            // The data array is read without a null check, so a ResultCode 100 reply is expected
            // to carry it.
            for (int i = 0; i < jsonArray.length(); i++) {


                JSONObject jsonObject_i = jsonArray.optJSONObject(i);
                VehicleNumberModel model = new VehicleNumberModel();
                model.setVehicleNumber(jsonObject_i.optString("VehicleNumber"));
                vehicleNumbers.add(model);

            }

            if (handler != null) {

                Message msg = handler.obtainMessage();
                msg.what = 121212;

                // getData creates the message Bundle on demand, so the list goes straight into it.
                msg.getData().putParcelableArrayList("vehiclenolist", vehicleNumbers);
                handler.sendMessage(msg);

            }


        }


    }

    @Override
    public void getBodyParams(Object data) throws JSONException {
        JSONObject jsonData = new JSONObject();

        jsonData.put("HubID", AppUtils.getLoggedInUser(context).getHubId());

        requestBody = jsonData;
    }
}

/*
 * Retrieves the trip's MPS entries flagged as short, as ShortageMpsModel items, and passes them to
 * a Handler. onSuccess parses the "data" array into shortMpsList. For a non-200 code it instead
 * sets hasError and posts what 4 with the server message. onResponse, after the base handling,
 * posts what 3 with "short_mps_list" and "short_mps_details" only when hasError is false.
 * setParams sends the numeric trip id with the allocation type and trip status from a
 * CargoMpsMarkShortModel.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoMpsMarkShortModel;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.depsStartTrip.shortage.ShortageMpsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortMpsListRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public static final String TAG = "c0";
    public final Handler handler;
    public Context context;
    public ArrayList<ShortageMpsModel> shortMpsList;
    /**
     * Points at the last parsed entry. With an empty "data" array it is not reassigned, so it
     * stays null on a fresh instance or keeps a value from an earlier reply.
     */
    public ShortageMpsModel shortMpsDetail;

    /**
     * @param isErrorHandlingRequired passed on to the base request
     * @param context                 Context
     * @param handler                 Handler that receives the result message
     */
    public ShortMpsListRequest(boolean isErrorHandlingRequired, Context context, Handler handler) {
        super(isErrorHandlingRequired, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/shortmpslist");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        // The bundled list is whatever onSuccess last stored; if no 200 reply has been parsed yet,
        // null is put under "short_mps_list".
        if (!this.hasError) {
            android.os.Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("short_mps_list", shortMpsList);
            bundle.putParcelable("short_mps_details", shortMpsDetail);
            msg.what = 3;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void onSuccess(String result) throws JSONException {
        JSONObject jsonResponse = new JSONObject(result);

        int code = jsonResponse.optInt("code");
        String retnMsg = jsonResponse.optString("message");

        if (code == 200) {

            //parsing mps details
            shortMpsList = new ArrayList<>();

            // "data" must be an array here; a missing key or an object throws JSONException, and
            // this method posts no message.
            JSONArray jsonArray = jsonResponse.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                shortMpsDetail = new ShortageMpsModel();

                // The JSON "awb" value is stored as the MPS name and "ismpsshort" as the quantity.
                // For example, {"mps":"M1","awb":"A9","ismpsshort":1} becomes code M1, name A9,
                // quantity 1.
                shortMpsDetail.setMpsCode(jsonObject2.getString("mps"));
                shortMpsDetail.setMpsName(jsonObject2.getString("awb"));
                shortMpsDetail.setQuantity(jsonObject2.getInt("ismpsshort"));

                shortMpsList.add(shortMpsDetail);

            }


        } else {
            this.hasError = true;
            android.os.Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMsg);
            msg.what = 4;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void setParams(Object requestModel) throws JSONException {

        // requestModel must be a CargoMpsMarkShortModel; other types throw ClassCastException.
        CargoMpsMarkShortModel model = (CargoMpsMarkShortModel) requestModel;
        JSONObject jsonObject = new JSONObject();

        // Parsed to a JSON number, so "310" becomes 310; a missing or non-numeric stored id throws
        // NumberFormatException before requestParams is set.
        jsonObject.put("tripid", Integer.parseInt(TripPrefs
                .getCpTripId(context)));
        jsonObject.put("allocationtype", model.getAllocationType());
        jsonObject.put("tripstatus", model.getTripStatus());

        requestParams = jsonObject;

    }
}

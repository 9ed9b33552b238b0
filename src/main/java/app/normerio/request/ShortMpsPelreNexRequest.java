/*
 * Posts the trip id, allocation type and trip status to the shortmpslist endpoint, with the same
 * body as ShortMpsListRequest. Each returned entry is mapped into a ShortageMpsePelreNexModel. The
 * work is split across two callbacks: onSuccess parses the reply, or on a non-200 code sets
 * hasError and posts what 4 with "retnMSg". onResponse then posts what 3 with the list and the
 * last entry only if hasError is false. The what values and bundle keys match those of
 * ShortMpsListRequest.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.pelreNex.depsPelreNex.shortage.ShortageMpsePelreNexModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoMpsMarkShortModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches MPS entries marked short for the trip at close time and returns them as
 * ShortageMpsePelreNexModel items.
 */
public class ShortMpsPelreNexRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;
    public Context context;
    public ArrayList<ShortageMpsePelreNexModel> shortMpsList;
    /**
     * Holds the last parsed entry, or is left unchanged when "data" is empty, which means null on
     * a new instance.
     */
    public ShortageMpsePelreNexModel shortMpsDetail;
    public static final String TAG = "b0";

    public ShortMpsPelreNexRequest(boolean isErrorHandlingRequired, Context context, Handler handler) {
        super(isErrorHandlingRequired, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/shortmpslist");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        // hasError is checked after super.onResponse returns; a non-200 reply parsed in onSuccess
        // sets it, so only what 4 is delivered for that reply.
        if (!this.hasError) {
            Message msg = handler.obtainMessage();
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

            JSONArray jsonArray = jsonResponse.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                shortMpsDetail = new ShortageMpsePelreNexModel();

                // Fields map differently from ShortMpsListRequest: "awb" goes into remarks, while
                // "mps" and "ismpsshort" fill code and quantity. getString and getInt throw if an
                // entry lacks any of them.
                shortMpsDetail.setMpseCode(jsonObject2.getString("mps"));
                shortMpsDetail.setRemarks(jsonObject2.getString("awb"));
                shortMpsDetail.setQuantity(jsonObject2.getInt("ismpsshort"));

                shortMpsList.add(shortMpsDetail);

            }


        } else {
            this.hasError = true;
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMsg);
            msg.what = 4;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void setParams(Object requestModel) throws JSONException {

        CargoMpsMarkShortModel model = (CargoMpsMarkShortModel) requestModel;
        JSONObject jsonObject = new JSONObject();

        // The stored trip id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException and requestParams is not set.
        jsonObject.put("tripid", Integer.parseInt(TripPrefs
                .getCpTripId(context)));
        jsonObject.put("allocationtype", model.getAllocationType());
        jsonObject.put("tripstatus", model.getTripStatus());

        requestParams = jsonObject;

    }
}

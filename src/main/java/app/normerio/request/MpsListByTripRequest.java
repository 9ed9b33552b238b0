/*
 * Fetches the last-mile MPS entries and scan totals for the current trip and hands them to a
 * Handler in two steps. onSuccess parses the "data" object into mpsList and mpsDetail. On a
 * non-200 code it instead sets hasError and posts what 90 with the server message. onResponse then
 * calls the base handling and posts what 80 with "mps_list" and "mps_detail" only while hasError
 * is still false, so the success message carries whatever onSuccess stored in those fields.
 * setParams sends just the stored trip id.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoMpsListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MpsListByTripRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public static final String TAG = "a0";
    public final Handler handler;
    public Context context;
    /**
     * Rebuilt on every successful parse; stays null on a fresh instance until a 200 reply is
     * parsed.
     */
    public ArrayList<CargoMpsListModel> mpsList;
    /**
     * After a parse with entries, this is the same object as the last element of mpsList, so the
     * totals set on it also appear in that list entry.
     */
    public CargoMpsListModel mpsDetail;

    /**
     * @param isErrorHandlingRequired passed on to the base request
     * @param context                 Context
     * @param handler                 Handler that receives the result message
     */
    public MpsListByTripRequest(boolean isErrorHandlingRequired, Context context, Handler handler) {
        super(isErrorHandlingRequired, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/getmpsbytrip");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        // hasError is read after super.onResponse returns; a non-200 reply handled in onSuccess
        // has set it and already posted what 90, so nothing more is sent here.
        if (!this.hasError) {
            android.os.Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("mps_list", mpsList);
            bundle.putParcelable("mps_detail", mpsDetail);
            msg.what = 80;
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

            // getJSONObject, and the getJSONArray and getInt calls below, throw JSONException if a
            // key is missing, which ends the parse before any message is posted from this method.
            JSONObject jsonObject = jsonResponse.getJSONObject("data");

            //parsing mps details
            mpsList = new ArrayList<>();

            JSONArray jsonArray = jsonObject.getJSONArray("lastmilemps");

            // Example: three entries with mpsscanned 1, 0 and 1 give a three-item list whose third
            // item also carries lastmiletotalmps and lastmilescannedmps.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                mpsDetail = new CargoMpsListModel();

                mpsDetail.setMps(jsonObject2.getString("mps"));
                mpsDetail.setAwb(jsonObject2.getString("awb"));
                mpsDetail.setMpsScanned(jsonObject2.getInt("mpsscanned"));

                mpsList.add(mpsDetail);

            }

            // trip totals are stored on the last parsed entry, or on a new one when there is none
            if (mpsList.isEmpty()) {
                mpsDetail = new CargoMpsListModel();
            }
            mpsDetail.setLastMileTotalMps(jsonObject
                    .getInt("lastmiletotalmps"));
            // With an empty "lastmilemps" array mpsDetail is a new object that holds only these
            // totals.
            mpsDetail.setLastMileScannedMps(jsonObject
                    .getInt("lastmilescannedmps"));


        } else {
            // Setting hasError makes onResponse skip the success message, so only what 90 reaches
            // the handler.
            this.hasError = true;
            android.os.Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMsg);
            msg.what = 90;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void setParams(Object requestModel) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Only the trip id is sent, as the string kept in TripPrefs.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));

        requestParams = jsonObject;

    }
}

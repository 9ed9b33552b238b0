/*
 * POSTs the current trip's id, trip status and allocation type to the depslist endpoint and turns
 * the returned data array into DepsListModel rows. onSuccess does the parsing and records any
 * failure in the inherited failed flag. onResponse then runs the superclass handling and only
 * afterwards decides whether to forward the list, so the two methods share depsList and failed as
 * state. The handler and requestType given to the constructor decide where results land and under
 * which message code.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.trip.prefs.TripPrefs;
import app.cargo.common.CargoApiRequest;
import app.cargo.damage.DamageCloseFragment;
import app.cargo.damage2.DamageFragment;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbScanTripModel;
import com.selterix.unified_new_arch.cargo.normerio.models.DepsListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the trip's damage entries; on success onResponse() sends deps_list with what 3, and on failure
 * onSuccess sends what 4.
 */
public class DepsListRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;
    public Context context;
    public String requestType;
    public static final String LOG_TAG = "q";
    /**
     * Filled by onSuccess on a 200 response and read by onResponse; it remains null until a
     * successful parse.
     */
    public ArrayList<DepsListModel> depsList;

    public DepsListRequest(boolean shouldCache, Context context, Handler handler, String requestType) {
        super(shouldCache, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/depslist");
        this.handler = handler;
        this.context = context;
        this.requestType = requestType;
    }


    @Override
    public void onResponse(String response) {
        // The superclass handling comes first because failed and depsList must already reflect
        // onSuccess before they are checked below.
        super.onResponse(response);

        Log.i(LOG_TAG, "onResponse: " + response);
        if (!this.failed) {
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            // The rows go in as a parcelable list, so the receiving side reads them back under
            // deps_list with getParcelableArrayList.
            b.putParcelableArrayList("deps_list", depsList);
            if (requestType.equals(DamageFragment.TAG)) {
                msg.what = 3;
            } else if (requestType.equals(DamageCloseFragment.TAG)) {
                msg.what = 3;
            }
            handler.sendMessage(msg);
            msg.setData(b);
        }
    }


    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObj = new JSONObject(response);
        final int code = jsonObj.optInt("code");
        final String message = jsonObj.optString("message");

        if (code == 200) {
            // getJSONArray and the getString calls below throw JSONException when data or any row
            // field is missing, so one malformed row stops the whole parse. For example, a data
            // array with two complete entries yields two rows in server order.
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            JSONObject subJsonObject;
            depsList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                subJsonObject = jsonArray.getJSONObject(i);
                DepsListModel row = new DepsListModel();
                row.setAwb(subJsonObject.getString("awb"));
                row.setMps(subJsonObject.getString("mps"));
                row.setDepsType(subJsonObject.getString("depstype"));
                row.setLoadedInVehicle(subJsonObject.getString("loadedinvehicle"));
                depsList.add(row);
            }
        } else {
            this.failed = true;
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putString("retnMSg", message);
            if (requestType.equals(DamageFragment.TAG)) {
                msg.what = 4;
            } else if (requestType.equals(DamageCloseFragment.TAG)) {
                msg.what = 4;
            }
            // Whatever the tag checks chose, what is set to 4 here, so every requestType,
            // including an unknown one, receives the failure code.
            msg.what = 4;
            handler.sendMessage(msg);
            msg.setData(b);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        // Only tripStatus and allocationType are read from the model; the trip id comes from
        // TripPrefs.
        CargoAwbScanTripModel obj = (CargoAwbScanTripModel) object;
        JSONObject json = new JSONObject();
        json.put("tripid",
                TripPrefs.getCpTripId(context));
        json.put("tripstatus",
                obj.getTripStatus());
        json.put("allocationtype",
                obj.getAllocationType());
        this.jsonBody = json;
    }
}

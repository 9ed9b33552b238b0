/*
 * Requests the current trip's scanned-mps summary from closetripscannedmpslist, filtered by
 * allocation type and shipment status, and parses it into one PelreNexScannedMpsModel. onSuccess
 * either parses the response or reports the failure and sets failed. onResponse, after the
 * superclass handling, forwards the parsed model when nothing failed. requestType only chooses the
 * message codes, so it must be non-null.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.trip.prefs.TripPrefs;
import app.cargo.common.CargoApiRequest;
import app.cargo.awb.inbound.PelreNexFragment;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;
import com.selterix.unified_new_arch.cargo.normerio.models.PelreNexAwbModel;
import com.selterix.unified_new_arch.cargo.normerio.models.PelreNexScannedMpsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the scanned-mps summary for the trip; on success onResponse() sends scannedMps with what 7 for
 * PelreNexFragment or 9 otherwise, and on failure onSuccess sends 8 or 10.
 */
public class PelreNexScannedMpsRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;
    public Context context;
    public String requestType;
    public static final String LOG_TAG = "n";
    /**
     * Set only on a 200 response; it holds the inbounded count and one PelreNexAwbModel per
     * awbdata row, and stays null otherwise.
     */
    public PelreNexScannedMpsModel scannedMps;

    public PelreNexScannedMpsRequest(boolean shouldCache, Context context, Handler handler, String requestType) {
        super(shouldCache, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/closetripscannedmpslist");
        this.handler = handler;
        this.context = context;
        this.requestType = requestType;
    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);

        // The whole raw response is logged before the failed check, whether or not the request
        // failed.
        Log.i(LOG_TAG, "onResponse: " + response);
        if (!this.failed) {
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            // Both branches put the same model under scanned_mps; only the value of what differs
            // by requestType.
            if (requestType.equals(PelreNexFragment.TAG)) {
                b.putParcelable("scanned_mps", scannedMps);
                msg.what = 7;
            } else {
                b.putParcelable("scanned_mps", scannedMps);
                msg.what = 9;
            }
            handler.sendMessage(msg);
            msg.setData(b);
        }
    }


    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObj = new JSONObject(response);
        // A missing or non-numeric code reads as 0 and goes to the failure branch.
        final int code = jsonObj.optInt("code");
        final String message = jsonObj.optString("message");

        if (code == 200) {
            // jsonObj is reassigned to the data object; getJSONObject throws if data is absent, so
            // a 200 response without data ends in JSONException from here.
            jsonObj = jsonObj.getJSONObject("data");
            scannedMps = new PelreNexScannedMpsModel();
            scannedMps.setInbounded(jsonObj.getInt("inbounded"));
            ArrayList<PelreNexAwbModel> awbList = new ArrayList<>();
            JSONArray arrayJson = jsonObj.getJSONArray("awbdata");

            // Each row needs both awb and scannedmpscount, or the parse stops with JSONException
            // before setAwbList runs. For example, rows for two AWBs scanned 3 and 1 times give an
            // awbList of two models with counts 3 and 1, in server order.
            for (int i = 0; i < arrayJson.length(); i++) {
                PelreNexAwbModel awb = new PelreNexAwbModel();
                JSONObject awbObject = arrayJson.getJSONObject(i);
                awb.setAwb(awbObject.getString("awb"));
                awb.setScannedMpsCount(awbObject.getInt("scannedmpscount"));
                awbList.add(awb);
            }
            scannedMps.setAwbList(awbList);
        } else {
            this.failed = true;
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putString("retnMSg", message);
            if (requestType.equals(PelreNexFragment.TAG)) {
                msg.what = 8;
            } else {
                msg.what = 10;
            }
            handler.sendMessage(msg);
            msg.setData(b);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        CargoRequestModel scannedMps = (CargoRequestModel) object;
        JSONObject obj = new JSONObject();
        // Only allocation type and shipment status come from the model; the trip id is read from
        // TripPrefs.
        obj.put("tripid", TripPrefs.getCpTripId(context));
        obj.put("allocationtype", scannedMps.getAllocationType());
        obj.put("shipmentstatus", scannedMps.getShipmentStatus());
        this.jsonBody = obj;
    }
}

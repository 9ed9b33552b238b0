/*
 * Posts a shipment's location to the geolocation update endpoint and marks the locally stored
 * location record for that shipment as synced when the server answers with code 100. buildParams
 * must run before parseResponse, because it records the shipping id that parseResponse later uses
 * to find the record.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.model.GeoLocationModel;
import app.attendance.model.LocationRecord;
import app.ui.ApiUrls;
import com.android.volley.Request;

public class GeoLocationRequest extends BaseRequest {
    public static final String TAG = "f";
    public String shippingId;
    public int returnCode;

    public GeoLocationRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getBaseUrl(context) + "UnifiedAppService.svc" + "/GeoLocationUpdate");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // optInt yields 0 when ReturnCode is absent or not numeric, so such a reply leaves the
        // record unsynced and returnCode at 0 for any caller reading the field.
        returnCode = jsonObject.optInt("ReturnCode");
        if (returnCode == 100) {
            LocationRecord record = LocationRecord.findByShippingId(shippingId, context);
            record.setSynced(true);
            LocationRecord.save(record, context);
        }
    }

    @Override
    public void buildParams(Object data) throws JSONException {
        JSONObject paramJson = new JSONObject();
        GeoLocationModel model = (GeoLocationModel) data;
        paramJson.put("XBKey", ApiUrls.getClientCode());
        paramJson.put("ShippingID", model.getShippingId());
        // Distance is sent only when the model reports itself valid; otherwise the key is left out
        // of the body entirely.
        if (model.isValid()) {
            paramJson.put("Distance", model.getDistance());
        }
        paramJson.put("AddressType", model.getAddressType());
        JSONObject geoJson = new JSONObject();
        geoJson.put("lat", model.getLatitude());
        geoJson.put("lng", model.getLongitude());
        paramJson.put("Geolocation", geoJson);
        this.params = paramJson;
        // log a copy without the API key
        JSONObject loggedParams = new JSONObject(paramJson.toString());
        loggedParams.remove("XBKey");
        Log.d(TAG, "setParams: " + loggedParams);
        // Kept for parseResponse; a second buildParams call on the same instance replaces it.
        shippingId = model.getShippingId();
    }
}

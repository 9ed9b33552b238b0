/*
 * Looks up the suggested connection, destination and grouping for a scanned shipping id, through a
 * GET to suggestShipmentConnectionDestinationDetails with the current hub as source. Results go to
 * a ResponseCallback instead of a Handler. onResponse reports true with the parsed ShipmentsModel,
 * ResultCode and ReturnMessage, and onError reports false with the HTTP status or -1.
 * parseResponse does not throw on a non-100 code, so the receiver has to read the result code it
 * is given.
 */
package app.cymerix.tasks;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import app.network.BaseRequest;
import app.network.ResponseCallback;
import app.helpers.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pda.models.NewCymerix.ShipmentsModel;

public class SuggestConnectionNetwork extends BaseRequest {
    private final ResponseCallback<ShipmentsModel> callback;
    private String logTag;
    ShipmentsModel shipment;
    int resultCode;
    String returnMessage;

    public SuggestConnectionNetwork(boolean shouldCache, androidx.fragment.app.FragmentActivity context, String data, ResponseCallback<ShipmentsModel> callback) {
        // Uri.encode keeps characters such as &, space or # in the scanned id from splitting the
        // query string.
        super(true, shouldCache, context, Request.Method.GET, BaseRequest.getBaseUrl(context) + "suggestShipmentConnectionDestinationDetails" + "?SourceHubID=" + AppUtils.getHubDetails(context).getHubId() + "&ShippingID=" + Uri.encode(data));
        logTag = SuggestConnectionNetwork.class.getSimpleName();
        Log.d(logTag, "url"+BaseRequest.getBaseUrl(context) + "suggestShipmentConnectionDestinationDetails" + "?SourceHubID=" + AppUtils.getHubDetails(context).getHubId() + "&ShippingID=" + data);
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        // In Volley, networkResponse is null when no HTTP reply arrived, for example on a timeout
        // or with no connection; the status passed on is then -1.
        callback.onResult(false, null, error.networkResponse == null ? -1 : error.networkResponse.statusCode, error.getLocalizedMessage());
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: "+response);
        // The first argument is always true here; resultCode and returnMessage tell the receiver
        // whether the lookup succeeded, and shipment is null if no row has ever been parsed.
        callback.onResult(true, shipment, resultCode, returnMessage);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject res = new JSONObject(response);
        resultCode = res.optInt("ResultCode");
        returnMessage = res.optString("ReturnMessage");
        if (resultCode == 100) {
            hasError = true;

            JSONArray dataArray = res.getJSONArray("ResponseData");
            // Each row replaces shipment, so with several rows only the last one is delivered; for
            // example, three suggestions yield the third.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);
                shipment = new ShipmentsModel();
                shipment.setConnectionName(object.optString("connectionname"));
                shipment.setDestinationName(object.optString("destinationname"));
                shipment.setParentHubName(object.optString("parenthubname"));
                shipment.setRouteMode(object.optString("routemode"));
                shipment.setGroupName(object.optString("groupname"));
                shipment.setGroupNo(object.optString("groupno"));
                shipment.setServiceType(object.optString("servicetype"));
                shipment.setMpsId(object.optString("mpsId"));
                shipment.setShipmentLotNo(object.optString("shipmentlotno"));
                shipment.setTotalShipmentLotNo(object.optString("totalshipmentlotno"));
            }
        }
    }

    @Override
    public void setParams(Object param) {
    }
}

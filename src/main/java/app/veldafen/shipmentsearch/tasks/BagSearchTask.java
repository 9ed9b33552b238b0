package app.veldafen.shipmentsearch.tasks;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.BagSearchModel;

import app.network.BaseRequest;
import app.network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up a bag by number: its hubs, zones, group, type, status, shipment count and sort sectors.
 * The callback gets ResultCode 100 with the bag, or the server message.
 */
public class BagSearchTask extends BaseRequest {
    private final ResponseCallback<BagSearchModel> callback;

    public BagSearchTask(boolean showProgress, Context context, String bagNo, ResponseCallback<BagSearchModel> callback) {
        super(false, showProgress, context, Request.Method.GET, getBaseUrl(context) + "getBagSearchDetails?BagNo=" + Uri.encode(bagNo));
        this.callback = callback;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        int code = response.optInt("ResultCode");
        JSONObject data = response.optJSONObject("ResponseData");
        if (code != 100 || data == null) {
            callback.onResult(false, null, code == 100 ? 0 : code, response.optString("ReturnMessage"));
            return;
        }
        BagSearchModel bag = new BagSearchModel();
        bag.setBagNo(data.optString("BagNo"));
        bag.setOriginHubName(data.optString("OriginHubName"));
        bag.setDestinationHubName(data.optString("DestinationHubName"));
        bag.setZone(data.optString("Zone"));
        bag.setCustomZone(data.optString("CustomZone"));
        bag.setGroupNo(data.optString("GroupNo"));
        bag.setGroupName(data.optString("GroupName"));
        bag.setBagType(data.optString("BagType"));
        bag.setBagStatus(data.optString("BagStatus"));
        bag.setShipmentCount(data.optString("ShipmentCount"));
        bag.setPrimarySector(data.optString("PrimarySector"));
        bag.setSecondarySector(data.optString("SecondarySector"));
        callback.onResult(true, bag, code, response.optString("ReturnMessage"));
    }

    @Override
    public void handleError(com.android.volley.VolleyError error) {
        super.handleError(error);
        callback.onResult(false, null, 0, errorMessage(error));
    }
}

package app.request.zalvivan;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import pda.models.ZalviVanModel.ZalviVanModels;

/**
 * What the bag shortage requests share: the hub they ask for, the server message, and the bag rows
 * of an answer.
 */
final class ZalviVanRequests {

    private ZalviVanRequests() {
    }

    static int hubId(Context context) {
        return AppUtils.getHubDetails(context).getHubId();
    }

    static String message(JSONObject json, String fallback) {
        String message = json.optString("ReturnMessage");
        return message == null || message.isEmpty() || "null".equals(message) ? fallback : message;
    }

    /** One bag row of BagList: bag number, connection, hub, counts and weights. */
    static ZalviVanModels bag(JSONObject obj) throws JSONException {
        ZalviVanModels bag = new ZalviVanModels();
        bag.setBagNo(obj.optString("BagNo"));
        bag.setConnectionId(obj.optString("ConnectionID"));
        bag.setConnectionName(obj.optString("ConnectionName"));
        bag.setRouteMode(obj.optString("RouteMode"));
        bag.setHubId(obj.optString("HubID"));
        bag.setHubName(obj.optString("HubName"));
        bag.setNoOfBags(obj.optString("NoOfBags"));
        bag.setTotShipments(obj.optString("TotalShipments"));
        bag.finalDestination = obj.optString("FinalDestination");
        bag.destId = obj.optString("DestinationID");
        bag.setPhyWeight(obj.optDouble("PhysicalWeight", 0));
        bag.setVolWeight(obj.optDouble("VolumetricWeight", 0));
        return bag;
    }

    static java.util.ArrayList<ZalviVanModels> bags(JSONObject json) throws JSONException {
        java.util.ArrayList<ZalviVanModels> bags = new java.util.ArrayList<>();
        JSONArray array = json.optJSONArray("BagList");
        for (int i = 0; array != null && i < array.length(); i++) {
            bags.add(bag(array.getJSONObject(i)));
        }
        return bags;
    }
}

package app.secondarysort.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.secondarysort.models.SecondarySortModel;

import app.helpers.AppUtils;
import app.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sorts a scanned shipment into the chosen zone of the hub. ResultCode 100 posts what = 10 with the
 * rack under "keysort"; 101 (the shipment belongs to another zone) posts what = 20 with that zone
 * under "keysort" and the message under "retnMSg"; 102 (wrong shipment type) posts what = 50; any
 * other code what = 30, each with the server message under "retnMSg".
 */
public class ShipmentHubDestinationRequest extends BaseRequest {
    private final Handler handler;
    private final String scanMode;

    public ShipmentHubDestinationRequest(boolean showProgress, Context context, Handler handler, String scanMode) {
        super(false, showProgress, context, Request.Method.POST, getBaseUrl(context) + "secondarySortShipment");
        this.handler = handler;
        this.scanMode = scanMode;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        SecondarySortModel model = (SecondarySortModel) data;
        JSONObject json = new JSONObject();
        json.put("ShippingID", model.getShipingId());
        json.put("SelectedZone", model.getSelectedZone());
        json.put("ShipmentType", model.getShipmentType());
        json.put("HubID", AppUtils.getHubDetails(context).getHubId());
        json.put("isManualEntry", "ManualEntry".equals(scanMode));
        params = json;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        int code = response.optInt("ResultCode");
        JSONObject data = response.optJSONObject("ResponseData");
        SecondarySortModel model = new SecondarySortModel();
        if (data != null) {
            model.setShipingId(data.optString("ShippingID"));
            model.setRackId(data.optString("RackID"));
            model.setDestinationZone(data.optString("DestinationZone"));
        }
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        bundle.putString("retnMSg", response.optString("ReturnMessage"));
        if (code == 100) {
            msg.what = 10;
            bundle.putParcelable("keysort", model);
        } else if (code == 101) {
            msg.what = 20;
            bundle.putParcelable("keysort", model);
        } else if (code == 102) {
            msg.what = 50;
        } else {
            msg.what = 30;
        }
        handler.sendMessage(msg);
    }
}

/*
 * Loads the shipments and child bags already inside one bag through a GET to cymeRixShipmentList
 * with the bag number as a query parameter, so no body is needed and setParams does nothing.
 * parseResponse maps each ResponseData row to a ShipmentInscanListModel and stamps every row with
 * the top-level ParentbagNumber. onResponse passes the list to the handler as message 50 under
 * "shipmentinscanlist" while hasError is false. A non-100 ResultCode throws with ReturnMessage.
 */
package app.cymerix.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.BaseRequest;
import pda.models.ShipmentInscanListModel;

public class CymeRixShipmentListNetwork extends BaseRequest {
    private static final String TAG = CymeRixShipmentListNetwork.class.getSimpleName();
    public final Handler handler;
    ArrayList<ShipmentInscanListModel> shipmentList;

    public CymeRixShipmentListNetwork(boolean shouldcache, Context mContext, Handler mHandler, String bagNo) {
        // Uri.encode escapes reserved characters, so a bag number such as "B 1/2" is sent as
        // "B%201%2F2" and cannot break the query string.
        super(true, shouldcache, mContext, Request.Method.GET, BaseRequest.getBaseUrl(mContext) + "cymeRixShipmentList" + "?bagNumber=" + Uri.encode(bagNo));
        handler = mHandler;
        // The logged URL shows the bag number unencoded, so it can differ from the URL that is
        // actually requested.
        Log.d(TAG, "CymeRixNewScanShipmentListNetwork: " + BaseRequest.getBaseUrl(mContext) + "cymeRixShipmentList" + "?bagNumber=" + bagNo);

    }

    @Override
    public void setParams(Object params) {
    }

    @Override
    public void onResponse(String response) {
        Log.d(TAG, "lisstttt" + response);
        super.onResponse(response);
        if (hasError == false) {
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putParcelableArrayList("shipmentinscanlist", shipmentList);
            // shipment list of the bag loaded
            msg.what = 50;
            handler.sendMessage(msg);
        }

    }


    @Override
    public void parseResponse(String response) throws Exception {
        // The list is reset before the ResultCode check, so after a failure it is empty rather
        // than holding an earlier result.
        shipmentList = new ArrayList<>();

        JSONObject resp = new JSONObject(response);
        int resultCode = resp.optInt("ResultCode");
        String returnMsg = resp.optString("ReturnMessage");
        // ParentbagNumber is read once from the top level of the response, not from each row, and
        // is copied into every model below.
        String parentbagno = resp.optString("ParentbagNumber");

        if (resultCode == 100) {
            hasError = false;
        JSONArray dataArray = resp.getJSONArray("ResponseData");
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject object = dataArray.getJSONObject(i);
        ShipmentInscanListModel shipmentlistmodel = new ShipmentInscanListModel();
            shipmentlistmodel.setShipingId(object.optString("shippingid"));
            shipmentlistmodel.setChildBag(object.optString("bagno"));
            // optDouble returns NaN for a missing or non-numeric value, and Float.parseFloat
            // accepts the resulting "NaN", so such a row shows NaN instead of failing. A value of
            // 1.25 arrives as 1.25f.
            shipmentlistmodel.setPhysicalWeight(Float.parseFloat(String.valueOf(object.optDouble("physicalweight"))));
            shipmentlistmodel.setVolumetricWeight(Float.parseFloat(String.valueOf(object.optDouble("volumetricweight"))));
            shipmentlistmodel.setStatus(object.optString("status"));
            shipmentlistmodel.setParentBagNo(parentbagno);

            shipmentList.add(shipmentlistmodel);

        }
        Log.d(TAG, "shipmentinscanlist" + shipmentList);
    } else {
        hasError =true;
        throw new Exception(returnMsg);
    }
    }

}

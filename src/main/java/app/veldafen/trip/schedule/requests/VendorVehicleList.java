/*
 * Loads the bag weight summary for a connection at the current hub. setParams posts an API key,
 * the hub id and the connection id. parseResponse turns each entry of objTripBaggingMasterLst into
 * a VehicleModel carrying only physical weight, volumetric weight and bag count, and keeps
 * TotalCount. onResponse then sends the list and the count as what 10 when no error was flagged.
 * On failure, parseResponse sends an empty what 20 and throws.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;

public class VendorVehicleList extends BaseRequest {

    public static final String TAG = "o";
    public final Handler handler;
    /**
     * Filled by parseResponse and read by onResponse; both this and scanOutCount are replaced only
     * on a successful parse.
     */
    public ArrayList<VehicleModel> vehicleList;
    public int scanOutCount;


    public VendorVehicleList(boolean toUseGson, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, toUseGson, context, Request.Method.POST, BaseRequest.getBaseUrl(context) + "GetVendorVehiclesForLastMile");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("comulativelist", vehicleList);
            bundle.putInt("scanoutcount", scanOutCount);
            msg.what = 10;
            handler.sendMessage(msg);
        }

    }

    @Override
    public void parseResponse(String response) throws Exception {

        JSONObject jsonObject = new JSONObject(response);
        // This reply carries its code under ReturnCode, not ResultCode; a missing key reads as 0
        // and takes the failure branch.
        int resultCode = jsonObject.optInt("ReturnCode");
        String returnMessage = jsonObject.optString("ReturnMessage");
        if (resultCode == 100) {
            hasError = false;
            scanOutCount = jsonObject.optInt("TotalCount");
            JSONArray data = jsonObject.getJSONArray("objTripBaggingMasterLst");
            vehicleList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = data.getJSONObject(i);
                VehicleModel model = new VehicleModel();
                // optInt truncates fractional weights, so a PhysicalWeight of 12.7 is stored as
                // 12.
                model.setPhyWt(object.optInt("PhysicalWeight"));
                model.setVolWt(object.optInt("VolumetricWeight"));
                model.setTotalNoOfBags(object.optInt("TotalNoOfBags"));
                vehicleList.add(model);
            }
            Log.d(TAG, "weightList: " + vehicleList);
            AnalyticsLogger.logEvent("Network connection schedule scan out bag count", "", "", context);

        } else {
            hasError = true;
            // The empty what 20 message is sent before the throw, so the handler hears of the
            // failure even though no bundle is attached.
            handler.sendEmptyMessage(20);
            AnalyticsLogger.logEvent("Network connection schedule_scan out bag count data no found", "", "", context);
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        VehicleModel vehicleModel = (VehicleModel) object;
        // The body is built and stored in params, like every other setParams in this
        // package.
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        // The hub id goes in as the stored string, not parsed to a number as PaperlessScanOut
        // does.
        jsonObject.put("CurrentHubId", AppPreferences.getInstance(context).getHubId());
        jsonObject.put("ConnectionId", vehicleModel.getConnectionId());
        params = jsonObject;


    }
}

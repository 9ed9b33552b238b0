/*
 * Sends one bag scan-out for a trip and turns each server result code into its own Handler message
 * carrying the ReturnMessage. setParams builds the body from a VehicleModel and keeps the bag
 * number for the success analytics log. All handler messages are sent from parseResponse, and
 * onResponse only logs. Code 113 goes through parseShipmentBags, which sends the shipment's bag
 * list along with the message. Codes with no branch of their own show an error snackbar instead.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.BagDetailModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.helpers.AnalyticsHelper;
import app.network.BaseRequest;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;

public class TripScanoutBagRequest extends BaseRequest {

    public static final String TAG = "u";

    public final Handler handler;
    /**
     * Null until a 113 response is parsed, then replaced with a fresh list on each such parse.
     */
    public ArrayList<BagDetailModel> bags;
    /**
     * Set in setParams and read in parseResponse for the scan log, so setParams must run before
     * the response arrives.
     */
    public String bagNumber;
    /**
     * Compared with "ManualEntry" in setParams. A null value there throws NullPointerException.
     */
    public String entryMode;

    public TripScanoutBagRequest(boolean useUtf, androidx.fragment.app.FragmentActivity context, Handler handler, String entry_mode) {
        super(true, useUtf, context, Request.Method.POST,
                getBaseUrl(context) + "tripScanoutBag");
        new ArrayList<>();
        this.handler = handler;
        entryMode = entry_mode;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);

    }

    @Override
    public void parseResponse(String response) throws JSONException {
        // every handled result code is passed on to the handler as its own message
        JSONObject object = new JSONObject(response);
        int resultCode = object.optInt("ResultCode");
        String message = object.optString("ReturnMessage");
        // Mapping from result code to message what: 100→91, 107→93, 105→95, 106→96, 104→102,
        // 108→101, 113→104. The two numbering schemes overlap, so server code 104 becomes message
        // 102 while message 104 means server code 113.
        if (resultCode == 100) {
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 91;
            // getData lazily creates the Message's own Bundle, so values put into it travel with
            // the message.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            msg.setData(bundle);
            handler.sendMessage(msg);
            // Only the 100 branch logs the scanned bag to analytics, using the bagNumber stored by
            // setParams.
            AnalyticsHelper.logBagScan(context, bagNumber, null, "TripManagement");
            AppUtils.trackEvent("Network connection schedule trip scanout bag success", "","",context);
        }

        else if(resultCode == 107){
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 93;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            msg.setData(bundle);
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule trip scanout bag reason", "","",context);
        }

        else if(resultCode == 105){
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 95;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            msg.setData(bundle);
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule trip scanout wrong schedule bag scan out", "","",context);
        }

        else if(resultCode == 106){
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 96;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            msg.setData(bundle);
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule trip scanout bag allow exceed load", "","",context);
        }

        else if(resultCode == 104) {
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 102;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            msg.setData(bundle);
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule trip scanout bag allow exceed load", "","",context);
        }

        else if(resultCode == 108){
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 101;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            msg.setData(bundle);
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule trip scanout bag allow exceed load", "","",context);
        }

        else if(resultCode == 113){
            hasError = false;
            parseShipmentBags(object, message);
        }else {
            // Covers every code not listed above, including 0 when ResultCode is missing. The
            // handler gets no message here, only the snackbar.
            hasError = true;
            DialogHelper.showSnackbar(context, context.getString(R.string.error), message, null, null, null, false, true);
            AppUtils.trackEvent("Network connection schedule trip scanout bag fail", "","",context);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        VehicleModel vehicleModel = (VehicleModel) object;
        bagNumber = vehicleModel.getBagNumber();
        jsonObject.put("bagNumber", bagNumber);
        jsonObject.put("networkBasedVehicleNo", vehicleModel.getVehicleNo());
        jsonObject.put("vendorId", vehicleModel.getVendorId());
        jsonObject.put("connectionId", vehicleModel.getConnectionId());
        jsonObject.put("routeMode", vehicleModel.getRouteMode());
        jsonObject.put("currentHubId", AppUtils.getHubDetails(context).getHubId());
        jsonObject.put("currentHubName", AppUtils.getHubDetails(context).getHubName());
        jsonObject.put("connectionScheduleMasterId", vehicleModel.getConScheduleMasterId());
        // The model's getters are sent as-is, so unset fields go out as whatever defaults the
        // model holds.
        jsonObject.put("sSurfaceModeReasons", vehicleModel.getSurfaceModeReasons());
        jsonObject.put("stopPointHubID", vehicleModel.getStopPointId());
        jsonObject.put("inScanFromDevice", "UA");
        jsonObject.put("isAllowBagOutscan", false);
        jsonObject.put("allowSchedule",vehicleModel.isAllowExceedLoad());
        jsonObject.put("isAllowExceedWeight",vehicleModel.isAllowExceedWeight());
        jsonObject.put("createdBy",AppPreferences.getInstance(context).getEmail());
        jsonObject.put("isRoundTrip", vehicleModel.isRoundTrip());
        // True only for the exact, case-sensitive string "ManualEntry". Any other entry mode sends
        // false.
        jsonObject.put("isManualEntry", entryMode.equals("ManualEntry"));

        params = jsonObject;
        Log.d(TAG, "setParams: " + params.toString());
    }

    public final void parseShipmentBags(JSONObject object, String message) {
        bags = new ArrayList<>();
        try {
            JSONArray array = object.getJSONArray("ResponseData");
            for (int i = 0; i < array.length(); i++) {
                BagDetailModel model = new BagDetailModel();
                model.setBagNo(array.getJSONObject(i).optString("bagno"));
                model.setBagStatus(array.getJSONObject(i).optString("bagstatus"));
                // The group id is read as a String here through optString, which gives an empty
                // string when the key is missing.
                model.setMultiPartGroupId(array.getJSONObject(i).optString("multishipmentgroupid"));
                model.setCurrentHubName(array.getJSONObject(i).optString("currenthubname"));
                bags.add(model);
            }
            // The message is built only after every bag has parsed. If a JSONException is thrown,
            // it is only printed and the handler receives no message 104 at all.
            Message msg = handler.obtainMessage();
            msg.what = 104;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            bundle.putParcelableArrayList("shipmnetdata", bags);
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Looks up the cut-off times for a connection at the current hub and reports them to a Handler.
 * buildParams takes the connection id and type from a VehicleModel and the hub id from
 * AppPreferences. parseResponse sorts the reply into three outcomes: code 100 fills cutOffList,
 * code 101 sends message 70 with the server text straight away, and any other code throws.
 * onResponse then sends message 60 with the list and the IsCutOffPresent flag, but only if
 * hasError is still false.
 */
package app.veldafen.request;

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

import app.network.BaseRequest;
import app.ui2.AppPreferences;

public class GetCutOffRequest extends BaseRequest {
    public String tag = GetCutOffRequest.class.getSimpleName();
    public final Handler handler;
    public ArrayList<VehicleModel> cutOffList;
    public boolean cutOffPresent;

    public GetCutOffRequest(boolean isProgressVisible, androidx.fragment.app.FragmentActivity context, final Handler handler) {
        super(true, isProgressVisible, context, Request.Method.POST, getBaseUrl(context) + "getCutOff");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);

        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("cut_off_list", cutOffList);
            bundle.putBoolean("is_cut_off_present", cutOffPresent);
            msg.what = 60;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject obj = new JSONObject(response);

        cutOffList = new ArrayList<>();
        int resultCode = obj.optInt("ResultCode");
        String retMsg = obj.optString("ReturnMessage");
        // This is read before the result code is checked, so it is set on every reply; optBoolean
        // gives false when the key is absent.
        cutOffPresent = obj.optBoolean("IsCutOffPresent");

        if (resultCode == 100) {
            hasError = false;
            JSONArray jsonArray = obj.getJSONArray("ResponseData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                VehicleModel cutOffModel = new VehicleModel();

                cutOffModel.setCutoffId(temp.optInt("CutoffID"));
                cutOffModel.setCutoffName(temp.optString("CutoffName"));
                cutOffModel.setCutOffTime(temp.optString("CutOffTime"));
                cutOffModel.setCutOffDate(temp.optString("CutOffDate"));

                cutOffList.add(cutOffModel);
            }

            Log.d(tag, "parseJsonAndInsert: " + cutOffList);
        } else if (resultCode == 101) {
            // Setting hasError here stops onResponse from also sending message 60, and unlike
            // other failure codes this branch returns without throwing.
            hasError = true;

            Message msg = handler.obtainMessage();
            msg.what = 70;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retMsg);
            handler.sendMessage(msg);
        } else {
            hasError = true;
            throw new Exception(retMsg);
        }
    }

    @Override
    public void buildParams(Object dataParam) throws JSONException {
        JSONObject object = new JSONObject();
        VehicleModel obj = (VehicleModel) dataParam;
        // Integer.parseInt throws NumberFormatException if the stored hub id is not a whole
        // number; that exception is unchecked and escapes buildParams.
        object.put("hubId", Integer.parseInt(AppPreferences.getInstance(context).getHubId()));
        object.put("connectionId", obj.getConnectionId());
        object.put("connectionType", obj.getConnectionType());
        requestBody = object;
        Log.d(tag, "setParams: " + object);
    }
}

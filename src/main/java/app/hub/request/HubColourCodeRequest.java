/*
 * Fetches hub routing details for one shipping ID and hands them to a Handler. When ResultCode is
 * 100, parseResponse stores the fields of ResponseData in the public fields; otherwise it sends an
 * empty what 100 and throws. onResponse then packs those fields into a what 90 message, but only
 * when hasError is false after super.onResponse returns.
 */
package app.hub.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import app.network.BaseRequest;
import com.android.volley.Request;

public class HubColourCodeRequest extends BaseRequest {

    public final Handler handler;
    /**
     * hubName through clientType carry parsed values from parseResponse to onResponse; they are
     * set only on the success path and never cleared.
     */
    public String hubName;
    public String processCode;
    public String zoneName;
    public boolean heavyShipment;
    public String returnMessage;
    public String TAG = HubColourCodeRequest.class.getSimpleName();
    public String mpsType;
    public String clientType;

    public HubColourCodeRequest(boolean showDialog, FragmentActivity context, Handler handler, String shippingID) {
        super(true, showDialog, context, Request.Method.GET,
                BaseRequest.getBaseUrl(context) + "getHubColourCode?shippingID=" + shippingID);

            this.handler = handler;
    }

    @Override
    public void onResponse(String response) {

        super.onResponse(response);

        Log.d(TAG,"onResponse: "+response);

        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.what = 90;
            Bundle bundle = msg.getData();

            // Receivers must read these exact keys, spelling included; missing response fields
            // arrive as empty strings or false.
            bundle.putString("destiantionname", hubName);
            bundle.putString("processcode", processCode);
            bundle.putString("zone_name", zoneName);
            bundle.putBoolean("heavy_shipment", heavyShipment);
            bundle.putString("mps_type", mpsType);
            bundle.putString("client_type", clientType);
            handler.sendMessage(msg);
        }
    }


    @Override
    public void parseResponse(String result) throws Exception {

        JSONObject jsonObject = new JSONObject(result);
        // A missing or non-numeric ResultCode reads as 0 and takes the error path.
        int resultCode = jsonObject.optInt("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");

        if (resultCode == 100) {
            hasError = false;

            // ResponseData must be an object; otherwise optJSONObject returns null and the reads
            // below throw.
            JSONObject jsonObject1 = jsonObject.optJSONObject("ResponseData");

            hubName = jsonObject1.optString("HubName");
            processCode = jsonObject1.optString("ProcessCode");
            zoneName = jsonObject1.optString("ZoneName");
            heavyShipment = jsonObject1.optBoolean("isHeavyShipment");
            mpsType = jsonObject1.optString("mpsType");
            clientType = jsonObject1.optString("clientType");
        } else {
            hasError = true;
            // What 100 here is the failure signal to the handler, not the server's success code;
            // it is sent before the exception is thrown.
            handler.sendEmptyMessage(100);
            throw new Exception(returnMessage);
        }

    }

    @Override
    public void setParams(Object param) {
        super.params = new JSONObject();
    }
}

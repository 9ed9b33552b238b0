/*
 * Asks the server with a GET how many shipments are in the bag whose number is appended to the
 * URL, and hands that count to the screen. On result code 100 the count is stored on the activity
 * before message 90 is sent, so a handler reading the activity's count for that message sees the
 * new value. Any other code becomes an exception carrying the server's ReturnMessage.
 */
package app.cymerix.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cymerix.screens.NewCymerixActivity;

import org.json.JSONObject;

public class BagShipmentCountTask extends BaseRequest {
    public String tag = BagShipmentCountTask.class.getSimpleName();;
    public final Handler handler;
    public final NewCymerixActivity cymeRixActivity;

    public BagShipmentCountTask(boolean showDialog, Context context, Handler handler, String bagFirst2Scan, NewCymerixActivity newCymerixActivity) {
        super(true, showDialog, context, Request.Method.GET, getBaseUrl(context) + "cymeRixShipmentsCount?bagNumber=" + bagFirst2Scan);
        this.handler = handler;
        this.cymeRixActivity = newCymerixActivity;
    }

    @Override
    public void setParams(Object object) {
    }

    @Override
    public void onResponse(String response) {
        Log.d(tag, "onResponse: " + response);
        super.onResponse(response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject responseobj = new JSONObject(response);
        int result = responseobj.optInt("ResultCode");
        String returnMessage = responseobj.optString("ReturnMessage");
        if (result == 100) {
            String totalCount = responseobj.optString("TotalCount");

            Message msg = handler.obtainMessage();
            // TotalCount arrives as a string and parseInt throws on an empty or non-numeric value,
            // so "12" sets a count of 12, but a missing field ends the parse with a
            // NumberFormatException before message 90 is sent.
            cymeRixActivity.setCount(Integer.parseInt(totalCount));
            msg.what = 90;
            handler.sendMessage(msg);
            Log.d(tag, "shipmentCount: " + cymeRixActivity.getCount());
        } else {
            throw new Exception(returnMessage);
        }
    }

}

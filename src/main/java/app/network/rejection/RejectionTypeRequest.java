/*
 * Asks the sorter service for a shipment's rejection type, with the awb in the query string and no
 * body. parseResponse keeps the raw reply text, and onResponse then posts it under "sortermessage"
 * as what 1 unless failed is set.
 */
package app.network.rejection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.ApiUrls;
import app.network.ApiRequest;
import com.android.volley.Request;

public class RejectionTypeRequest extends ApiRequest {
    public static final String TAG = "a";
    public final Handler handler;
    public String rejectionType;

    public RejectionTypeRequest(boolean showProgress, Context context, Handler handler, String awb) {
        // The awb is fixed into the URL here, so each instance can look up one shipment only.
        super(showProgress, context, Request.Method.POST, ApiUrls.getLiveSorterBaseUrl(context) + "getRejectionType.php?awb=" + awb);
        this.handler = handler;
        Log.d(TAG, "SorterAPINetworking: " + ApiUrls.getLiveSorterBaseUrl(context) + "getRejectionType.php?awb=" + awb);
    }

    /**
     * Left empty because everything the request needs is already in the URL.
     */
    @Override
    public void setParams(Object awb) {

    }

    @Override
    public void onResponse(String response) {
        Log.d(TAG, "onResponse: " + response);
        super.onResponse(response);
        // failed is checked after super.onResponse returns, so the outcome of that call decides
        // whether the handler is told.
        if (!failed) {
            Message message = handler.obtainMessage();
            Bundle data = message.getData();
            data.putString("sortermessage", rejectionType);
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) {
        // The whole body is kept verbatim with no JSON parsing.
        rejectionType = response;
    }
}

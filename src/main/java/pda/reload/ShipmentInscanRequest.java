/*
 * Submits a single in-scan of a shipment, with its weights and dimensions, for the user's origin
 * hub. setParams reads everything from a Document object, and parseResponse checks each element of
 * the returned array for a ReturnMessage of "Successful". The Handler receives code 10 from
 * onResponse on success, or code 40 from parseResponse on the first failing element, when a
 * scan-failure analytics event is also logged. The request is sent with ShipmentType 1 and
 * IsConfirmInScan 1.
 */
package pda.reload;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.model3.Document;
import app.request.ApiRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;
import com.android.volley.Request;

public class ShipmentInscanRequest extends ApiRequest {
    public static final String endpoint = ApiUrls.getInScanPath();


    public String returnMessage;
    public final Handler handler;
    public String tag = ShipmentInscanRequest.class.getSimpleName();;

    public ShipmentInscanRequest(boolean showSpinner, Context context, Handler handler) {
        super(showSpinner, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void onResponse(String responseString) {
        super.onResponse(responseString);
        Log.d(tag, "onResponse: " + responseString);

        // Code 10 is sent only when hasError is false; an empty response array sets no flag in
        // parseResponse.
        if (!hasError) {
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONArray jsonArray = new JSONArray(response);
        for (int i=0; i<jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
             returnMessage = jsonObject.optString("ReturnMessage");
            // The first element that is not "Successful" logs the analytics failure, posts code 40
            // and throws, so later elements are never checked. A missing ReturnMessage reads as ""
            // and also fails.
            if (!returnMessage.equals("Successful"))
            {   hasError = true;
                AnalyticsLogger.getInstance(context).onScanFailed();
                handler.sendEmptyMessage(40);
                throw new Exception(returnMessage);
            }
            else {
                hasError = false;
            }


        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject params = new JSONObject();
        // The argument must be a Document, or the cast throws ClassCastException. Its generic
        // fields carry the shipment data, with the title as the shipment ID.
        Document document = (Document) object;
        // Strip line breaks, backslashes and NUL characters from the scanned ID
        String shipmentId = document.getTitle().replace("\n", "").replace("\\n", "").replace("\\", "").replace("\0", "");
        params.put("XBkey", ApiUrls.getApiKey());
        params.put("OriginHubID", AppPreferences.getInstance(context).getHubId());
        params.put("ShippingID", shipmentId);
        params.put("LastModifiedBy", AppPreferences.getInstance(context).getUsername());
        // Physical and volumetric weight come from width and height. Length, breadth and height
        // come from the top, left and right margins. The two confirm flags come from isSelected
        // and isEnabled, and the device name from the subtitle.
        params.put("PhysicalWeight", document.getWidth());
        params.put("VolumetricWeight", document.getHeight());
        params.put("ShipmentLength", document.getMarginTop());
        params.put("ShipmentBreadth", document.getMarginLeft());
        params.put("ShipmentHeight", document.getMarginRight());
        params.put("IsConfirmInScan", 1);
        params.put("IsConfirmVolWt", document.isSelected());
        params.put("IsConfirmPhyWt", document.isEnabled());
        params.put("InScanFromDevice", document.getSubtitle());
        params.put("ShipmentType", 1);
        this.params = params;
        Log.d(tag, "URL" +ApiUrls.getPdaBaseUrlNew(context) + endpoint);
    }
}

/*
 * Submits an in-scan as ShipmentType 2 to the same endpoint as ShipmentInscanRequest, but from a
 * bare shipment ID string with fixed flags and no weights or dimensions. parseResponse walks the
 * returned array, and a failing element makes it post code 40 to the Handler and throw. Otherwise
 * onResponse posts code 10 when hasError is clear.
 */
package pda.reload;

import android.os.Handler;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;

public class ShipmentTypeTwoRequest extends ApiRequest {
    public static final String endpoint = ApiUrls.getInScanPath();


    public String returnMessage;
    public String resultCode;
    public final Handler handler;
    public String tag = ShipmentTypeTwoRequest.class.getSimpleName();;

    public ShipmentTypeTwoRequest(boolean showSpinner, FragmentActivity context, Handler handler) {
        super(showSpinner, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void onResponse(String responseString) {
        super.onResponse(responseString);
        Log.d(tag, "onResponse: " + responseString);

        if (!hasError) {
            Log.d(tag, "onResponse: " + responseString);
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONArray jsonArray = new JSONArray(response);
        for (int i=0; i<jsonArray.length(); i++)
        {JSONObject jsonObject = jsonArray.getJSONObject(i);
            returnMessage = jsonObject.optString("ReturnMessage");
            resultCode=jsonObject.optString("ResultCode");
            // Only elements whose ResultCode is "100" are judged; any other code is skipped
            // without touching hasError. A response whose only element has ResultCode "101"
            // therefore produces no code 40 and no exception.
            if (resultCode.equals("100")) {
                // Within a "100" element, a ReturnMessage other than "Successful" still fails, and
                // the first such element stops the loop.
                if (!returnMessage.equals("Successful")) {
                    hasError = true;

                    handler.sendEmptyMessage(40);
                    throw new Exception(returnMessage);
                } else {
                    hasError = false;
                }

            }
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        // The argument must be a String, or the cast throws ClassCastException; the ID is then
        // cleaned the same way as in DestinationHubRequest.
        JSONObject params = new JSONObject();
        // Strip line breaks, backslashes and NUL characters from the scanned ID
        String shipmentId = ((String) object).replace("\n", "").replace("\\n", "").replace("\\", "").replace("\0", "");

        params.put("XBkey", ApiUrls.getApiKey());
        params.put("OriginHubID", AppPreferences.getInstance(context).getHubId());
        params.put("LastModifiedBy", AppPreferences.getInstance(context).getUsername());
        params.put("IsConfirmInScan", 1);
        // No measured weights are sent, so both confirmation flags are fixed at false and the
        // device field is the constant "PFTA".
        params.put("IsConfirmVolWt", false);
        params.put("IsConfirmPhyWt", false);
        params.put("InScanFromDevice", "PFTA");
        params.put("ShipmentType", 2);
        params.put("ShippingID", shipmentId);
        this.params = params;
    }
}

/*
 * Looks up the destination hub name for one shipment ID and passes it to a UI Handler. setParams
 * builds the POST body from the API key and the cleaned ID. parseResponse reads the first element
 * of the returned JSON array into resultCode, returnMessage and destinationName. onResponse then
 * posts message code 60 carrying that name when hasError is clear. destinationName is set only in
 * parseResponse, and only on success, so the posted name is whatever that method last stored.
 */
package pda.reload;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;

public class DestinationHubRequest extends ApiRequest {
    public static final String endpoint = ApiUrls.getShipmentHubColorPath();
    public String resultCode;
    public String returnMessage;
    public String tag = DestinationHubRequest.class.getSimpleName();;

    public final Handler handler;
    public String destinationName;

    public DestinationHubRequest(boolean showSpinner, FragmentActivity context, Handler handler) {
        super(showSpinner, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void onResponse(String responseString) {
        super.onResponse(responseString);

        Log.d(tag, "onResponse: " + responseString);
        if(!hasError){
            Message msg = handler.obtainMessage();
            msg.what = 60;
            // The receiving Handler must read this exact key string to get the name.
            msg.getData().putString("destiantionname",destinationName);
            handler.sendMessage(msg);

        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONArray jsonArr = new JSONArray(response);
        // Only element 0 is read and any further elements are ignored; an empty array makes
        // getJSONObject throw JSONException.
        JSONObject jsonObject = jsonArr.getJSONObject(0);
        resultCode=jsonObject.optString("ResultCode");
        returnMessage=jsonObject.optString("ReturnMessage");
        // Any ResultCode other than "100" counts as failure, including a missing one (optString
        // gives ""), and throws with the server's ReturnMessage.
        if(!resultCode.equals("100")) {
            hasError=true;
            throw new Exception(returnMessage);
        }else {
            hasError=false;
            destinationName =jsonObject.optString("DestinationHubName");

        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        // The stripping below removes the two-character sequence backslash-n before it removes
        // lone backslashes; a scanned A, backslash, n, B becomes AB, while the reverse order would
        // leave AnB.
        JSONObject params = new JSONObject();
        // Strip line breaks, backslashes and NUL characters from the scanned ID
        String shipmentId = ((String) object).replace("\n", "").replace("\\n", "").replace("\\", "").replace("\0", "");

        params.put("XBkey", ApiUrls.getApiKey());
        params.put("ShippingID", shipmentId );
        this.params = params;
    }
}

/*
 * Posts a shipment-to-packing scan for a delivery user and passes the outcome to a Handler as bare
 * what codes. buildParams strips line breaks, backslashes and control characters from the scanned
 * shipping ID before building the body. parseResponse sends 4 on ReturnCode "100", sends 1 and
 * throws on "105", and sets an error and throws on anything else.
 */
package app.rto.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.RTODTOModel.RTODTOModel;

public class ShippingPackingRequest extends ApiRequest {
    public static final String
            path = ApiUrls.getDtoShipmentAddPath(),
            tag = ShippingPackingRequest.class.getSimpleName();
    public String returnCode, returnMessage;

    public final Handler handler;

    public ShippingPackingRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        Log.d(tag, "onResponse: "+response);
        super.onResponse(response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        returnCode = json.optString("ReturnCode");
        returnMessage = json.optString("ReturnMessage");
        if(returnCode.equals("100")){
            handler.sendEmptyMessage(4);
        }else if(returnCode.equals("105")){
            handler.sendEmptyMessage(1);
            throw new Exception(returnMessage);
        }else{
            isError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void buildParams(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        RTODTOModel model = (RTODTOModel)obj;
        // The order of removal matters. The two-character text backslash-n is removed before lone
        // backslashes, so an ID scanned as AB\n12 with a literal backslash becomes AB12, not
        // ABn12. Real line feeds, NUL and ESC characters are also dropped. getShippingId must not
        // return null, or the first replace throws NullPointerException.
        String shipId = model.
                getShippingId().
                replace("\n", "").
                replace("\\n", "").
                replace("\\", "").
                replace("\0", "").
                replace("\u001B", "");
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubID", AppPreferences.getInstance(context).getHubId());
        json.put("DeliveryUserId", model.getDeliveryUserID());
        json.put("ShippingId", shipId);
        // PackingBarcode is sent as the model holds it, without the cleanup applied to the
        // shipping ID.
        json.put("PackingBarcode", model.getPackingBarcode());
        json.put("LastModifiedBy", AppPreferences.getInstance(context).getUsername());
        params = json;
        Log.d(tag, "setParams: "+new JSONObject(params.toString()).put("XBkey", "****"));
    }
}

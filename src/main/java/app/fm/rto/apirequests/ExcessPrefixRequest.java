/*
 * Sends a shipping id and the logged-in user's id to the manifest excess-prefix endpoint, then
 * turns the reply into an ExcessResponseModel for the listener. setParams must run before sending
 * so that params holds the body. parseResponse reads ResultCode and ReturnMessage, fills the model
 * only for code 100, and passes those values to the listener.
 */
package app.fm.rto.apirequests;

import android.content.Context;

import com.android.volley.Request;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.ExcessResponseModel;

import app.helpers.AppUtils;
import app.network.ApiJsonRequest;
import app.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcessPrefixRequest extends ApiJsonRequest {

    public ResponseCallback<ExcessResponseModel> listener;
    public int resultCode;
    public String returnMessage;

    public ExcessPrefixRequest(boolean isCancelled, Context context, ResponseCallback<ExcessResponseModel> listener) {
        super(isCancelled,context, Request.Method.POST, getBaseUrl(context)+"manifest/v1/getExcessPrefix", true);
        this.isCancelled = isCancelled;
        this.listener = listener;
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        resultCode = jsonObject.getInt("ResultCode");
        returnMessage = jsonObject.getString("ReturnMessage");
        ExcessResponseModel excessResponseModel=new ExcessResponseModel();

        if (resultCode == 100) {
            JSONObject data = jsonObject.getJSONObject("Data");

            excessResponseModel.setReason(data.optString("excessPrefix"));

            // Vendor contact details are optional. When present, each listed key is read with
            // getString or getInt, so a missing key throws JSONException and the listener is not
            // called. The values go into the model as follows: vendor to client code, address to
            // message, phone to status, email to AWB number, pincode to count.
            if(data.has("vendorContactDetails")){
                JSONObject vendorDetails=data.getJSONObject("vendorContactDetails");
                excessResponseModel.setClientCode(vendorDetails.getString("pickupvendor"));
                excessResponseModel.setMessage(vendorDetails.getString("pickvendoraddress"));
                excessResponseModel.setStatus(vendorDetails.getString("pickvendorphoneno"));
                excessResponseModel.setAwbNumber(vendorDetails.getString("vendoremailid"));
                excessResponseModel.setCount(vendorDetails.getInt("pickvendorpincode"));
            }

        }
        // This runs for any ResultCode that parsed, so a non-100 reply still reports Boolean.TRUE
        // with an empty model. The caller must check resultCode.
        listener.onResponse(Boolean.TRUE,excessResponseModel, resultCode, returnMessage);
    }

    @Override
    public void setParams(Object obj) throws JSONException {
        // obj must be a String holding the shipping id; any other type throws ClassCastException.
        String clientId = (String)obj;
        JSONObject object = new JSONObject();
        object.put("shippingId", clientId);
        object.put("pickupUserId", AppUtils.getLoggedInUser(context).getUserId());
        params = object;
    }


}

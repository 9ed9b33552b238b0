/*
 * Asks the last-mile SMS service to text the customer about a shipment, choosing the message type
 * from the shipment type and attaching the delivery user's name and mobile number. On code 200 it
 * shows the service message as a toast, sends what 66 to the Handler and stores the send time
 * through AppUtils; any other code shows an error dialog only when the request was created with
 * showDialog.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.LastMileApiUrls;
import app.hub.model.UserProfile;

public class OnTheWaySmsRequest extends BaseRequest {
    public static final String TAG = "n";
    public final Handler handler;
    public OnTheWaySmsRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, LastMileApiUrls.getLastMileUrl(context) + "expose/" + "smsapi/app/send/sms");
        this.handler = handler;
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        Log.d(TAG, "parseJsonAndInsert() called with: response = [" + response + "]");
        JSONObject object = new JSONObject(response);
        String message = object.optString("message");

        // optInt gives 0 when code is missing, which takes the failure branch.
        int code1 = object.optInt("code");
        if (code1 == 200) {

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(66);
            // Recorded only inside the 200 branch, so the stored time reflects a send the service
            // accepted.
            AppUtils.setLastSmsSendTime(context, System.currentTimeMillis() );

        } else if (showDialog) {
            DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), message, context.getString(R.string.ok), context.getString(R.string.cancel), null);
        }
    }

    @Override
    public void buildParams(Object data) throws JSONException {
        UserProfile userDetails = AppUtils.getLoggedInUser(context);
        ShipmentTaskModel model = (ShipmentTaskModel) data;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ShippingId", model.getUniqueShipmentId());
        // "Delivery" in any letter case sends IAMWAITING; every other shipment type sends
        // ONTHEWAY. getShipmentType must not return null.
        if(model.getShipmentType().equalsIgnoreCase("Delivery"))
            jsonObject.put("SMSType", "IAMWAITING");
        else
            jsonObject.put("SMSType", "ONTHEWAY");
        jsonObject.put("SRName", userDetails.getFirstName());
        jsonObject.put("SRMobileNo", userDetails.getMobileNumber());
        // The Belnonor number and PIN are attached only when isBelnonor is false; the condition is
        // used exactly as written.
        if (!model.isBelnonor()) {
            jsonObject.put("BelnonorDID", model.getReverseBelnonorNumber());
            jsonObject.put("BelnonorCallPIN", model.getBelnonorDigit());
        }
        Log.d(TAG, "setParams: " + jsonObject);
        // No client key is put in this body, and the whole body is logged as built.
        this.params = jsonObject;
    }
}

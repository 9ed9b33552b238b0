/*
 * Asks the last-mile SMS service to resend the NDR or NPR code for a shipment label, with the
 * delivery user's name and mobile number and the label's title as the reason. On code 200 it
 * toasts the service message, sends what 88 to the Handler and stores the send time; other codes
 * show an error dialog only when showDialog is set.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.LastMileApiUrls;
import app.hub.model.UserProfile;
import app.model2.ShipmentLabel;

public class ResendSmsRequest extends BaseRequest {
    /**
     * Uses OnTheWaySmsRequest's simple name as the log tag.
     */
    public static final String TAG = OnTheWaySmsRequest.class.getSimpleName();
    public final Handler handler;

    public ResendSmsRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, LastMileApiUrls.getLastMileUrl(context) + "expose/" + "smsapi/app/send/sms");
        this.handler = handler;
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        Log.d(TAG, "parseJsonAndInsert() called with: response = [" + response + "]");
        JSONObject object = new JSONObject(response);
        String message = object.optString("message");

        int code1 = object.optInt("code");
        if (code1 == 200) {

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(88);
            AppUtils.setLastSmsSendTime(context, System.currentTimeMillis() );

        } else if (showDialog) {
            DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), message, context.getString(R.string.ok), context.getString(R.string.cancel), null);
        }
    }

    @Override
    public void buildParams(Object data) throws JSONException {
        UserProfile userDetails = AppUtils.getLoggedInUser(context);
        ShipmentLabel model = (ShipmentLabel) data;
        JSONObject jsonObject = new JSONObject();
        // The shipping id comes from the label's code.
        jsonObject.put("ShippingId", model.getCode());
        // Separator "RVP" in any letter case selects NPRCODERESEND; every other separator selects
        // NDRCODERESEND. getSeparator must not return null.
        if(model.getSeparator().equalsIgnoreCase("RVP"))
            jsonObject.put("SMSType", "NPRCODERESEND");
        else
            jsonObject.put("SMSType", "NDRCODERESEND");
        jsonObject.put("SRName", userDetails.getFirstName());
        jsonObject.put("SRMobileNo", userDetails.getMobileNumber());
        // The label's title is sent as the reason text.
        jsonObject.put("NDRNPRReason", model.getTitle());
        Log.d(TAG, "setParams: " + jsonObject);
        this.params = jsonObject;
    }
}

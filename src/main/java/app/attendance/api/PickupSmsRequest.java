/*
 * Sends the PICKUPDONE SMS for a shipment through the last-mile SMS service with the delivery
 * user's name and mobile number. On code 200 it shows the service message as a toast and sends
 * what 66 to the Handler; other codes show an error dialog only when showDialog is set.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TordeVanModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.LastMileApiUrls;
import app.hub.model.UserProfile;

public class PickupSmsRequest extends BaseRequest {
    /**
     * The tag is taken from OnTheWaySmsRequest, so this class's log lines appear under that
     * class's name.
     */
    public static final String TAG = OnTheWaySmsRequest.class.getSimpleName();
    public final Handler handler;
    public TordeVanModel tordeVanModel;

    public PickupSmsRequest(boolean showDialog, Context context, Handler handler, String uniqueShipmentId, TordeVanModel tordeVanModel) {
        super(showDialog, context, Request.Method.POST, LastMileApiUrls.getLastMileUrl(context) + "expose/" + "smsapi/app/send/sms");
        this.handler = handler;
        this.tordeVanModel = tordeVanModel;
    }
    @Override
    public void parseResponse(String response) throws JSONException {
        Log.d(TAG, "parseJsonAndInsert() called with: response = [" + response + "]");
        JSONObject object = new JSONObject(response);
        String message = object.optString("message");

        int code1 = object.optInt("code");
        // optInt gives 0 for a missing code, which counts as failure. Unlike the on-the-way and
        // resend requests, success here does not update the last SMS send time.
        if (code1 == 200) {

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(66);

        } else if (showDialog) {
            DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), message, context.getString(R.string.ok), context.getString(R.string.cancel), null);
        }

    }
    @Override
    public void buildParams(Object data) throws JSONException {
        UserProfile userDetails = AppUtils.getLoggedInUser(context);
        // The body is built only from this ShipmentTaskModel and the logged-in user.
        ShipmentTaskModel model = (ShipmentTaskModel) data;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ShippingId", model.getUniqueShipmentId());
        // The SMS type is fixed; the shipment's type is not consulted.
        jsonObject.put("SMSType", "PICKUPDONE");
        jsonObject.put("SRName", userDetails.getFirstName());
        jsonObject.put("SRMobileNo", userDetails.getMobileNumber());
        Log.d(TAG, "setParams: " + jsonObject);
        this.params = jsonObject;
    }
}

/*
 * Asks the server to replace the vehicle on a placement with another one and reports the result.
 * setParams sends the old and new vehicle numbers, the reason, the placement id and the GPS flag
 * from a VehicleModel. On ResultCode 100 parseResponse sends what 1 with the ReturnMessage. On any
 * other code it shows an error dialog with that message and neither throws nor notifies the
 * handler.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.DialogHelper;

public class ReplaceVehicle extends BaseRequest {
    public static final String TAG = "l";

    public final Handler handler;


    public ReplaceVehicle(boolean toUseGson, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, toUseGson, context, Request.Method.POST, BaseRequest.getBaseUrl(context) + "replacePlacedVehicle");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // A missing ResultCode reads as 0 and takes the dialog branch.
        int resultCode = jsonObject.optInt("ResultCode");
        String returnMessage = jsonObject.optString("ReturnMessage");
        if (resultCode == 100) {
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 1;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", returnMessage);
            msg.setData(bundle);
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule replace vehicle success", "", "", context);

        } else {
            hasError = true;
            // Failure is shown here directly on the context, so the caller gets no handler message
            // and must not wait for one.
            DialogHelper.showDialog(context, context.getString(R.string.error), returnMessage, null, null, null, false, true);
            AppUtils.trackEvent("Network connection schedule replace vehicle fail", "", "", context);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // getOldVehicleNo becomes ReplacedVehicleNumber and getVehicleNo becomes
        // ReplacementVehicleNumber; swapping them would reverse the replacement.
        VehicleModel vehicleModel = (VehicleModel) object;
        jsonObject.put("ReplacedVehicleNumber", vehicleModel.getOldVehicleNo());
        jsonObject.put("ReplacementVehicleNumber", vehicleModel.getVehicleNo());
        jsonObject.put("ReplacementReason", vehicleModel.getReason());
        jsonObject.put("PlacementID", vehicleModel.getPlacementId());
        jsonObject.put("GPSEnabled", vehicleModel.getGpsEnabled());
        this.params = jsonObject;
        Log.d(TAG, "setParams: " + jsonObject.toString());
    }
}

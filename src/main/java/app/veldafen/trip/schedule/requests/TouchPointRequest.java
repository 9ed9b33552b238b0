/*
 * Requests the touch points of one connection for the current hub. It flattens the nested stop
 * points of every returned entry into one list, which onResponse sends to the Handler as message
 * 1. setParams must receive the connection id as an Integer. On a failure code, parseResponse
 * shows an error snackbar and no handler message is sent.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.DialogHelper;

public class TouchPointRequest extends BaseRequest {

    public static final String TAG = "s";

    public final Handler handler;

    /**
     * Each stop point becomes a VehicleModel that only has its stop-point fields set. The list is
     * created once per instance and only appended to.
     */
    public ArrayList<VehicleModel> touchPoints = new ArrayList<>();

    public TouchPointRequest(boolean useUtf, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, useUtf, context, Request.Method.POST,
                getBaseUrl(context) + "getConnectionTouchPoint");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        // Depends on hasError as left by parseResponse, so the handler hears about the list only
        // for result code 100.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("touchpointlist", touchPoints);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        int resultCode = object.optInt("ResultCode");
        String message = object.optString("ReturnMessage");
        // A missing ResultCode reads as 0 through optInt and is treated as a failure.
        if (resultCode == 100) {
            hasError = false;
            // every hub entry carries its own list of stop points
            JSONArray array = object.getJSONArray("ResponseData");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                JSONArray array1 = jsonObject.getJSONArray("Stoppoints");
                // Stop points are appended in server order, entry by entry. Two entries with 3 and
                // 2 stop points give 5 items: the first entry's 3, then the second's 2.
                for (int j = 0; j < array1.length(); j++) {
                    JSONObject jsonObject1 = array1.getJSONObject(j);

                    VehicleModel touchModel = new VehicleModel();
                    // IsSourceHub and IsDestinationHub are read as ints, not booleans. getInt
                    // throws if either is missing, which ends the parse partway.
                    touchModel.setIsSourceHub(jsonObject1.getInt("IsSourceHub"));
                    touchModel.setIsDestinationHub(jsonObject1.getInt("IsDestinationHub"));
                    touchModel.setStopPointId(jsonObject1.getInt("StopPointID"));
                    touchModel.setStopPointHubId(jsonObject1.getInt("StopPointHubId"));
                    touchModel.setStopPointName(jsonObject1.getString("StopPointName"));
                    touchPoints.add(touchModel);
                }
            }
            AppUtils.trackEvent("Network connection schedule touch point success", "","",context);
        } else {
            hasError = true;
            // This path reports the error only through the snackbar. The handler gets nothing,
            // because onResponse skips sending when hasError is true.
            DialogHelper.showSnackbar(context, context.getString(R.string.error), message, null, null, null, false, true);
            AppUtils.trackEvent("Network connection schedule touch point fail", "","",context);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The cast unboxes an Integer. Any other type throws ClassCastException, and null throws
        // NullPointerException.
        int connectionId = (Integer) object;
        jsonObject.put("connectionid", connectionId);
        jsonObject.put("currenthubid", AppUtils.getHubDetails(context).getHubId());
        params = jsonObject;
        Log.d(TAG, "setParams: " + params.toString());
    }
}

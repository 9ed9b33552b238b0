/*
 * Posts a record that a coloader was rejected, with the reason, for a connection schedule.
 * buildParams fills requestBody from a NewLHCOModel and the logged-in user. parseResponse keeps
 * the result code and message in public fields, sends empty message 20 to the Handler on code 100,
 * and throws with the message otherwise.
 */
package app.veldafen.request;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;

public class InsertRejectedColoaderReasonRequest extends BaseRequest {
    public String tag = InsertRejectedColoaderReasonRequest.class.getSimpleName();
    public final Handler handler;
    /**
     * Stays 0 until a reply is parsed, and afterwards keeps the last reply's code, including a
     * failed one.
     */
    public int resultCode;
    public String returnMessage;

    public InsertRejectedColoaderReasonRequest(boolean isProgressVisible, androidx.fragment.app.FragmentActivity context, final Handler handler) {
        super(true, isProgressVisible, context, Request.Method.POST, getBaseUrl(context) + "insertRejectedColoaderReasonLog");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject obj = new JSONObject(response);
        resultCode = obj.optInt("ResultCode");
        returnMessage = obj.optString("ReturnMessage");

        if (resultCode == 100) {
            hasError = false;

            handler.sendEmptyMessage(20);
        } else {
            hasError = true;

            throw new Exception(returnMessage);
        }
    }


    @Override
    public void buildParams(Object dataParam) throws JSONException {
        JSONObject object = new JSONObject();
        // Any other type of dataParam makes this cast throw ClassCastException.
        NewLHCOModel obj = (NewLHCOModel) dataParam;

        object.put("ConnectionScheduleMasterId", obj.getScheduleMasterId());
        object.put("ConnectionID", obj.getConnectionId());
        object.put("ColoaderId", obj.getColoaderId());
        object.put("ColoaderName", obj.getColoaderName());
        object.put("RouteMode", obj.getRoutMode());
        object.put("LHTrainFlightDetailsId", obj.getTfDetailId());
        object.put("RejectReason", obj.getRejectReason());
        // LineHaulRateId comes from getTfRateId, while rate below comes from the separate getter
        // getRateId.
        object.put("LineHaulRateId", obj.getTfRateId());
        object.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        object.put("rate", obj.getRateId());

        requestBody = object;
        Log.d(tag, "setParams: " + object);
    }
}

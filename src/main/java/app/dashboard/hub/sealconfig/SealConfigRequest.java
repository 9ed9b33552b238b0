/*
 * Sends a GET to getVehicleSealConfiguration under the base URL and, when the reply's ResultCode
 * is 100, saves the whole JSON text through AppUtils.setVehicleSealConfig. On error the callback
 * gets false, a null result, the HTTP status or -1 when Volley received no response, and the error
 * message.
 */
package app.dashboard.hub.sealconfig;

import android.content.Context;

import callback.ResultCallback;
import app.helpers.AppUtils;
import app.network.BaseRequest;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class SealConfigRequest extends BaseRequest {

    public ResultCallback<String> callback;

    public SealConfigRequest(boolean showProgress, Context context,
                             ResultCallback<String> callback) {
        super(showProgress, context, Request.Method.GET, BaseRequest.getBaseUrl(context) +
                "getVehicleSealConfiguration");
        this.callback = callback;
    }

    @Override
    public void handleError(VolleyError error) {
        super.handleError(error);
        callback.onResult(Boolean.FALSE, null, error.networkResponse == null ?
                -1 : error.networkResponse.statusCode, error.getLocalizedMessage());
    }

    @Override
    public void handleResponse(String s) {
        super.handleResponse(s);
    }

    @Override
    public void parseResponse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // optInt yields 0 when ResultCode is missing or not numeric, which falls to default, so
        // nothing is saved and any previously stored configuration remains.
        switch (jsonObject.optInt("ResultCode")) {

            case 100:
                AppUtils.setVehicleSealConfig(context, json);
                break;

            default:
                break;
        }
    }

    @Override
    public void resetRequestBody(Object requestBody) {
        // The argument is ignored; the body is always reset to a new empty JSON object.
        this.requestBody = new JSONObject();
    }
}

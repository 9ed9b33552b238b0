/*
 * Sends a POST to the base URL plus "setTrainingCompleted", with a JSON body holding the logged-in
 * user's id, an app key and a status flag, and reports the outcome through a
 * ResponseCallback<Integer>. The reply's "code" field decides success, and both unparseable
 * replies and Volley errors report false.
 */
package app.network.training;

import android.content.Context;

import app.helpers.AppUtils;
import app.network.ResponseCallback;
import app.network.UrlRequest;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingCompletedRequest extends UrlRequest {
    public static Integer SUCCESS_CODE = 200;
    public final ResponseCallback<Integer> callback;
    public final Context context;

    public TrainingCompletedRequest(boolean cacheEanabled, Context context, ResponseCallback<Integer> responseCallback) {
        super(cacheEanabled, context, Request.Method.POST, getBaseUrl() + "setTrainingCompleted");
        this.callback = responseCallback;
        this.context = context;
    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject responseObject = new JSONObject(response);
            // optInt gives 0 when "code" is missing or not numeric, so such a reply counts as
            // failure instead of throwing.
            int responseCode = responseObject.optInt("code");
            callback.onResult(responseCode == SUCCESS_CODE, SUCCESS_CODE, -1, null);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON lands here, and the callback still gets a false result.
            callback.onResult(Boolean.FALSE, -1, -1, null);
        }
    }


    @Override
    public void getBody(Object object) throws JSONException {
        super.getBody(object);
        JSONObject requestBody = new JSONObject();
        // The user id comes from the stored logged-in user, looked up through the context kept by
        // the constructor.
        requestBody.put("userID", AppUtils.getLoggedInUser(context).getUserId());
        requestBody.put("appKey", "<APP_KEY>");
        requestBody.put("status", false);
        body = requestBody;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "Bearer <AUTH_TOKEN>");
        return map;
    }

    @Override
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);
        // The third argument is the HTTP status when the server answered, or -1 when Volley had no
        // network response, such as on a timeout.
        callback.onResult(Boolean.FALSE, -1,
                volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : -1,
                volleyError.getLocalizedMessage());
    }
}

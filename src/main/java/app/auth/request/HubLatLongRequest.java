/*
 * POSTs the logged-in user's hub id and, on a code of 200, copies the response's
 * HubLocationDetails array as JSON text onto the stored user profile and saves that profile again.
 * Any other code sets hasError and, when showErrorDialog is on, shows a fixed error dialog rather
 * than the server's text.
 */
package app.auth.request;

import android.content.Context;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.hub.model.UserProfile;
import app.network.BaseBusinessNetworking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HubLatLongRequest extends BaseBusinessNetworking {

    public HubLatLongRequest(boolean show, Context context) {
        super(show,
                context,
                Request.Method.POST,
                getBaseUrl() + "hubservicecenter/get/LatLong/against/city");
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        // This local body is the parsed response, and it hides the inherited request body field
        // that getBody fills.
        JSONObject body = new JSONObject(response);
        if (body.optInt("code") == 200){
            String message = body.optString("message");
            // save it in current user
            UserProfile userProfile = AppUtils.getLoggedInUser(appContext);
            // getJSONArray throws JSONException when the key is absent or is not an array, and the
            // profile is then left unsaved.
            JSONArray hubLocationDetailsArray = body.getJSONArray("HubLocationDetails");
            userProfile.setHubLocationDetails(hubLocationDetailsArray.toString());
            AppUtils.saveLoggedInUser(appContext, userProfile);
        } else {
            hasError = true;
            if (showErrorDialog) {
                DialogHelper.showSingleButtonDialog(
                        appContext,
                        appContext.getString(R.string.error),
                        appContext.getString(R.string.error_hub_details),
                        appContext.getString(R.string.ok),
                        null,
                        null);
            }
        }
    }

    @Override
    public void getBody(Object object) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("HubId", AppUtils.getLoggedInUser(appContext).getHubId());
        body = params;
    }
}

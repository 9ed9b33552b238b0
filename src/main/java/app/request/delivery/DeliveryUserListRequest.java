/*
 * Loads the active delivery users of the stored hub and passes them to the caller's Handler as a
 * parcelable list. The reply is a single JSON object whose ReturnCode must be "100". Its
 * DeliveryUserList array becomes DelUserNameModel entries, each with a name and an integer id.
 * onResponse posts message 2 with the list under "delusernamelist".
 */
package app.request.delivery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.CreateDRSModel.DelUserNameModel;

public class DeliveryUserListRequest extends ApiRequest {
    public final Handler handler;
    public static final String deliveryUsersPath = ApiUrls.getDeliveryUserListPath();
    public static final String TAG = DeliveryUserListRequest.class.getSimpleName();
    public ArrayList<DelUserNameModel> deliveryUsers;

    public DeliveryUserListRequest(boolean showProgress,
                                   Context context, Handler handler
    ) {
        super(showProgress, context, Request.Method.POST,
                ApiUrls.getPdaBaseUrlNew(context) + deliveryUsersPath);

        this.handler = handler;

    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        // Posted without checking hasError, so the handler gets message 2 even after an error
        // reply, with whatever deliveryUsers holds.
        Message message = handler.obtainMessage();
        message.what = 2;
        message.getData().putParcelableArrayList("delusernamelist", deliveryUsers);
        handler.sendMessage(message);
        Log.d("delUserList", response);
    }


    @Override
    public void parseResponse(String response) throws Exception {
        // Replaced at the start of each parse, so after a rejected return code the list is empty
        // rather than stale.
        deliveryUsers = new ArrayList<DelUserNameModel>();
        JSONObject jsonObject = new JSONObject(response);
        String returnCode = jsonObject.optString("ReturnCode");
        String message=jsonObject.optString("ReturnMessage");
        // ReturnCode is compared as the string "100". optString turns a numeric 100 into "100", so
        // either JSON type passes.
        if (!(returnCode.equals("100"))) {
            hasError = true;
            throw new Exception(message);
        } else {
            hasError = false;
            // getJSONArray throws if the list is missing, even when the code was 100.
            JSONArray jsonArray = jsonObject.getJSONArray("DeliveryUserList");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Reuses jsonObject for each entry; the outer object is no longer needed once the
                // array is taken.
                jsonObject = jsonArray.getJSONObject(i);
                DelUserNameModel delUser = new DelUserNameModel();
                delUser.setDeliveryUserName(jsonObject.optString("DeliveryUserName"));
                // optInt gives 0 when the id is missing or not numeric.
                delUser.setDeliveryUserId(jsonObject.optInt("DeliveryUserID"));
                deliveryUsers.add(delUser);
            }
            Log.d(TAG, "parseJsonAndInsert: " + deliveryUsers.toString());
        }

    }


    @Override
    public void setParams(Object t) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("XBkey", ApiUrls.getApiKey());
        params.put("HubID", AppPreferences.getInstance(context).getHubId());
        // IsActive is sent as the number 1.
        params.put("IsActive", 1);
        this.params = params;
        // the API key is left out of the log
        JSONObject loggedParams = new JSONObject(this.params.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
        Log.d(TAG, "url: " + ApiUrls
                .getPdaBaseUrlNew(context) + deliveryUsersPath);
    }
}

/*
 * Fetches the delivery users of the current hub with a POST and hands them to a Handler. getBody
 * builds a JSON body holding a user type, the hub id wrapped in a one-element array and an app
 * key, and getHeaders supplies the authorization header. parseResponse turns a response with code
 * 200 into a list of AllocationModel entries and clears failed; any other code sets failed and
 * throws with the server's error text. After delegating to the superclass, onResponse posts that
 * list to the handler as message 2 if failed is not set.
 */
package app.allocation.trip;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.allocation.models.AllocationModel;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.network.UrlRequest;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryUserListRequest extends UrlRequest {


    /**
     * Replaced with a new list at the start of every parseResponse call, so entries never pile up
     * across responses.
     */
    public ArrayList<AllocationModel> deliveryUsers;
    public final Handler handler;


    public DeliveryUserListRequest(boolean showDialog, Context context, Handler handler) {
        super(true, showDialog, context, Request.Method.POST, UrlRequest.getBaseUrl() + "users/HubDeliveryUsers/List");
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        super.onErrorResponse(error);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("authorization", "authkey YOUR_AUTH_KEY");

        return params;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(DeliveryUserListRequest.class.getName(), "delivery user response = " + response);
        // failed is the inherited flag that parseResponse sets; a non-200 code leaves it true, and
        // then nothing is sent to the handler.
        if (!failed) {
            try {
                // The receiver tells this result apart by what = 2 and reads the list under the
                // key del_user_name_list, so both values must match what the handler expects.
                Message message = handler.obtainMessage();
                message.what = 2;
                message.getData().putParcelableArrayList("del_user_name_list", deliveryUsers);
                handler.sendMessage(message);

            } catch (Exception e) {
                e.printStackTrace();
                // Errors from building or sending the message reach the user only when the request
                // was created with showDialog true; otherwise they are just printed.
                if (showDialog) {
                    DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), e.getLocalizedMessage(),
                            context.getString(R.string.ok), context.getString(R.string.cancel), null);
                }
            }
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        deliveryUsers = new ArrayList<>();
        JSONObject rootObject = new JSONObject(response);
        // optInt returns 0 when code is missing or not numeric, so such a response counts as a
        // failure like any other non-200 code.
        int responseCode = rootObject.optInt("code");
        if (responseCode != 200) {
            failed = true;
            throw new Exception(rootObject.optString("error"));
        } else {
            failed = false;
        }
        // getJSONArray throws when results is absent, so a 200 response without it ends parsing
        // with a JSONException after failed has already been cleared.
        JSONArray resultsJsonArray = rootObject.getJSONArray("results");
        for (int index = 0; index < resultsJsonArray.length(); index++) {
            JSONObject jsonObject = resultsJsonArray.getJSONObject(index);
            AllocationModel deliveryUser = new AllocationModel();
            deliveryUser.setDeliveryUserFirstNameValue(jsonObject.optString("FirstName"));
            deliveryUser.setDeliveryUserFirstName(jsonObject.optString("LastName"));
            deliveryUser.setDeliveryUserId(jsonObject.optInt("userid"));
            deliveryUser.setOldDeliveryUserId(jsonObject.optInt("OldDeliveryUserOrUserId"));
            deliveryUser.setCourierCompanyId(jsonObject.optString("CourierCompanyID"));
            deliveryUser.setEmpType(jsonObject.optString("EmpType"));
            deliveryUser.setVehicleUpdated(jsonObject.optBoolean("ISRSVCSr"));
            deliveryUser.setMobileNo(jsonObject.optString("MobileNumber"));
            deliveryUser.setSynced(jsonObject.optBoolean("isTripAllowedForSR"));
            deliveryUsers.add(deliveryUser);

        }

    }

    @Override
    public void getBody(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        JSONArray hubDetailsJsonArray = new JSONArray();

        jsonObject.put("usertype", "3");
        // The hub id is sent as a one-element array, so hub 17 gives "hubid":[17] rather than a
        // bare number.
        hubDetailsJsonArray = hubDetailsJsonArray.put(AppUtils.getHubDetails(context).getId());
        jsonObject.put("hubid", hubDetailsJsonArray);

        jsonObject.put("appkey", "YOUR_APP_KEY");
        // The body is not returned; it is stored in the inherited params field.
        params = jsonObject;
    }
}

/*
 * Posts the logged-in user's hub id and user id to the getclient endpoint and turns the returned
 * array into CargoPickupModel entries. For a "200" code onSuccess fills clientList; otherwise it
 * sets hasError and sends what 20 with the server message under "retnMSg". onResponse sends what
 * 10 with the list under "clientList" only while hasError is false.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.models.CargoPickupModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;

public class CargoClientListRequest extends CargoApiRequest implements
        Response.Listener<String> {

    public static final String TAG = "j";
    public final Handler handler;
    /**
     * Filled by onSuccess and sent as it is by onResponse; it stays null until a "200" answer has
     * been parsed.
     */
    public ArrayList<CargoPickupModel> clientList;
    public Context context;


    public CargoClientListRequest(boolean loadingDialog, Context context,
                                  Handler baseActivity) {
        super(loadingDialog, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/getclient");
        handler = baseActivity;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        // This check is what keeps a failed answer from also producing a what 10 message with a
        // null or stale list.
        if (!this.hasError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("clientList", clientList);
            message.what = 10;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        // The code is compared as a string: optString turns a numeric 200 into "200", so both
        // forms match, and a missing code gives "" and takes the error branch.
        String code = object.optString("code");
        String msg = object.optString("message");

        if (code.equals("200")) {
            clientList = new ArrayList<>();
            CargoPickupModel clientModel;
            // getJSONArray throws JSONException when "data" is missing, leaving clientList as the
            // empty list just created.
            JSONArray clientListJson = object.getJSONArray("data");
            for (int i = 0; i < clientListJson.length(); i++) {
                JSONObject object1 = clientListJson.getJSONObject(i);
                clientModel = new CargoPickupModel();
                clientModel.setAddress(object1.optString("ClientMasterID"));
                clientModel.setContactName(object1.optString("ClientShortName"));
                clientModel.setCount(object1.optInt("ClientBusinessAccountId"));
                clientList.add(clientModel);
            }
        } else {
            this.hasError = true;
            Message msg2 = handler.obtainMessage();
            msg2.getData().putString("retnMSg", msg);
            msg2.what = 20;
            handler.sendMessage(msg2);
        }
    }

    @Override
    public void setParams(Object req) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Both ids come from the logged-in user at the time setParams runs; req is ignored.
        jsonObject.put("hubid", AppUtils.getLoggedInUser(context).getHubId());
        jsonObject.put("userid", AppUtils.getLoggedInUser(context).getUserId());
        this.params = jsonObject;

    }
}

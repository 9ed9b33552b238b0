/*
 * Posts the logged-in user's hub id and a fixed ClientId to a vendor-details endpoint, turns a
 * code-200 reply into vendor models plus a parallel list of vendor names, and passes both to the
 * caller's Handler. On any other code, parseResponse marks the response handled and may show the
 * server message. onResponse sends the lists only while that flag is still clear. buildParams is
 * what sets requestBody.
 */
package app.melvero.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.stockistpickup.models.StcokistDetailsModel;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.network.BaseBusinessNetworking;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import model.vehicle.PickupCounts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads melvero vendors for the user's hub and sends models and names as message 55.
 */
public class MelveroDetailsRequest extends BaseBusinessNetworking implements Response.Listener<String> {

    /**
     * Filled by parseResponse in the server's order, so index i matches index i in melveroNames.
     * Nothing here clears either list, so entries from every parse on one instance accumulate.
     */
    public ArrayList<StcokistDetailsModel> melveroModels = new ArrayList<>();
    public ArrayList<String> melveroNames = new ArrayList<>();
    public final Handler handler;

    public MelveroDetailsRequest(boolean isSilent, Context context, Handler handler) {
        super(isSilent, context, Request.Method.POST, getBaseUrl() + "getstockist/elvavio/details");
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // After the base handling, records an analytics event labelled "No Internet |" plus the
        // current time, under the login category and login-fail action strings.
        AppUtils.trackEvent(context.getString(R.string.ga_event_category_login),
                context.getString(R.string.ga_event_action_login_fail),
                "No Internet |" + AppUtils.getCurrentDateTimeString(),
                context);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("login test", "login response = " + response);


        // parseResponse sets isResponseHandled on a non-200 code, so a rejected reply sends no
        // message. A 200 reply with no "data" still sends message 55 with empty lists.
        if (!isResponseHandled) {
            try {
                Message msg = handler.obtainMessage();
                msg.what = 55;
                // Message.getData() creates the Bundle if the message has none, so values put here
                // travel with msg.
                Bundle b = msg.getData();
                b.putParcelableArrayList("melveroModels", melveroModels);
                b.putStringArrayList("melveroNames", melveroNames);
                handler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                // When showErrorDialog is false, a failure here is only printed.
                if (showErrorDialog) {
                    DialogHelper.showSingleButtonDialog(context,
                            context.getString(R.string.error),
                            e.getLocalizedMessage(),
                            context.getString(R.string.ok),
                            context.getString(R.string.cancel), null);
                }
            }
        }

    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // optInt gives 0 for a missing or non-numeric code, so such a reply takes the error
        // branch. {"code":"200"} still matches because optInt converts numeric strings.
        if (jsonObject.optInt("code") == 200) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    StcokistDetailsModel stcokistDetailsModel = new StcokistDetailsModel();
                    // Missing text fields become empty strings and missing numeric fields become
                    // 0, so one model is added for each object element.
                    stcokistDetailsModel.setVendorName(jsonObject1.optString("VendorName"));
                    stcokistDetailsModel.setVendorAddress(jsonObject1.optString("VendorAddress"));
                    stcokistDetailsModel.setVendorCity(jsonObject1.optString("VendorCity"));
                    stcokistDetailsModel.setVendorState(jsonObject1.optString("VendorState"));
                    stcokistDetailsModel.setVendorPhoneNo(jsonObject1.optString("VendorPhoneNo"));
                    stcokistDetailsModel.setVendorEmail(jsonObject1.optString("VendorEmail"));
                    stcokistDetailsModel.setVendorPincode(jsonObject1.optInt("VendorPincode"));
                    stcokistDetailsModel.setClientVendorId(jsonObject1.optInt("ClientVendorId"));
                    stcokistDetailsModel.setClientWarehouseId(jsonObject1.optInt("ClientWarehouseId"));
                    melveroModels.add(stcokistDetailsModel);
                    // The name is read from the same element, so it equals the model's vendor
                    // name.
                    melveroNames.add(jsonObject1.optString("VendorName"));
                }
            }
        } else {
            isResponseHandled = true;
            if (showErrorDialog) {
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                        jsonObject.optString("message"),
                        context.getString(R.string.ok),
                        null, null);
            }
        }
    }

    @Override
    public void buildParams(Object object) throws JSONException {
        // The cast requires a PickupCounts or null argument, or it throws ClassCastException.
        PickupCounts pickupCounts = (PickupCounts) object;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("HubId", AppUtils.getLoggedInUser(context).getHubId());
        jsonObject.put("ClientId", 1);
        requestBody = jsonObject;
    }

}

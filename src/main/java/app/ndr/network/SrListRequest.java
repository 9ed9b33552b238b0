/*
 * Loads the service-request list for the user's hub from the NDR calling endpoint and passes it to
 * a Handler as message 2. buildParams sends only the hub id from AppPreferences. parseResponse
 * turns each entry of the "data" array into an SRModel in srList. onResponse runs the base class,
 * then posts srList. The list is recreated at the start of every parse, so a 204 reply leaves it
 * empty.
 */
package app.ndr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.SRModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.BaseJsonNetworking;
import app.request.delivery.DeliveryUserListRequest;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;

public class SrListRequest extends BaseJsonNetworking {
    public static final String tag = DeliveryUserListRequest.class.getSimpleName();
    public final Handler handler;
    /**
     * Replaced by a fresh list at the start of each parseResponse; holds one SRModel per array
     * entry, in array order.
     */
    public ArrayList<SRModel> srList;

    public SrListRequest(boolean waitDialog, Context context, Handler handler) {
        super(waitDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/getsrlist");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);

        Log.d(tag, "onResponse: " + response);
        // The message is sent without checking hasError, so the receiver gets message 2 whenever
        // onResponse runs; after a 204 reply it carries an empty list.
        Message message = handler.obtainMessage();
        message.what = 2;
        message.getData().putParcelableArrayList("delusernamelist", srList);
        handler.sendMessage(message);
        Log.d("delUserList", response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        srList = new ArrayList<SRModel>();
        JSONObject mainObj = new JSONObject(response);
        String code = mainObj.optString("code");
        String message = mainObj.optString("message");

        if (code.equals("200")) {
            hasError = false;

            // getJSONArray throws if "data" is missing or not an array, even when the code is 200.
            JSONArray mainarrListSR = mainObj.getJSONArray("data");

            for (int i = 0; i < mainarrListSR.length(); i++) {
                JSONObject arrObj = mainarrListSR.getJSONObject(i);
                SRModel SRData = new SRModel();
                // "SRName" is kept as serviceRequestNumber and the numeric "SrID" as quantity;
                // optInt gives 0 when the id is absent or not numeric.
                SRData.setServiceRequestNumber(arrObj.optString("SRName"));
                SRData.setQuantity(arrObj.optInt("SrID"));
                srList.add(SRData);
            }

        } else if (code.equals("204")) {
            // 204 means no entries: no error, srList stays empty, and the server's message is
            // shown in a snackbar.
            hasError = false;
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
        } else {
            hasError = true;
            throw new Exception(message);
        }

        // Reached only for codes 200 and 204, since every other code throws first.
        Log.d(tag, "parseJsonAndInsert: " + srList.toString());
    }

    @Override
    public void buildParams(Object request) throws JSONException {
        JSONObject data = new JSONObject();
        // The hub id from saved preferences is the only body field.
        data.put("HubId", AppPreferences.getInstance(context).getHubId());
        params = data;
        Log.d(tag, "setParams: " + params);
        Log.d(tag, "url: " + BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/getsrlist");
    }
}

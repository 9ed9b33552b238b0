/*
 * Fetches, through a POST to the getmpslisting endpoint, the MPS numbers already scanned and those
 * still pending for one FM parent AWB, and hands both lists to a Handler. setParams must first
 * fill requestJson from a ScannedMpsListModel, the logged-in user and the stored trip id.
 * onSuccess parses the reply into scannedMpsList and unscannedMpsList and sets hasError; on any
 * failure it posts message 6 with the server text. onResponse checks hasError after the inherited
 * handling and posts message 3 with both lists only when hasError is false.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.models.ScannedMpsListModel;
import com.selterix.unified_new_arch.cargo.models.UnScannedMpsListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the scanned and pending MPS of a pickup (FM) shipment
 */
public class ScannedMpsListRequest extends CargoApiRequest {

    public final Handler handler;
    private static final String TAG = "ScanMpsNetworking";
    public ArrayList<ScannedMpsListModel> scannedMpsList;
    public ArrayList<UnScannedMpsListModel> unscannedMpsList;
    /**
     * It is set from the reply before anything else is parsed, so failure messages can carry the
     * server text even when later parsing fails.
     */
    public String errorMessage;
    public boolean showFailure;

    public ScannedMpsListRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/getmpslisting");
        this.handler = handler;
        this.showFailure = showFailure;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // This relies on hasError and both lists being set during super.onResponse; a failure has
        // already sent message 6, so skipping here avoids a second message.
        if (!hasError) {

            /**
             * Populate scanned list
             */
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("delivery_mps_list", scannedMpsList);
            bundle.putParcelableArrayList("delivery_mps_Unscanned_list", unscannedMpsList);
            msg.setData(bundle);
            msg.what = 3;
            handler.sendMessage(msg);

        }
    }

    @Override
    public void onSuccess(String response) {

        Log.d(TAG, "parseJsonAndInsert: " + response);

        try {
            JSONObject rootObject = new JSONObject(response);
            errorMessage = rootObject.optString("message");
            // data is read before code is checked, so a non-200 reply without a data object ends
            // up in the catch block and still sends message 6.
            JSONObject dataObject = rootObject.getJSONObject("data");
            String code = rootObject.optString("code");
            if (code.equalsIgnoreCase("200")) {
                hasError = false;
                JSONArray scannedMpsListArray = dataObject.getJSONArray("scannedMps");
                JSONObject scannedMpsListObject;
                scannedMpsList = new ArrayList<>();
                for (int i = 0; i < scannedMpsListArray.length(); i++) {
                    scannedMpsListObject = scannedMpsListArray.getJSONObject(i);
                    ScannedMpsListModel model = new ScannedMpsListModel();
                    // getString throws when a scanned entry lacks shippingid, whereas pending
                    // entries use optString and accept a missing mps as an empty string.
                    model.setMpsNo(scannedMpsListObject.getString("shippingid"));
                    scannedMpsList.add(model);
                }

                JSONArray unscannedMpsListArray = dataObject.getJSONArray("pendingMps");
                JSONObject unscannedMpsListObject;
                unscannedMpsList = new ArrayList<>();
                for (int i = 0; i < unscannedMpsListArray.length(); i++) {
                    unscannedMpsListObject = unscannedMpsListArray.getJSONObject(i);
                    UnScannedMpsListModel unscannedMpsListModel = new UnScannedMpsListModel();
                    unscannedMpsListModel.setMpsNo(unscannedMpsListObject.optString("mps"));
                    unscannedMpsList.add(unscannedMpsListModel);
                }
            } else {
                hasError = true;
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("error", errorMessage);
                msg.setData(bundle);
                msg.what = 6;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // If the root itself cannot be parsed, errorMessage keeps its previous value, which is
            // null on the first call. Lists built before the failure stay assigned but are not
            // sent, because hasError is true.
            e.printStackTrace();
            hasError = true;
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("error", errorMessage);
            msg.setData(bundle);
            msg.what = 6;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {

        ScannedMpsListModel model = (ScannedMpsListModel) object;
        JSONObject requestObject = new JSONObject();
        requestObject.put("parentAWB", model.getAwbNo());
        requestObject.put("userid", AppUtils.getLoggedInUser(context).getUserId());
        requestObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        requestObject.put("type", "FM");
        requestJson = requestObject;
    }
}

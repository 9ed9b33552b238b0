/*
 * Downloads the list of scanned MPS for one parent AWB and saves each one locally through
 * PendingMpsDao before reporting to the callback. The parent AWB is given to the constructor.
 * setParams ignores its argument and builds the body from that AWB, the user id, the stored trip
 * id and the fixed type "LM".
 */
package app.cargo.request;

import android.content.Context;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.models.UnScannedMpsListModel;

import app.cargo.common.CargoApiRequest;
import app.cargo.storage.PendingMpsDao;
import app.helpers.CommonUtils;
import app.network.ResponseCallback;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMpsListingRequest extends CargoApiRequest {

    public final ResponseCallback<String> callback;
    public String parentAwb;

    public GetMpsListingRequest(boolean showErrorDialog, Context context, String parentAwb, ResponseCallback<String> callback) {
        super(showErrorDialog, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/getmpslisting");
        this.parentAwb = parentAwb;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String s) throws JSONException {

        Log.d("ScanMpsNetworking", "parseJsonAndInsert: " + s);
        JSONObject response = new JSONObject(s);
        // This fallback text is used when the reply has no message, and it is passed on in both
        // branches.
        String message = response.optString("message", "An error occurred");
        if (response.optString("code").equalsIgnoreCase("200")) {
            hasError = false;
            JSONArray list;
            JSONObject data;
            // data is read as text and parsed again, which works when it holds a JSON object. If
            // data is absent, the parse throws JSONException out of onSuccess before any callback.
            String result = response.optString("data");
            data = new JSONObject(result);
            list = data.getJSONArray("scannedMps");
            if (list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject responseDetails = list.getJSONObject(i);
                    String mpsNo = responseDetails.optString("shippingid");
                    // Each MPS is saved under the parent AWB with the flag true. An empty list
                    // saves nothing but still reports success.
                    PendingMpsDao.insertMps(context, new UnScannedMpsListModel(mpsNo, parentAwb), true);
                }
            }
            // On success the callback gets -1 in place of a code and an empty error text.
            callback.onResult(true, message, -1, "");
        } else {
            hasError = true;
            // On failure the code falls back to -1 when the reply has none.
            callback.onResult(false, message, response.optInt("code", -1), message);
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("parentAWB", parentAwb);
        params.put("userid", CommonUtils.getLoggedInUser(context).getUserId());
        params.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        params.put("type", "LM");
        requestParams = params;
    }
}

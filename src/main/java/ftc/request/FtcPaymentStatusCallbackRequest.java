/*
 * Checks payment status for an AWB and delivers the parsed result to a ResponseCallback instead of
 * a Handler. onSuccess uses Gson to map the reply's data field into an FTCPaymentStatusModel. It
 * passes that model on with a success flag, the numeric code and the message, in the same form for
 * both success and error codes.
 */
package ftc.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.selterix.unified_new_arch.cargo.ftc.FTCPaymentStatusModel;

import app.cargo.common.CargoApiRequest;
import app.network.ResponseCallback;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FtcPaymentStatusCallbackRequest extends CargoApiRequest implements Response.Listener<String> {
    public static final String TAG = "f.q.a.b.g.c.d";
    public final Context context;
    public final ResponseCallback<FTCPaymentStatusModel> callback;

    public FtcPaymentStatusCallbackRequest(boolean isVisible, Context context, ResponseCallback<FTCPaymentStatusModel> callback) {
        super(isVisible, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/checkpaymentstatus");
        this.context= context;
        this.callback = callback;

    }

    @Override
    public void onResponse(String errorResponse) {
        super.onResponse(errorResponse);
    }

    @Override
    public void onSuccess(String jsonResponse) throws JSONException {
        Log.d(TAG, "parseJsonAndInsert: "+jsonResponse);
        JSONObject response = new JSONObject(jsonResponse);

        // Success means the code text equals "200", ignoring case. The numeric code passed on is
        // read separately: optInt converts "200" to 200 and gives -1 when the code is missing.
        boolean status = response.optString("code").equalsIgnoreCase("200");
        String statuseMessage = response.optString("message");

        Gson parser = new Gson();
        // getString throws JSONException when data is absent, so the callback is not invoked in
        // that case.
        FTCPaymentStatusModel paymentStatusModel = parser.fromJson(response.getString("data"), FTCPaymentStatusModel.class);
        callback.onResult(status, paymentStatusModel, response.optInt("code", -1), statuseMessage);
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        // Unlike the cash request, params is put in without a cast, and the trip id is sent as the
        // stored text rather than parsed.
        requestObj.put("awb", params);
        requestObj.put("tripid", TripPrefs.getCpTripId(context));
        requestBody = requestObj;
    }
}

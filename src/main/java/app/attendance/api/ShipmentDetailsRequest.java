/*
 * Requests shipment details for the logged-in user and hub and handles the reply off the main
 * thread. parseResponse starts an AsyncTask: onPreExecute shows a progress dialog when showDialog
 * is set, doInBackground runs handleResult and records any exception's message, and onPostExecute
 * shows that message in an error dialog and dismisses the progress dialog. Failed calls are
 * reported as an analytics event carrying the user and hub ids.
 */
package app.attendance.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.selterix.unified_new_arch.R;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.ui.ApiUrls;

public class ShipmentDetailsRequest extends BaseRequest {
    /**
     * Written in doInBackground and read in onPostExecute, which runs after it on the main thread.
     */
    public String errorMessage;
    /**
     * Created only in onPreExecute when showDialog is true; onPostExecute touches it only under
     * the same showDialog condition.
     */
    public ProgressDialog progressDialog;

    public ShipmentDetailsRequest(boolean showDialog, Context context, Handler handler, boolean isBoth, boolean onlyDelivery) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getBaseUrl(context) + "UnifiedAppService.svc" + "/GetShipmentDetails");
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);
        // The label reads "endpoint|error message|user id|hub id"; a null localized message
        // appears as the text "null".
        AppUtils.trackEvent(context.getString(R.string.ga_event_category_service_fail), context.getString(R.string.ga_event_action_service_fail_get_shipments), "UnifiedAppService.svc/GetShipmentDetails" + "|" + volleyError.getLocalizedMessage() + "|" + AppUtils.getLoggedInUser(context).getUserId() + "|" + AppUtils.getLoggedInUser(context).getHubId(), context);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (success) {
        }
    }

    @Override
    public void parseResponse(String response) {
        // A new task runs for each reply, so each parseResponse call shows and dismisses its own
        // progress dialog.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            public Boolean doInBackground(Void... voids) {
                try {
                    // Any exception is caught here, not only JSON errors, so a failure ends as a
                    // false result and an error dialog.
                    handleResult(response);
                    return true;
                } catch (Exception ex) {
                    errorMessage = ex.getLocalizedMessage();
                    return false;
                }
            }

            @Override
            public void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (!aBoolean) {
                    // The error dialog needs both showDialog and a non-null context.
                    if (showDialog && context != null)
                        DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), errorMessage, context.getString(R.string.ok), null, null);
                }
                if (showDialog && context != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (showDialog) {
                    progressDialog = ProgressDialog.show(
                            context,
                            context.getString(R.string.loading),
                            context.getString(R.string.wait),
                            true, false);
                }
            }
        }.execute();
    }

    @Override
    public void buildParams(Object data) throws JSONException {
        // This local params shadows the inherited field until the assignment below.
        JSONObject params = new JSONObject();

        params.put("XBkey", ApiUrls.getClientCode());
        params.put("SRUserId", AppUtils.getLoggedInUser(context).getUserId());
        params.put("HubId", AppUtils.getLoggedInUser(context).getHubId());

        this.params = params;
    }

    public final void handleResult(String response) {

    }
}

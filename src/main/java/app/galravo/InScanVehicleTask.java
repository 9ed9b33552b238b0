/*
 * Posts a vehicle seal scan for a connection schedule and reports the outcome through a
 * ResultCallback instead of a Handler. setParams builds the body from a GalraVoModel plus the hub
 * and the logged-in user. parseResponse stores resultCode, message and a new jalleToModel in
 * fields, and onResponse passes those fields to the callback after the base class has run. Network
 * errors reach the callback with FALSE and the HTTP status. Codes 100 and 102 copy schedule and
 * vehicle details from ResponseData into the model.
 */
package app.galravo;

import android.content.Context;

import callback.ResultCallback;
import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;

import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class InScanVehicleTask extends BaseRequest {

    public final ResultCallback<GalraVoModel> callback;
    /**
     * Rebuilt on every parsed reply and null before the first one, so an error callback may
     * receive null or a model left from an earlier reply.
     */
    public GalraVoModel jalleToModel;
    public String message;
    public int resultCode;

    public InScanVehicleTask(boolean isFingerPrintSet, Context context, ResultCallback<GalraVoModel> callback) {
        super(true, isFingerPrintSet, context, Request.Method.POST, BaseRequest.getBaseUrl(context) + "inscanVehicle");

        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // -1 when no network response is available
        callback.onResult(Boolean.FALSE, jalleToModel, error.networkResponse == null ? -1 : error.networkResponse.statusCode, error.getLocalizedMessage());
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Reports TRUE regardless of hasError and passes the stored resultCode and message, so the
        // receiver has to read the code to tell outcomes apart.
        callback.onResult(Boolean.TRUE, jalleToModel, resultCode, message);
    }

    @Override
    public void setParams(Object request) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        GalraVoModel model = (GalraVoModel) request;
        jsonObject.put("VehicleSealNo", model.getVehicleSealNo());
        jsonObject.put("HubID", AppUtils.getHubDetails(context).getHubId());
        jsonObject.put("ConnectionScheduleMasterID", model.getConSchdMasterId());
        jsonObject.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUsername());
        jsonObject.put("Reason", model.getInvalidReasonMasterId());
        this.params = jsonObject;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject responseObject = new JSONObject(response);
        JSONObject jsonObject = responseObject.optJSONObject("ResponseData");
        resultCode = responseObject.optInt("ResultCode");
        message = responseObject.optString("ReturnMessage");
        jalleToModel = new GalraVoModel();
        // Set before the switch, so the paperwork flag is on the model for every result code,
        // failures included.
        jalleToModel.setPaperworkFirst(responseObject.optBoolean("IsPaperWorkPending"));
        switch (resultCode) {
            case 100:
                hasError = false;
                // populateModel expects a non-null object here, while optJSONObject gives null
                // when ResponseData is absent or not an object.
                populateModel(jsonObject, jalleToModel);
                AnalyticsLogger.logEvent("Canvas Bag InScan vehicle seal no success", "","", context);
                break;
            case 102:
                hasError = false;
                populateModel(jsonObject, jalleToModel);
                AnalyticsLogger.logEvent("Canvas Bag InScan vehicle seal no key bag details list", "","", context);
                break;
            // Code 109 flags failure without throwing, unlike the default branch, and leaves the
            // model holding only the paperwork flag.
            case 109: {
                hasError = true;
                AnalyticsLogger.logEvent("Canvas Bag InScan vehicle seal no invalid seal reason", "","", context);
                break;
            }
            default:
                hasError = true;
                AnalyticsLogger.logEvent("Canvas Bag InScan vehicle seal no fail", "","", context);
                throw new Exception(message);
        }
    }

    /**
     * Copies five fields by their lower-case keys; optInt and optString fall back to 0 and an
     * empty string for any absent key.
     */
    public final void populateModel(JSONObject jsonObject, GalraVoModel jalleToModel) {
        jalleToModel.setConSchdMasterId(jsonObject.optInt("connectionschedulemasterid"));
        jalleToModel.setInvoiceNo(jsonObject.optString("invoiceno"));
        jalleToModel.setTHCNo(jsonObject.optString("thcno"));
        jalleToModel.setVendorVehicleTripId(jsonObject.optString("tripid"));
        jalleToModel.setVehicleNo(jsonObject.optString("vehicleno"));
    }
}

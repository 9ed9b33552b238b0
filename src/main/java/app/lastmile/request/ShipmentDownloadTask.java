/*
 * Downloads the logged-in delivery user's assigned shipments from the GetUserShipment list
 * endpoint and writes them into several local stores. The base request class calls the overridden
 * callbacks: onSuccess for each response, onFinished at the end, and onFailure or onErrorResponse
 * on errors. onSuccess records the server time, may parse trip details, and passes each shipment
 * to processShipment, which branches on ShipmentType into Delivery, RVP or RTO/DTO persistence.
 * The count field accumulates across responses and reaches the caller's Handler as message what 70
 * with total_count. onFinished stores the server time as the last sync time, which
 * buildRequestParams sends as lastSyncDateTime on the next download.
 */
package app.lastmile.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.TripModel;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TordeVanModel;

import app.network.PagedApiRequest;
import app.network.BaseJsonNetworking;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.fm.urls.PrefsHelper;
import app.trip.prefs.TripStateUtils;
import app.vendor.shipment.db.SqliteTaskStore;
import app.delivery.geofence.GeofenceRecord;
import app.delivery.geofence.GeofenceTable;
import app.dto.clientwise.ClientWiseFragment;
import app.dto.shipment.model.DtoShipmentModel;
import app.rto.model.RtoShipmentModel;
import app.rto.shipment.ui.RtoClientListFragment;
import com.selterix.unified_new_arch.lastmile.rto.models.RTOModel;
import com.selterix.unified_new_arch.lastmile.dto.models.DTOModel;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipmentDownloadTask extends PagedApiRequest implements Response.Listener<String> {

    /**
     * Created only when a constructor's show condition holds and is null otherwise, so every use
     * first goes through PrefsHelper.isDialogShowing.
     */
    public ProgressDialog progressDialog;
    /**
     * Unique ids of the Delivery shipments processed so far, in arrival order; read only by
     * trackReassignment for its analytics label.
     */
    public final ArrayList<String> deliveryIds = new ArrayList<>();
    /**
     * Receives messages 10, 20 and 70 and runs the dialog work the callbacks post to it.
     */
    public final Handler handler;
    public final boolean showDialog;
    /**
     * Overwritten by every successful response, so the value from the last response wins; stays ""
     * if no response carried CurrentServerDateTime.
     */
    public String serverDateTime = "";
    /**
     * Running total across all responses: plus one per Delivery or RVP shipment, plus the number
     * of comma-separated ids per RTO/DTO shipment that has shipmentsToDrop.
     */
    public int count = 0;
    /**
     * Set only by the second constructor; when true, an empty shipments array or a reported
     * failure sends message 20 instead of an error message.
     */
    public boolean notify = false;

    /**
     * Shows a progress dialog when the caller asks for one or when no last sync time is stored
     * yet, and only for an Activity context; notify stays false.
     */
    public ShipmentDownloadTask(boolean isShowDialog, Context context,
                                Handler handler) {
        // The request is a POST and is paged using the pageNo and limit parameters, with
        // the page size taken from app settings.
        super(context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/GetUserShipment/listv3", buildRequestParams(context), AppUtils.getPageSize(context), "pageNo", "limit");
        this.handler = handler;
        showDialog = isShowDialog;

        // shouldShowProgress reads the showDialog field, so the assignment on the line above must
        // come first.
        if (shouldShowProgress(context)) {
            Window w = ((Activity) context).getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            progressDialog = ProgressDialog.show(context, context.getString(R.string.wait), context.getString(R.string.downloading_shipments), true, false);
        }
    }

    /**
     * Unlike the first constructor, this one shows the dialog only when showDialog is set,
     * whatever the stored sync time, and uses different dialog texts.
     */
    public ShipmentDownloadTask(boolean isShowDialog, Context context,
                                Handler handler, boolean notify) {
        super(context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/GetUserShipment/listv3", buildRequestParams(context), AppUtils.getPageSize(context), "pageNo", "limit");
        this.handler = handler;
        showDialog = isShowDialog;
        this.notify = notify;

        if (showDialog && context instanceof Activity) {
            progressDialog = ProgressDialog.show(context, context.getString(R.string.loading), context.getString(R.string.wait), true, false);
        }
    }

    /**
     * Example: showDialog false and a blank last sync time with an Activity context gives true;
     * the same values with a non-Activity context give false.
     */
    public final boolean shouldShowProgress(Context context) {
        return (showDialog || PrefsHelper.isBlank(AppUtils.getLastSyncDateTime(context)))
                &&
                (context instanceof Activity);
    }

    /**
     * Static because it is evaluated as a super() argument before the instance exists; the values
     * are read once at construction. On a JSONException the partly filled object is still
     * returned.
     */
    public static JSONObject buildRequestParams(Context context) {
        JSONObject params = new JSONObject();

        try {
            params.put("XBkey", "API_KEY_PLACEHOLDER");
            params.put("DeliveryUserId", AppUtils.getUser(context).getUserId());
            params.put("HubId", AppUtils.getUser(context).getHubId());
            params.put("AppType", "ua");
            // On the very first download the stored last sync time is blank, and that blank value
            // is what is sent.
            params.put("lastSyncDateTime", AppUtils.getLastSyncDateTime(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Headers added by the base request; the map is also written to the debug log.
     */
    @Override
    public Map<String, String> getChildHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("versionnumber", "v1");
        params.put("token", "xyz");
        Log.d("headers", "getChildHeaders: " + params);
        return params;
    }

    /**
     * Closes the dialog, then lets the UI refresh if earlier responses already saved shipments.
     * The user is told only when showDialog is set and the status is not 500: message 20 if
     * notify, otherwise message 10 carrying errorMessage. A 500 only dismisses and refreshes.
     */
    @Override
    public void onFailure(int statusCode, String message, String jsonStr) {
        dismissProgress();

        if (count > 0) {
            sendRefreshMessage();
        }

        if (context != null && showDialog && statusCode != 500) {
            if (notify) {
                Message m = handler.obtainMessage();
                m.what = 20;
                handler.sendMessage(m);
            } else {
                Bundle b = new Bundle();
                b.putString("errorMessage", message);
                Message m = handler.obtainMessage();
                m.what = 10;
                m.setData(b);
                handler.sendMessage(m);
                // The error body is still scanned for trip details, so trip state can be saved
                // even when the shipment list failed.
                parseTripDetails(jsonStr);
            }
        }
    }

    /**
     * Stores a total count of 1 and the last server time, then always sends the refresh message,
     * even when count is 0.
     */
    @Override
    public void onFinished() {
        AppUtils.setTotalCount(context, 1);
        AppUtils.setLastSyncDateTime(context, serverDateTime);
        dismissProgress();
        sendRefreshMessage();
    }

    /**
     * The isDialogShowing check runs inside the posted runnable, so it sees the dialog's state
     * when the Handler runs it, not when this is called.
     */
    public final void dismissProgress() {
        handler.post(() -> {
            if (PrefsHelper.isDialogShowing(context, progressDialog)) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * total_count is the value of count at call time, for example 120 after two responses with 60
     * Delivery shipments each.
     */
    public final void sendRefreshMessage() {
        Message m = handler.obtainMessage();
        m.what = 70;
        m.getData().putInt("total_count", count);
        handler.sendMessage(m);
    }

    /**
     * A dialog appears only for an Activity that is not finishing. Timeouts and missing
     * connections share the no-internet text; other errors show their localized message or a
     * fallback string. Unlike onFailure, no message 10 or 20 is sent here.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                DialogHelper.showSingleButtonDialog(
                        context, context.getString(R.string.error), context.getString(R.string.no_internet_connection),
                        context.getString(R.string.ok), null, null
                );
            } else {
                String errorMessage = error.getLocalizedMessage();

                if (errorMessage == null) {
                    errorMessage = context.getString(R.string.error_null_del_model);
                }

                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), errorMessage,
                        context.getString(R.string.ok), null, null);
            }
        }

        dismissProgress();
        if (count > 0) {
            sendRefreshMessage();
        }
    }

    @Override
    public void onSuccess(int totalCount, String jsonStr) {
        // A body that is not valid JSON leaves serverDateTime at its previous value;
        // parseShipments then reports the bad body.
        try {
            JSONObject json = new JSONObject(jsonStr);
            serverDateTime = json.optString("CurrentServerDateTime", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.setTotalCount(context, totalCount);

        // Trip details are parsed only when the base class reports a totalCount of 1.
        if (totalCount == 1) {
            parseTripDetails(jsonStr);
        }
        parseShipments(jsonStr);

        // The dialog text shows the running count, for example 100 once two responses of 50
        // Delivery shipments each have been processed.
        if (PrefsHelper.isDialogShowing(context, progressDialog)) {
            handler.post(() -> progressDialog.setMessage(context.getString(R.string.shipments_downloading_progress, count)));
        }
    }

    /**
     * Reads the shipments array and hands each entry to processShipment with the response-level
     * geofencing flag. Any exception, including a missing shipments key, stops the loop and shows
     * an error dialog; shipments saved before the failure stay saved.
     */
    public final void parseShipments(String str) {
        try {
            JSONObject responseObj = new JSONObject(str);
            JSONArray shipmentArr = responseObj.getJSONArray("shipments");

            boolean GeofencingEnabled = responseObj.optBoolean("IsGeoFencingEnabled");

            for (int i = 0; i < shipmentArr.length(); i++) {
                processShipment(str, shipmentArr.getJSONObject(i), GeofencingEnabled);
            }

            if (shipmentArr.length() == 0 && notify) {
                Message m = handler.obtainMessage();
                m.what = 20;
                handler.sendMessage(m);
            }
        } catch (Exception e) {
            DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), "Unexpected response from server",
                    context.getString(R.string.ok), null, null);
            e.printStackTrace();
        }
    }

    /**
     * Delivery and RVP shipments replace any stored row with the same unique id and add one to
     * count. RTO/DTO shipments become ShipmentModel rows, DTO or RTO client rows, a vendor task
     * and a summary ShipmentTaskModel, unless their vendor group is already completed. Any other
     * ShipmentType is ignored.
     */
    public final void processShipment(String jsonStr, JSONObject shipObj, boolean geofencingEnabled) throws JSONException {

        String shipmentType = shipObj.optString("ShipmentType");

        if (shipmentType.equalsIgnoreCase("Delivery")) {

            ShipmentTaskModel delModel = ShipmentTaskModel.fromJson(shipObj, geofencingEnabled);
            delModel.setShipmentDisplayName("Delivery");

            // Analytics and virtual numbers are applied before the type id is set and the row is
            // saved.
            trackDeliveryEvents(delModel);
            applyBelnonorNumbers(jsonStr, delModel);

            delModel.setTypeId(700);

            // The database writes run only with a non-null context; the id is still recorded and
            // the drop location still saved either way.
            if (context != null) {
                // A stored row with the same id means the shipment was handed out again: an
                // analytics event is sent and the old row is deleted before the new one is saved.
                if (ShipmentTaskModel.existsByShipmentId(delModel.getUniqueShipmentId(), context)) {
                    trackReassignment(delModel.getUniqueShipmentId());
                    delModel.deleteFromDb(context);
                }
                delModel.save(context);

                DeliveryModel deliveryModel = DeliveryModel.fromJson(delModel, shipObj);
                deliveryModel.save(context);
            }

            // Added after trackReassignment, so the reassignment event's id list does not yet
            // include this shipment.
            deliveryIds.add(delModel.getUniqueShipmentId());
            saveDropLocation(shipObj);

            count++;
        } else if (shipmentType.equalsIgnoreCase("RVP")) {
            ShipmentTaskModel rsModel = ShipmentTaskModel.fromJson(shipObj, geofencingEnabled);
            rsModel.setTypeId(1000);
            rsModel.setShipmentDisplayName("Reverse Pickup");

            applyBelnonorNumbers(jsonStr, rsModel);

            TordeVanModel tordeVanModel = TordeVanModel.parseJson(rsModel, shipObj);

            // The van model records the reassigned id before the old row is deleted, so it is kept
            // with the new save.
            if (ShipmentTaskModel.existsByShipmentId(rsModel.getUniqueShipmentId(), context)) {
                tordeVanModel.setReassignedShippingId(rsModel.getUniqueShipmentId());
                trackReassignment(rsModel.getUniqueShipmentId());
                rsModel.deleteFromDb(context);
            }

            rsModel.save(context);
            TordeVanModel.saveToDatabase(context, tordeVanModel);

            saveDropLocation(shipObj);

            count++;
        } else if (shipObj.optString("ShipmentType").equalsIgnoreCase("RTO")
                || shipObj.optString("ShipmentType").equalsIgnoreCase("DTO")) {
            // A vendor group already dropped or closed here keeps its rows, even before its POD is sent.
            if (ShipmentTaskModel.isTaskCompleted(shipObj.optString("VendorGroupNo"), context)) return;
            SqliteTaskStore sqliteTaskStore = new SqliteTaskStore();
            ShipmentModel shipmentModel = buildShipmentModel(shipObj);

            // Without shipmentsToDrop, one row is written under the top-level ShippingID and count
            // is not changed.
            if (shipObj.has("shipmentsToDrop")) {
                JSONObject jsonObject = shipObj.getJSONObject("shipmentsToDrop");
                String shippingIDs = jsonObject.optString("ShippingID", "");
                // Shipping ids are comma-separated.
                final StringTokenizer tokenizer = new StringTokenizer(shippingIDs, ",");

                // Counted before the loop. StringTokenizer skips empty tokens, so "S1,,S2" adds 2,
                // and an empty ShippingID adds 0 and writes no rows.
                count = count + tokenizer.countTokens();

                while (tokenizer.hasMoreElements()) {
                    // The same ShipmentModel object is reused; only its shipping id changes
                    // between inserts, and the other fields come from one buildShipmentModel call.
                    shipmentModel.setShippingId(tokenizer.nextToken());
                    sqliteTaskStore.insertShipment(context, shipmentModel);
                    saveDtoShipment(shipObj, shipmentModel);
                }
            } else {
                sqliteTaskStore.insertShipment(context, shipmentModel);
                saveDtoShipment(shipObj, shipmentModel);
            }

            saveVendorTask(shipObj);
            ShipmentTaskModel shipmentTaskModel = parseShipment(shipObj);
            // The summary row's pickup count comes from noofshipment, 0 when absent, not from the
            // number of ids tokenized above.
            shipmentTaskModel.setPickupCount(shipObj.optInt("noofshipment", 0));
            shipmentTaskModel.save(context);
        }
    }

    /**
     * A DTO shipment is also a row of the DTOShipment table under its task (drs_id), which the
     * client-wise DTO screens list, and an RTO shipment one of the RTOShipment table, which the RTO
     * client list reads; each with its task's DTO or RTO row, which the handover saves to. A client
     * already completed keeps its rows.
     */
    public final void saveDtoShipment(JSONObject shipObj, ShipmentModel shipment) {
        // DTO and RTO rows both take the drs id from the shipment model's pickup id.
        DtoShipmentModel dto = new DtoShipmentModel();
        dto.setShippingId(shipment.getShippingId());
        dto.setDrsId(shipment.getPickupId());
        dto.setClientId(shipObj.optString("ClientId"));
        dto.setClientName(shipObj.optString("ClientName"));
        // Runs once per shipping id, so the task row for the same drs id is saved again for each
        // id. Any other ShipmentType writes nothing.
        if (shipObj.optString("ShipmentType").equalsIgnoreCase("DTO")
                && !ClientWiseFragment.isClientCompleted(dto.getClientId(), context, dto.getDrsId())) {
            DtoShipmentModel.save(dto, context);
            DTOModel task = new DTOModel();
            task.setShipmentTaskId(dto.getDrsId());
            DTOModel.save(context, task);
        } else if (shipObj.optString("ShipmentType").equalsIgnoreCase("RTO")
                && !RtoClientListFragment.isClientCompleted(dto.getClientId(), context, dto.getDrsId())) {
            RtoShipmentModel rto = new RtoShipmentModel();
            rto.setShippingId(dto.getShippingId());
            rto.setDrsId(dto.getDrsId());
            rto.setClientId(dto.getClientId());
            rto.setClientName(dto.getClientName());
            RtoShipmentModel.save(rto, context);
            RTOModel task = new RTOModel();
            task.setShipmentTaskId(rto.getDrsId());
            RTOModel.save(context, task);
        }
    }

    /**
     * Builds one FM task row from the shipment object's vendor fields; the vendor name fills both
     * the name and the contact name.
     */
    public final void saveVendorTask(JSONObject responseInfo) {

        FMTaskModel fmTaskModel = new FMTaskModel();
        fmTaskModel.setDsrId(responseInfo.optString("DrsId"));
        fmTaskModel.setVendorGroupNo(responseInfo.optString("VendorGroupNo"));
        fmTaskModel.setVendorAddress(responseInfo.optString("VendorAddress"));
        fmTaskModel.setVendorName(responseInfo.optString("VendorName"));
        fmTaskModel.setPocContactNo(responseInfo.optString("VendorMobileNo"));
        fmTaskModel.setContactName(responseInfo.optString("VendorName"));
        fmTaskModel.setShipmentCount(responseInfo.optInt("noofshipment"));
        fmTaskModel.setClientId(responseInfo.optString("ClientId"));
        // A JSON null gives an empty pin. Otherwise optInt coerces the value, so "012345" is
        // stored as "12345", and a non-numeric pin such as "abc" becomes "0".
        if (responseInfo.isNull("PinCode"))
            fmTaskModel.setPinCode("");
        else
            fmTaskModel.setPinCode(String.valueOf(responseInfo.optInt("PinCode")));
        fmTaskModel.setShipmentTypeValue(responseInfo.optString("ShipmentType"));
        fmTaskModel.setEmailId(responseInfo.optString("VendorEmailId"));
        SqliteTaskStore sqLiteHelper = new SqliteTaskStore();
        sqLiteHelper.saveTask(context, fmTaskModel);

    }

    /**
     * Fields shared by every row written for this shipment; a blank e-way bill number is
     * normalised to "".
     */
    public final ShipmentModel buildShipmentModel(JSONObject object) {
        ShipmentModel shipmentModel = new ShipmentModel();

        shipmentModel.setShippingId(object.optString("ShippingID"));
        String ewayBillNo = object.optString("EWayBillSrNumber");
        shipmentModel.setEWayBillNo(PrefsHelper.isBlank(ewayBillNo) ? "" : ewayBillNo);
        shipmentModel.setPickupPriority(object.optInt("IsPickupPriority"));
        shipmentModel.setDsrId(object.optString("DrsId"));
        shipmentModel.setVendorGroupNo(object.optString("VendorGroupNo"));
        shipmentModel.setShipmentStatus(object.optString("ShipmentStatus"));

        return shipmentModel;
    }

    /**
     * Builds the RTO/DTO summary task from one shipment object. Blank strings are stored as "",
     * sync and task status both start at 1, and the type id and display name are set last by
     * ShipmentType.
     */
    public static ShipmentTaskModel parseShipment(JSONObject jsonObject) {
        ShipmentTaskModel model = new ShipmentTaskModel();
        model.setVendorGroupNo(jsonObject.optString("VendorGroupNo"));
        model.setDsrId(jsonObject.optString("DrsId"));
        model.setClientId(jsonObject.optString("ClientId"));
        model.setCustomerName(jsonObject.optString("CustomerName"));
        model.setCustomerAddress(jsonObject.optString("CustomerAddress"));
        model.setMobileNumber(jsonObject.optString("MobileNumber"));
        model.setShipmentType(jsonObject.optString("ShipmentType"));
        model.setIsCod(jsonObject.optBoolean("IsCOD"));
        model.setCodCash(jsonObject.optDouble("Amount"));
        model.setPincode(jsonObject.optString("PinCode"));
        model.setManifestId(jsonObject.optString("ManifestId"));
        model.setClientName(jsonObject.optString("ClientName"));
        model.setHubId(jsonObject.optInt("HubId"));
        model.setBelbeviaId(jsonObject.optString("BelbeViaId"));
        model.setCourierId(jsonObject.optString("CourierCompanyID"));
        model.setShipmentDisplayName(jsonObject.optString("ShipmentTypeDisplayName"));
        model.setPrevNdrStatus(jsonObject.optInt("PreviousStatus"));
        model.setAlternateAddress(ShipmentDownloadTask.isAddressUpdated(jsonObject) ? jsonObject.optString("AlternateAddress") : "");
        String est = jsonObject.optString("EstimatedEDD");
        // Example: "12345" sets both the EDD and the initial EDD to 12345; a non-numeric value
        // leaves both unset and raises no error.
        if (TextUtils.isEmpty(est)) {
        } else {
            try {
                model.setEddDateTime(Long.parseLong(est));
                model.setInitialEdd(model.getEddDateTime());
            } catch (Exception e) {
            }
        }
        String eWayBillNo = jsonObject.optString("EWayBillSrNumber");
        model.setEBillNumber(PrefsHelper.isBlank(eWayBillNo) ? "" : eWayBillNo);
        String printBatchId = jsonObject.optString("PrintBatchID");
        model.setBatchId((PrefsHelper.isBlank(printBatchId) ? "" : printBatchId));
        String virtualNumber = jsonObject.optString("VirtualNumber");
        model.setVirtualNumber((PrefsHelper.isBlank(virtualNumber) ? "" : virtualNumber));
        String virtualNumberDigits = jsonObject.optString("VirtualNumberDigits");
        model.setVirtualPin((PrefsHelper.isBlank(virtualNumberDigits) ? "" : virtualNumberDigits));
        model.setIsBelnonor(jsonObject.optBoolean("IsVirtualNumber"));
        String allowedNdrReasonsCodes = jsonObject.optString("AllowedNDRReasonsCodes");
        // Example: "A,B" gives ["A","B"]; an empty string leaves the array unset instead of
        // storing [""].
        if (!allowedNdrReasonsCodes.equals(""))
            model.setAllowedNdr(allowedNdrReasonsCodes.split(","));
        String ndrStatusCodeForImages = jsonObject.optString("NDRStatusCodeForImages");
        if (!ndrStatusCodeForImages.equals(""))
            model.setNdrForImages(ndrStatusCodeForImages.split(","));
        model.setSyncStatus(1);
        model.setTaskStatus(1);
        String ndrSecurityCode = jsonObject.optString("NDRSecurityCode");
        model.setSecurityCode(PrefsHelper.isBlank(ndrSecurityCode) ? "" : ndrSecurityCode);
        // The check reads the lowercase latitude and longitude keys, while the stored coordinates
        // below come from Latitude and Longitude. A missing key (optString gives "") or a JSON
        // null (it gives "null") turns geofencing off.
        if (jsonObject.optString("latitude").equals("null") || jsonObject.optString("longitude").equals("null") || jsonObject.optString("latitude").equals("") || jsonObject.optString("longitude").equals("")) {
            model.setIsGeofencingEnable(false);
        } else {
            model.setIsGeofencingEnable(jsonObject.optBoolean("isgeofancingenable"));
        }
        model.setOtp(jsonObject.optInt("OTP"));
        model.setLatitude(jsonObject.optDouble("Latitude"));
        model.setLongitude(jsonObject.optDouble("Longitude"));
        model.setRadius(jsonObject.optDouble("RediusLocation"));
        model.setThresholdRadius(jsonObject.optDouble("RadiusMin"));
        model.setThresholdMaxRadius(jsonObject.optDouble("RadiusMax"));
        model.setPddDateTime(jsonObject.optString("PddDateTime"));
        String addressType = jsonObject.optString("AddressType");
        model.setAddressType(PrefsHelper.isBlank(addressType) ? "" : addressType);
        model.setIsNdrOtp(jsonObject.optBoolean("IsNdrOtp"));
        model.setIsEscalation(jsonObject.optBoolean("IsEscalation"));
        model.setIsSuperEscalation(jsonObject.optBoolean("IsSuperEscalation"));
        model.setIsPickupPriority(jsonObject.optBoolean("IsPickupPriority"));
        model.setIsHighValue(jsonObject.optBoolean("IsDeliveryHighValue"));
        model.setIsShowKyc(jsonObject.optBoolean("isShowKYC"));
        String oldClientID = jsonObject.optString("OldClientID");
        model.setOldClientId(PrefsHelper.isBlank(oldClientID) ? "" : oldClientID);
        String shipment_type = jsonObject.optString("ShipmentType");
        // These values replace the ShipmentTypeDisplayName set earlier; for other types the
        // server's display name stays.
        if (shipment_type.equalsIgnoreCase("RTO")) {
            model.setTypeId(900);
            model.setShipmentDisplayName("RTO Handover");
        } else if (shipment_type.equalsIgnoreCase("DTO")) {
            model.setTypeId(1100);
            model.setShipmentDisplayName("DTO Shipments");
        }
        return model;
    }

    /**
     * Sends an assigned event labelled with the id and current time, then one COD or prepaid event
     * whose label is the amount, chosen by isCod.
     */
    public final void trackDeliveryEvents(ShipmentTaskModel delModel) {
        AppUtils.trackGaEventWithScreen(
                context.getString(R.string.ga_category_delivery),
                context.getString(R.string.ga_delivery_assigned),

                delModel.getUniqueShipmentId() + "|" + AppUtils.getCurrentDateTime(),
                context, "Delivery"
        );

        if (delModel.isCod())
            AppUtils.trackGaEventWithScreen(
                    context.getString(R.string.ga_category_delivery),
                    context.getString(R.string.ga_delivery_cod),

                    String.valueOf(delModel.getCodCash()),
                    context, "Delivery"
            );

        else
            AppUtils.trackGaEventWithScreen(context.getString(R.string.ga_category_delivery),
                    context.getString(R.string.ga_delivery_prepaid),
                    String.valueOf(delModel.getCodCash()),
                    context, "Delivery");
    }

    /**
     * optString turns a numeric 1 into "1", so both 1 and "1" count as updated; true, which
     * becomes "true", does not.
     */
    public static boolean isAddressUpdated(JSONObject jsonObject) {
        return jsonObject.optString("IsAddressUpdation").equalsIgnoreCase("1");
    }

    /**
     * One geofence record per shipment, keyed by the top-level ShippingID. Missing drop
     * coordinates come back from optDouble as NaN, and the radius is kept as a string.
     */
    public final void saveDropLocation(JSONObject object) {
        GeofenceRecord record = new GeofenceRecord();
        record.setShipmentId(object.optString("ShippingID"));
        record.setLatitude(object.optDouble("DropLatitude"));
        record.setLongitude(object.optDouble("DropLongitude"));
        record.setGeofenceRadius(object.optString("DropRadius"));
        GeofenceTable.insertRecord(context, record);
    }

    /**
     * The action text carries the list size and the ids with the list brackets removed; for
     * example, a list [D1, D2] yields "count = 2|D1, D2".
     */
    public final void trackReassignment(String deliveryId) {
        AppUtils.trackGaEvent(context.getString(R.string.ga_event_category_get_shipments),
                context.getString(R.string.ga_event_reassign_shipment) +
                        " " + deliveryId +
                        "\nDelivery, count = " + deliveryIds.size() + "|" + deliveryIds.toString().replace("[", "").replace("]", "") + "\n",
                AppUtils.getUser(context).getUserId() + "|" +
                        AppUtils.getUser(context).getHubId() + "|" +
                        AppUtils.getCurrentDateTime(),
                context
        );
    }

    /**
     * isTripAllowedForSR is written only when the key is present, and the trip model only when
     * tripDetails is an object. Invalid JSON is logged and nothing is saved.
     */
    public final void parseTripDetails(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);

            if (json.has("isTripAllowedForSR")) {
                AppUtils.setTripAllowedForSr(context, json.optBoolean("isTripAllowedForSR"));
            }
            JSONObject tripObj = json.optJSONObject("tripDetails");

            if (tripObj != null) {
                TripModel model = new TripModel();
                // The virtual odometer id is cleared to "" each time a trip model is built from
                // the response.
                model.setVirtualOdometerId("");
                model.setVehicleReplaced(tripObj.optBoolean("isvehiclereplaced"));
                model.setVehicleUpdated(tripObj.optBoolean("isVehicleUpdated"));
                model.setVehicleVendorId(tripObj.optString("vehiclevendorid"));
                model.setVehicleType(tripObj.optString("vehicletype"));
                model.setVehicleNo(tripObj.optString("vehicleno"));
                // A missing or non-numeric openkm makes parseLong throw NumberFormatException.
                // It is caught here and the open km is left unset.
                try {
                    model.setOpenKm(Long.parseLong(tripObj.optString("openkm")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                model.setTripId(tripObj.optString("tripid"));
                model.setTripState(tripObj.optString("tripstate"));

                TripStateUtils.saveTripModel(context, model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-parses the whole response for each shipment; belnonor_DID sits at response level, so
     * every shipment in one response gets the same three numbers.
     */
    public final void applyBelnonorNumbers(String jsonStr, ShipmentTaskModel delModel) {
        try {
            JSONObject responseObj = new JSONObject(jsonStr);
            JSONObject places = responseObj.optJSONObject("belnonor_DID");
            // Without an belnonor_DID block, the model keeps whatever virtual numbers it already
            // has.
            if (places == null) return;

            String main = places.optString("main", "");
            // The belnonor_DID numbers (main, reverse call, backup) are the masked-call numbers the
            // calling dialog offers; blank values are stored as empty strings.
            delModel.setBelnonorVirtualNumber(PrefsHelper.isBlank(main) ? "" : main);

            String reverseCall = places.optString("reverse_call");
            delModel.setReverseBelnonorNumber(PrefsHelper.isBlank(reverseCall) ? "" : reverseCall);

            String backup = places.optString("backup");
            delModel.setBelnonorBackupNumber(PrefsHelper.isBlank(backup) ? "" : backup);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

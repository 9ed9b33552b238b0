/*
 * Downloads every pickup for the logged-in user and hub with a GET request, mirrors them into
 * local storage, then reports the outcome to a Handler. processResponse moves the work onto a
 * one-off background thread. There, handleResult checks the result code and, for each pickup,
 * saves a vendor record, an FMTaskModel via parsePickup, its shipments via parseShipments and a
 * ShipmentTaskModel via parseShipmentTask, then deletes pickups the server flags. handleResult
 * leaves its verdict in isSuccess, which processResponse reads right after to pick message 20, 50
 * or 80.
 */
package app.pickup.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorsModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.helpers.AppUtils;
import app.network.ApiJsonRequest;
import app.trip.prefs.TripPrefs;
import app.auth.AuthTokenProvider;
import app.vendor.shipment.db.TaskStore;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickupsSyncRequest extends ApiJsonRequest
    implements Response.Listener<String> {

    public static final String TAG = "c";
    public final Handler handler;
    /**
     * Created in processResponse only when showProgress is true, and dismissed from the worker
     * thread after the handler has been told the result.
     */
    public ProgressDialog progressDialog;
    public final Context context;

    /**
     * Receives each parsed FMTaskModel and every unscanned shipment; the other models save
     * themselves.
     */
    public TaskStore pickupStore;

    public PickupsSyncRequest(boolean enableProgress, Context context, Handler handler,
                              TaskStore pickupStore) {
        // The query carries the logged-in user's id and hub id, followed directly by the
        // first-mile sync query with no separator added, so that suffix must bring its own. For
        // user 42 at hub 7 the URL begins getAllPickups?pickupUserId=42&hubId=7.
        super(enableProgress, context, Request.Method.GET,
            ApiJsonRequest.getBaseUrl(context) + "getAllPickups?"
                + "pickupUserId" + "="
                + AppUtils.getLoggedInUser(context).getUserId()
                + "&" + "hubId" + "="
                + AppUtils.getLoggedInUser(context).getHubId()
                + AppUtils.getFirstMileSyncQuery(context));
        showProgress = enableProgress;
        this.handler = handler;
        this.context = context;
        this.pickupStore = pickupStore;
    }

    public static String joinEmails(JSONArray email) throws JSONException {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < email.length(); i++) {
            list.add(email.getString(i));
        }

        String emails = "";
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String string : list) {
                sb.append(string).append(",");
            }
            // The dots in the pattern are unescaped and match any character. Only text of that
            // shape with a domain ending in com gets quoted; other entries are joined unquoted.
            emails = sb
                .deleteCharAt(sb.length() - 1)
                .toString()
                .replaceAll("\\w+.\\w+@\\w+.com", "\"$0\"");
        }
        return emails;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("authkey", "YOUR_AUTH_KEY");
        headers.put("token", AuthTokenProvider.getToken(context));

        return headers;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);

        Log.d(TAG, "onResponse: " + response);
    }

    /**
     * The calling thread only opens the dialog and hands the parsing to a new single-thread
     * executor. Calling shutdown right after submission lets that one task finish and then ends
     * its thread.
     */
    @Override
    public void processResponse(final String string) {
        if (showProgress) {
            progressDialog = ProgressDialog.show(requestContext,
                requestContext.getString(R.string.loading),
                requestContext.getString(R.string.wait), true,
                false);
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                JSONObject json = new JSONObject(string);
                handleResult(json);
                if (isSuccess) {
                    Message message = handler.obtainMessage();
                    message.what = 20;
                    Bundle bundle = new Bundle();
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else if (showProgress) {
                    Message message = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("errorMessage", json.optString("ReturnMessage"));
                    message.what = 50;
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(80);
                }

                if (showProgress && requestContext != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(80);
                if (showProgress && requestContext != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        executor.shutdown();
    }

    @Override
    public void buildParams(Object arg) {
        params = new JSONObject();
    }

    /**
     * Maps the pickup JSON onto an FMTaskModel and stores it through pickupStore. A JSONException,
     * such as a missing VendorEmailIDs array, is only printed. In that case the save is skipped,
     * but the partly filled model is still returned, and handleResult goes on using its pickupId.
     */
    public final FMTaskModel parsePickup(String string) {
        FMTaskModel pickup = new FMTaskModel();

        try {
            JSONObject json = new JSONObject(string);

            pickup.setPickupId(json.optString("pickupid"));
            pickup.setVendorAddress(json.optString("address"));
            pickup.setVendorName(json.optString("pickuplocationname"));
            pickup.setPocContactNo(json.optString("poccontactno"));
            pickup.setClientName(json.optString("clientname"));
            pickup.setShipmentCount(json.optInt("noofshipment"));
            pickup.setClientId(json.optString("clientid"));
            pickup.setAwbPrefix(json.optString("awbprefix"));
            pickup.setExcessAllowed(json.optBoolean("isaccessallowed"));
            pickup.setDeletePickup(json.optBoolean("isdelete"));

            // isNull is also true for a missing key, so both cases give an empty pin code.
            // Otherwise the value is read as an int: 110001 becomes "110001", and text that isn't
            // a number becomes "0".
            if (json.isNull("pincode")) {
                pickup.setPinCode("");
            } else {
                pickup.setPinCode((String.valueOf(json.optInt("pincode"))));
            }

            // A vendor pickup whose multipartgroupid reads "null" becomes Regular when
            // shipmentsToPick is non-empty and QBP when it is empty. A vendor pickup with any
            // other group id becomes Heavies, and a warehouse pickup becomes QBP; other types
            // leave the pickup type unset. A missing multipartgroupid reads as an empty string,
            // not "null", so it yields Heavies.
            String pickupType = json.optString("pickuptype");

            if (pickupType.equalsIgnoreCase("vendor")) {
                String multipartGrouoId = json.optString("multipartgroupid");

                if (multipartGrouoId.equals("null")) {
                    JSONArray shipmentsArray = json.optJSONArray("shipmentsToPick");

                    if (shipmentsArray != null && shipmentsArray.length() != 0) {
                        pickup.setPickupType("Regular");
                    } else {
                        pickup.setPickupType("QBP");
                    }
                } else {
                    pickup.setPickupType("Heavies");
                }
            } else if (pickupType.equalsIgnoreCase("warehouse")) {
                pickup.setPickupType("QBP");
            }

            pickup.setEmailId(joinEmails(json.getJSONArray("VendorEmailIDs")));

            pickupStore.saveTask(context, pickup);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pickup;
    }

    /**
     * Turns each entry of shipmentsToPick into a ShipmentModel tied to pickupId and upserts it
     * into pickupStore as unscanned; a missing array is skipped by the loop condition.
     */
    public final ArrayList<ShipmentModel> parseShipments(
        String pickupStr,
        String pickupId)
        throws JSONException {
        JSONObject rootJson = new JSONObject(pickupStr);
        ArrayList<ShipmentModel> shipments = new ArrayList<>();

        Log.i(TAG, "pickupId: 1 " + pickupId);
        JSONArray shipmentsArray = rootJson.optJSONArray("shipmentsToPick");

        for (int j = 0; shipmentsArray != null && j < shipmentsArray.length(); j++) {
            JSONObject prod = shipmentsArray.getJSONObject(j);
            ShipmentModel shipment = new ShipmentModel();
            shipment.setShippingId(prod.optString("shippingid"));
            String eWayBillNo = prod.optString("ewaybillnumber");
            // A JSON null comes back from optString as the text "null", so it is stored as an
            // empty e-way bill number.
            if (eWayBillNo == null || eWayBillNo.equals("null")) {
                eWayBillNo = "";
            }
            Log.i(TAG, "parseShipments: " + eWayBillNo);
            shipment.setEWayBillNo(eWayBillNo);
            shipment.setPriority(prod.optInt("ispickupprivority"));
            shipment.setPickupId(pickupId);
            // The status is read from the pickup object rather than the shipment, so every
            // shipment of one pickup gets the same current status.
            shipment.setCurrentStatusOnServer(rootJson.optString("currentstatus"));
            pickupStore.upsertUnscannedShipment(requestContext, shipment);
        }
        return shipments;
    }

    /**
     * Only ResultCode 100 counts as success. Any other value, including a missing code read as 0,
     * sets isSuccess to false and writes nothing.
     */
    public final void handleResult(JSONObject json) throws JSONException {
        int resultCode = json.optInt("ResultCode");

        if (resultCode == 100) {
            isSuccess = true;
            JSONObject responseData = json.getJSONObject("ResponseData");
            // The sync time and trip flags are stored before the pickup list is read, so they
            // persist even if a later step throws.
            AppUtils.setLastSyncTimeFirstMile(requestContext,
                responseData.optString("LastSyncTime"));
            TripPrefs.setOneDaySr(requestContext, responseData.optBoolean("isonedaysr"));
            TripPrefs.setAllowNewTrip(requestContext,
                responseData.optBoolean("isallownewtrip"));
            JSONArray pickups = responseData.getJSONArray("Pickups");

            ArrayList<String> deletePickupId = new ArrayList<>();

            for (int i = 0; i < pickups.length(); i++) {
                JSONObject pickupJson = (JSONObject) pickups.get(i);
                // A pickup completed here keeps its rows until it is sent (the server then flags it
                // for deletion), as the returns' download does.
                if (ShipmentTaskModel.isTaskCompleted(pickupJson.optString("pickupid"), requestContext)
                        && !pickupJson.optBoolean("isdelete")) continue;
                // The vendor record is saved first; its vendor name becomes the vendor id of the
                // shipment task built below.
                VendorsModel pickup = VendorsModel.fromJson(pickupJson.toString());
                pickup.save(requestContext);

                // parsePickup saves the FMTaskModel and supplies the pickupId that links the
                // shipments to it.
                FMTaskModel task = parsePickup(pickupJson.toString());
                parseShipments(pickupJson.toString(), task.getPickupId());
                ShipmentTaskModel shipmentTask = parseShipmentTask(pickupJson.toString());
                shipmentTask.setVendorId(pickup.getVendorName());
                shipmentTask.save(requestContext);

                // Schedule the pickup for deletion if it is marked as such by the server.
                if (task.isDeletePickup()) {
                    deletePickupId.add(task.getPickupId());
                }
            }

            // Deletion runs after the loop, so a flagged pickup is written in the loop and then
            // removed here. The same id list is passed to all three deletes.
            FMTaskModel.deleteByPickupIds(requestContext, deletePickupId);
            ShipmentTaskModel.deleteTasksByShipmentIds(requestContext, deletePickupId);
            ShipmentModel.deleteByShipmentTaskIds(requestContext, deletePickupId);

        } else {
            isSuccess = false;
        }
    }

    /**
     * Builds a pickup-level ShipmentTaskModel from the pickup JSON, with type id 400, shipment
     * type "VP", status none and display name "Pickup". The caller sets the vendor id and saves
     * it.
     */
    public final ShipmentTaskModel parseShipmentTask(String string) throws JSONException {
        ShipmentTaskModel shippingTask = new ShipmentTaskModel();
        shippingTask.setTypeId(400);
        shippingTask.setShipmentType("VP");
        JSONObject json = new JSONObject(string);
        shippingTask.setUniqueShipmentId(json.optString("pickupid"));
        shippingTask.setCustomerName(json.optString("pickuplocationname"));
        shippingTask.setCustomerAddress(json.optString("address"));
        shippingTask.setStatus(ShipmentTaskModel.statusNone);
        shippingTask.setClientId(json.optString("clientid"));
        shippingTask.setClientName(json.optString("clientname"));
        shippingTask.setMobileNumber(json.optString("poccontactno"));
        String lat = json.optString("latitude");
        String log = json.optString("longitude");

        // Geofencing stays off unless both coordinates are present and non-null; a JSON null
        // arrives as "null" and a missing key as an empty string. Only then is the server's
        // isgeofancingenable flag used.
        if (lat.equals("null") || log.equals("null") || lat.equals("") || log.equals("")) {
            shippingTask.setIsGeofencingEnable(false);
        } else {
            shippingTask.setIsGeofencingEnable(json.optBoolean("isgeofancingenable"));
        }

        // optDouble gives NaN for a missing or non-numeric coordinate, so a task without a
        // location stores NaN here.
        shippingTask.setLatitude(json.optDouble("latitude"));
        shippingTask.setLongitude(json.optDouble("longitude"));
        Log.d("parseShipments", "parseShipmentTask: " + shippingTask.getLatitude());
        Log.d("parseShipments", "parseShipmentTask: " + shippingTask.getLongitude());
        shippingTask.setThresholdRadius(json.optDouble("pickupradiusmin"));
        shippingTask.setThresholdMaxRadius(json.optDouble("pickupradiusmax"));
        shippingTask.setSecurityCode(json.optString("securitycode"));
        // The pickup count and the original count both start from noofshipment.
        shippingTask.setPickupCount(json.optInt("noofshipment"));
        shippingTask.setOriginalPickupCount(json.optInt("noofshipment"));
        shippingTask.setShipmentDisplayName("Pickup");
        return shippingTask;
    }
}

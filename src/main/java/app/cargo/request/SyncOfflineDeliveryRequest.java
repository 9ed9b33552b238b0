/*
 * Uploads the delivery outcomes recorded offline for a trip in one POST and reports only the
 * reply's code and message back. setParams builds the body from the user's hub, the stored trip
 * ids and one JSON entry for each CargoPickupChildModel in pickups. For each AWB it draws scanned
 * MPS or non-delivery details from PendingMpsDao, and the pickup's bulk flag decides which.
 * onSuccess reports success exactly when the code is 200, with no result object.
 */
package app.cargo.request;

import android.content.Context;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.ScannedMpsListModel;

import java.util.ArrayList;

import app.cargo.common.CargoApiRequest;
import app.model.ScanRecordModel;
import app.cargo.storage.PendingMpsDao;
import app.helpers.CommonUtils;
import app.helpers.MockLocationHelper;
import app.network.ResponseCallback;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncOfflineDeliveryRequest extends CargoApiRequest {

    public static final String TAG = "e";
    public final ArrayList<CargoPickupChildModel> pickups;
    public final ResponseCallback<Void> callback;


    public SyncOfflineDeliveryRequest(Context context, boolean showErrorDialog, ArrayList<CargoPickupChildModel> pickups, ResponseCallback<Void> callback) {
        super(showErrorDialog, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/syncofflinedelivery");
        this.callback = callback;
        this.pickups = pickups;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void onSuccess(String response) throws Exception {
        super.onSuccess(response);
        JSONObject jsonObject = new JSONObject(response);
        // A missing code defaults to -1, so it is never taken for 200.
        int code = jsonObject.optInt("code", -1);
        String message = jsonObject.optString("message", "");
        callback.onResult(code == 200, null, code, message);
    }

    @Override
    public void setParams(Object obj) throws JSONException {

        requestParams = new JSONObject();
        // Hub id and trip id are parsed as integers. Non-numeric stored values throw
        // NumberFormatException before any entry is built.
        requestParams.put("hubid", Integer.parseInt(CommonUtils.getLoggedInUser(context).getHubId()));
        requestParams.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        requestParams.put("tmstripid", TripPrefs.getNormeRioDetails(context).getTmsTripId());
        requestParams.put("type", "LM");
        requestParams.put("userid", CommonUtils.getLoggedInUser(context).getUserId());


        JSONArray awbarray = new JSONArray();

        for (CargoPickupChildModel pickup : pickups) {
            JSONObject pickupJson = new JSONObject();

            pickupJson.put("awb", pickup.getAwbNo());
            pickupJson.put("isdelivered", pickup.isDelivered());
            pickupJson.put("clientid", pickup.getClientId());
            // The batch id must also be numeric, or the whole body fails with
            // NumberFormatException.
            pickupJson.put("batchid", Integer.parseInt(pickup.getBatchId()));
            pickupJson.put("bookingmode", pickup.getBookingMode());
            pickupJson.put("clientbusinessaccountid", pickup.getClientBusinessAccountId() + "");
            pickupJson.put("destinationpincode", pickup.getDestinationPincode());
            // "yes" in any case becomes true and anything else false; the stored value must not be
            // null.
            pickupJson.put("malldelivery", pickup.getMallDelivery().equalsIgnoreCase("yes"));
            pickupJson.put("pickuppincode", pickup.getPickupPincode());

            // Proof details are sent as an array holding exactly one object for each pickup.
            JSONArray proofdetails = new JSONArray();
            JSONObject proofObject = new JSONObject();

            proofObject.put("idname", pickup.getPickupSlot());
            proofObject.put("image", pickup.getPickupType());
            proofObject.put("idnumber", pickup.getPickupDate());
            proofdetails.put(proofObject);

            pickupJson.put("proofdetails", proofdetails);

            pickupJson.put("podimageurl", pickup.getPickupRegion());
            pickupJson.put("receivername", pickup.getPickupState());
            pickupJson.put("receivermobile", pickup.getPickupArea());
            pickupJson.put("floorrise", pickup.getAttemptCount());
            pickupJson.put("charges", pickup.getFtcAmount());
            pickupJson.put("totalmpscount", pickup.getMpsCount());


            JSONArray scannedMps = new JSONArray();


            // A bulk flag of 0 means single mode, and every locally scanned MPS of this AWB is
            // listed. Any other value skips that list and sends the AWB's NDR MPS and the NDR
            // reason instead.
            if (pickup.getBulkDelivery() == 0) {
                // Single mode
                ArrayList<ScannedMpsListModel> singleScannedMps = PendingMpsDao.getScannedMps(context, pickup.getAwbNo());
                for (ScannedMpsListModel mps : singleScannedMps) {
                    JSONObject mpsObject = new JSONObject();

                    mpsObject.put("mps", mps.getMpsNo());
                    scannedMps.put(mpsObject);

                }
            } else {
                // Bulk mode

                pickupJson.put("scannedmps", scannedMps);

                // The MPS marked NDR for this AWB are wrapped in a JSON array. The reason fields
                // below come from the NDR record stored for the same AWB; if getNdrDetails returns
                // null, the getters throw.
                JSONArray ndrmpsarr = new JSONArray(PendingMpsDao.getMpsWithNdr(context, pickup.getAwbNo()));

                pickupJson.put("ndrmpsarr", ndrmpsarr);
                pickupJson.put("iscashpayment", pickup.getPickedUp());


                ScanRecordModel scanRecordModel = PendingMpsDao.getNdrDetails(context, pickup.getAwbNo());

                pickupJson.put("ndrmpsreason", scanRecordModel.getAwbNumber());

                pickupJson.put("ndrmpsreasoncode", scanRecordModel.getHubCode());
                pickupJson.put("ndrmpssubreason", scanRecordModel.getClientCode());
                // The sub-reason code goes through getNdrCodeOrEmpty, so a missing route code is
                // sent as an empty string rather than dropping the key.
                pickupJson.put("ndrmpssubreasoncode", getNdrCodeOrEmpty(scanRecordModel));
                pickupJson.put("ndrmpsreattemptdate", scanRecordModel.getStatusCode());


            }
            // This put overwrites the scannedmps key written in the bulk branch, so in bulk mode
            // the array sent is empty.
            pickupJson.put("scannedmps", scannedMps);
            pickupJson.put("isbulkscan", pickup.getBulkDelivery());

            pickupJson.put("ndrreason", pickup.getConsigneeName());
            pickupJson.put("ndrsubreason", pickup.getConsigneePhone());
            pickupJson.put("ndrcode", pickup.getConsigneeAddress());
            pickupJson.put("ndrsubreasoncode", pickup.getConsigneeEmail());
            String rescheduleDate = pickup.getConsigneeLandmark();
            pickupJson.put("ndrrescheduledate", rescheduleDate);
            // Rescheduling is flagged only when a non-empty date is present; a null or empty value
            // sends false.
            pickupJson.put("isrescheduledallowed", rescheduleDate != null && !rescheduleDate.isEmpty());

            // The location is read again for every pickup entry.
            pickupJson.put("latitude", String.valueOf(MockLocationHelper.getLatitude(context, true)));
            pickupJson.put("longitude", String.valueOf(MockLocationHelper.getLongitude(context, true)));

            awbarray.put(pickupJson);

        }
        requestParams.put("awbarray", awbarray);


        Log.d(TAG, "setParams: " + requestParams);
    }

    /**
     * Returns the record's route code, or an empty string when that is null, so the key is always
     * present in the JSON.
     */
    public final String getNdrCodeOrEmpty(ScanRecordModel scanRecordModel) {
        if (scanRecordModel.getRouteCode() != null) {
            return scanRecordModel.getRouteCode();
        }
        return "";
    }
}

/*
 * Fetches the user's trip allocation and stores it in preferences and local tables, reporting
 * through a ResponseCallback rather than a Handler. A non-200 code reports failure and changes
 * nothing. Otherwise the data object is parsed and the local tables are cleared when the trip is
 * closed or differs from the stored one. Then the trip ids, sync time and trip detail are saved,
 * and delivery shipments are inserted along with their id proofs and pending MPS. Any exception
 * during this work reports failure with code -1, possibly after some of these writes have already
 * happened.
 */
package app.cargo.request;

import android.content.Context;
import android.util.Log;

import app.callbacks.NetworkCallbacks;
import app.cargo.common.CargoApiRequest;
import app.cargo.storage.IdProofTypeTable;
import app.cargo.storage.ParentAwbDao;
import app.cargo.storage.PendingMpsDao;
import app.cargo.storage.PendingPodTable;
import app.helpers.AppUtils;
import app.json.JsonParser;
import app.model.TripAllocResponseModel;
import app.network.ResponseCallback;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.models.CargoIdProofModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupParentModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupStatusFilterModel;
import com.selterix.unified_new_arch.cargo.models.UnScannedMpsListModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the trip allocation and mirrors it into the local tables, keeping stored rows while the
 * same open trip is returned or the fetch fails.
 */
public class TripAllocationRequest extends CargoApiRequest implements NetworkCallbacks.ResponseListener<String> {

    /**
     * Each path through onSuccess ends in a call to onResult. It passes FALSE with the server
     * code, TRUE with the model, or FALSE with -1 and the exception text.
     */
    public final ResponseCallback<TripAllocResponseModel> callback;
    public final Context context;


    public TripAllocationRequest(boolean isSilentCall, Context context, ResponseCallback<TripAllocResponseModel> callback) {
        super(isSilentCall,context, Request.Method.POST, CargoApiRequest.getBaseUrl(context)+"api/cargotripmanagement/external/mobile/gettripallocation");
        this.callback = callback;
        this.isSilent = isSilentCall;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) throws JSONException {

        JSONObject rootObject = new JSONObject(response);
        // A missing code reads as -1 rather than 0, and it is passed to the callback as -1.
        int statusCode = rootObject.optInt("code",-1);
        String errorMsg = rootObject.optString("message","");

        if (statusCode != 200){
            //There was some error
            hasError = true;

            // A failed fetch leaves the local trip tables as they are: they may hold deliveries
            // not yet synced.
            callback.onResult(Boolean.FALSE, null, statusCode, errorMsg);
            return;
        }
        hasError = false;

        try{

            JsonParser jsonParser = new JsonParser();
            // data is read as a string and parsed by JsonParser into the response model. A missing
            // data key throws JSONException inside the try, so it is reported as a failure too.
            TripAllocResponseModel responseModel = jsonParser.fromJson(rootObject.getString("data"), TripAllocResponseModel.class);

            String prevCPTripId = TripPrefs.getCpTripId(context);

            // Trip ids are compared as strings ignoring case. With a stored id of 42 and an open
            // trip whose tripId is 42, the tables are kept. A tripId of 43, a closed trip or no
            // stored id clears them.
            if (responseModel.isClosed() || prevCPTripId == null || !prevCPTripId.equalsIgnoreCase(responseModel.getTripId() + "")){
                //if closed or different trip then clear all local data else retain
                clearLocalData();
            }

            // The new trip ids are written only after the clearing decision, which compared
            // against the previously stored id.
            AppUtils.setLastSyncTimeFirstMile(context, responseModel.getLastSyncTime());
            TripPrefs.setCpTripId(context, responseModel.getTripId()+"");
            TripPrefs.setTripId(context, responseModel.getTmsTripId()+"");
            TripPrefs.saveNormeRioDetails(context, responseModel.toTripDetail());

            // A null client list stores nothing. A null shipment or document list throws and is
            // reported through the catch.
            if (responseModel.getClients() != null) for (CargoPickupParentModel parent : responseModel.getClients()) {
                for (CargoPickupChildModel child : parent.getShipments()) {
                    // Each shipment takes its parent's fields before storage, and only delivery
                    // shipments are inserted. Pending MPS rows are tagged with the shipment's AWB
                    // number before insertion.
                    child.copyFromParent(parent);
                    if(child.isDelivery()){
                        ParentAwbDao.insertChild(context, child);
                        for (CargoIdProofModel proof : child.getDocList()) {
                            IdProofTypeTable.insertIdProofType(context, proof);
                        }
                        if(child.isPending()) {
                            for (UnScannedMpsListModel model : child.getPendingMps()) {
                                model.setAwbNo(child.getAwbNo());
                                PendingMpsDao.insertMps(context, model, false);
                            }
                        }
                    }

                }
            }

            callback.onResult(Boolean.TRUE, responseModel, -1, "");

        }
        catch(Exception e){
            e.printStackTrace();
            Log.d("Exception pickuplist","parseJsonAndInsert: "+e.getLocalizedMessage());
            callback.onResult(Boolean.FALSE, null, -1, e.getLocalizedMessage());
        }
    }

    @Override
    public void setParams(Object requestObj) throws JSONException {
        //Put request data in json object
        CargoPickupStatusFilterModel statusModel = (CargoPickupStatusFilterModel)requestObj;

        JSONObject requestObject = new JSONObject();
        // User id and hub id come from the logged-in user, and the filter model supplies the
        // status and search text.
        requestObject.put("userid", AppUtils.getLoggedInUser(context).getUserId());
        requestObject.put("hubid", AppUtils.getLoggedInUser(context).getHubId());
        requestObject.put("status", statusModel.getStatusCode());
        requestObject.put("searchtext", statusModel.getStatusLabel());

        params = requestObject;

    }

    /**
     * Deletes the parent AWB, pending MPS and pending POD rows, but not the id proof rows. All
     * three deletes share one try, so an exception from an earlier delete skips the later ones and
     * is only logged.
     */
    public final void clearLocalData(){
        //Clear all db data
        try{
            ParentAwbDao.deleteAll(context);
            PendingMpsDao.deleteAll(context);
            PendingPodTable.deleteAll(context);
        } catch(Exception e){
            Log.d("Exception ignore","parseJsonAndInsert: "+e.getMessage());
        }
    }
}

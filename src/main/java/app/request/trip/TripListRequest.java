/*
 * Lists the vendor vehicle trips for the stored hub and posts them to the caller's Handler as
 * LHCOModel entries. setParams adds the current date and two values from an LHCOModel.
 * parseResponse reads only the first element of the reply array, requires its ReturnCode to be
 * "100", and converts its VendorVehicleTripDetailsLstAll array. onResponse sends message 50 with
 * the list under "showtodaystrip" only when hasError is false.
 */
package app.request.trip;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;
import pda.models.LHCOModel;

public class TripListRequest extends ApiRequest {
    public final Handler handler;
    public static final String tripsPath = ApiUrls.getVendorVehicleTripDetailsListPath();
    public String TAG = TripListRequest.class.getSimpleName();
    /**
     * Holds the last trip parsed, left over after the loop; null before any trip has been read.
     */
    public LHCOModel currentTrip;
    public ArrayList<LHCOModel> trips;
    /**
     * The ReturnCode of the most recent parse, as a string.
     */
    public String returnCode;

    /**
     * The context type is the class FragmentActivity, not android.content.Context, so callers must pass that
     * type.
     */
    public TripListRequest(boolean showProgress, FragmentActivity context,
                           Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls
                .getPdaBaseUrlNew(context) + tripsPath);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);

        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("showtodaystrip", trips);
            message.what = 50;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONArray jsonArray = new JSONArray(response);
        // Reset before the code check, so a rejected reply leaves an empty list rather than the
        // previous one.
        trips = new ArrayList<>();
        // Only element 0 is read; any further array elements are ignored.
        JSONObject jsonObject = jsonArray.getJSONObject(0);

        jsonObject.optString("ReturnMessage");
        returnCode=jsonObject.optString("ReturnCode");
        if (!returnCode.equals("100")) {

                hasError = true;
                // Every non-100 code produces this same fixed text; the server's ReturnMessage is
                // not passed on.
                throw new Exception("No Trip Found");

        } else {
            JSONArray jsonArrayTrip = jsonObject.getJSONArray("VendorVehicleTripDetailsLstAll");
            // An empty trip array gives an empty list and leaves hasError as it was, because the
            // flag is only cleared inside the loop.
            for (int k = 0; k < jsonArrayTrip.length(); k++) {
                JSONObject json = jsonArrayTrip.getJSONObject(k);
                hasError = false;
                currentTrip = new LHCOModel();
                currentTrip.setVendorVehicleTripId(json.optString("VendorVehicleTripID"));
                currentTrip.setName(json.optString("VehicleName"));
                currentTrip.setNumber(json.optString("VehicleNo"));
                currentTrip.setTripType(json.optString("TripType"));
                currentTrip.setOpemKm(json.optString("OpenKM"));
                currentTrip.setBagCount(json.optString("BagCount"));
                currentTrip.setTotalPrice(json.optString("Amount"));
                currentTrip.setComment(json.optString("Comment"));
                // CreatedDate is stored as the train-available date.
                currentTrip.setTrainAvailableDate(json.optString("CreatedDate"));
                currentTrip.setHubName(json.optString("OriginHubName"));
                trips.add(currentTrip);

            }
        }
        Log.d(TAG, "todaysTripList: " + trips);
    }

    @Override
    public void setParams(Object t) throws JSONException {
        JSONObject jsonParams = new JSONObject();
        LHCOModel lhcoModle = (LHCOModel) t;
        jsonParams.put("XBkey", ApiUrls.getApiKey());
        jsonParams.put("HubId", AppPreferences.getInstance(context).getHubId());
        // The pattern gives day, month and four-digit year joined by hyphens, formatted in the
        // device's default time zone, so the date is the local calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        jsonParams.put("LastModifiedDate", sdf.format(date));
        jsonParams.put("VehicleID",lhcoModle.getNumber());
        jsonParams.put("VendorID",lhcoModle.getVendorVehicleTripId());
        params = jsonParams;
        // the API key is left out of the log
        JSONObject loggedParams = new JSONObject(params.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
    }
}

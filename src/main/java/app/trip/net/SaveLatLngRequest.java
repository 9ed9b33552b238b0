/*
 * Uploads the unsynced GPS points of the trip to SavelocalTriplatlongSrWise and removes them
 * locally once the server accepts them. getBodyParams loads the unsynced rows, keeps them in
 * sentList and turns each into a JSON point. onSuccess parses the reply and, on errorCode 0,
 * deletes the rows matching sentList by capture time. Failures and parsed replies are both logged
 * to analytics, and a parsed reply also stores the sync time in TripPrefs.
 */
package app.trip.net;

import android.content.Context;
import android.util.Log;

import com.selterix.unified_new_arch.common.extras.models.TripLatLngModel;

import app.db.tables.TripLatLngTable;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.TmsApiRequest;
import app.trip.prefs.TripPrefs;
import app.auth.AuthTokenProvider;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveLatLngRequest extends TmsApiRequest {

    public Context context;
    /**
     * Holds the last parsed errorCode and defaults to 0 before any reply is parsed.
     */
    public int errorCode;
    /**
     * A snapshot of the rows put into the body. It is replaced on every getBodyParams call and
     * read by onSuccess to decide what to delete.
     */
    public ArrayList<TripLatLngModel> sentList = new ArrayList<>();

    public SaveLatLngRequest(boolean enableCaching, Context context) {
        super(enableCaching, context, Request.Method.POST, getBaseUrl(context) + "SavelocalTriplatlongSrWise");
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        AnalyticsHelper.logTripLatLongResponse(context,"Fail");
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authkey", "YOUR_AUTH_KEY");
        headers.put("token", AuthTokenProvider.getToken(context));
        return headers;
    }

    @Override
    public void onResponse(String resp) {

    }

    @Override
    public void onSuccess(String resp) {
        super.onSuccess(resp);

        Log.d("PostLatLngNetworking","Success Response"+resp);
        try{

            JSONObject jo = new JSONObject(resp);

            // getInt and getString throw when errorCode or message is missing. That skips the
            // deletes, the Success log and the sync-time update. status is read with a default
            // instead.
            errorCode = jo.getInt("errorCode");
            String message = jo.getString("message");
            boolean status = jo.optBoolean("status");

            // Only errorCode 0 removes local points, and only the ones this request sent; points
            // stored after the body was built, and all points on any other code, stay for the
            // next upload.
            if(errorCode == 0){


                for (TripLatLngModel sent : sentList) {
                    // Rows are matched by captureTime among unsynced rows only, so one sent point
                    // removes every unsynced row that shares its capture time.
                    context.getContentResolver().delete(TripLatLngTable.contentUri, "is_synced = ? AND captureTime = ? ", new String[]{"0", String.valueOf(sent.getCaptureTime())});
                }
            }
            AnalyticsHelper.logTripLatLongResponse(context,"Success");
            // Set for any parsed reply, not only errorCode 0, so the sync time moves forward even
            // when the points were kept.
            TripPrefs.setLastLatLngSyncTime(context, System.currentTimeMillis());
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    @Override
    public void getBodyParams(Object data) throws JSONException {

        JSONObject jsonData = new JSONObject();

        ArrayList<TripLatLngModel> unSyncedList = TripLatLngModel.loadUnsynced(context);
        sentList = unSyncedList;

        JSONArray tripLatLongArray = new JSONArray();

        for (int i = 0; i < unSyncedList.size(); i++) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sruserid", AppUtils.getLoggedInUser(context).getUserId());
                jsonObject.put("latitude", String.valueOf(unSyncedList.get(i).getLatitude()));
                jsonObject.put("longitude", String.valueOf(unSyncedList.get(i).getLongitude()));
                // The captureTime millis become a Date, and its default toString text is what
                // convertDateFormat receives.
                Date date = new Date(unSyncedList.get(i).getCaptureTime());
                jsonObject.put("createddatetime", AppUtils.convertDateFormat(String.valueOf(date)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tripLatLongArray.put(jsonObject);
            AnalyticsHelper.logTripLatLong(context,String.valueOf(unSyncedList.get(i).getLatitude()),String.valueOf(unSyncedList.get(i).getLongitude()),unSyncedList.get(i).getTripId(),AppUtils.getLoggedInUser(context).getUserId(),unSyncedList.get(i).getTripId());
        }

        jsonData.put("triplatlong", tripLatLongArray);

        Log.d("Data Json",jsonData.toString());


        requestBody = jsonData;


    }




}

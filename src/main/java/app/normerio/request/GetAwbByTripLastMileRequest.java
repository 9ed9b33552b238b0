/*
 * Fetches the current trip's AWBs by POSTing its trip id. The reply becomes a count model plus
 * first-mile and last-mile lists, and only the last-mile results are posted to the Handler.
 * onSuccess parses a 200 reply into instance fields. For any other code it sets hasError and posts
 * an error message itself. onResponse posts the fields only while hasError is false, so it relies
 * on onSuccess having filled them.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.cargo.lastmile.ui.LastMileFragment;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.android.volley.Response;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbCountModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbLastMileModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAwbByTripLastMileRequest extends CargoApiRequest
        implements Response.Listener<String> {

    /**
     * The log tag is GetSrListRequest's simple name, so these log lines appear under that class's
     * name.
     */
    public static final String TAG = GetSrListRequest.class.getSimpleName();
    public final Handler handler;
    public Context context;
    public CargoAwbModel awbModel;
    public CargoAwbLastMileModel lastMileAwbModel;
    public CargoAwbCountModel awbCountModel;
    public String requestType;

    /**
     * Filled from lastmileawb; this is the only list that onResponse puts into the message.
     */
    public ArrayList<CargoAwbLastMileModel> lastMileAwbList;

    /**
     * Filled from firstmileawb by onSuccess, but this class never places it in a message.
     */
    public ArrayList<CargoAwbModel> awbList;

    public GetAwbByTripLastMileRequest(boolean canceledOnTouchOutside, final Context context, final Handler handler,
                                       final String requestType) {
        super(canceledOnTouchOutside, context, Request.Method.POST, getBaseUrl(context)
                + "api/cargotripmanagement/external/mobile/getawbbytrip");
        this.handler = handler;
        this.context = context;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            // getData returns the message's own Bundle, so entries put here are attached before
            // the message is sent.
            Bundle bundle = msg.getData();
            // For any other requestType the message is still sent, with what left at 0 and an
            // empty bundle.
            if (requestType.equalsIgnoreCase(LastMileFragment.LAST_MILE_FRAGMENT)) {
                bundle.putParcelable("awb_detail", awbCountModel);
                bundle.putParcelableArrayList("awb_list_lastmie", lastMileAwbList);
                msg.what = 70;
            }

            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        // optInt yields 0 when code is missing, so such a reply takes the error branch, and
        // optString yields an empty message.
        int code = jsonObject.optInt("code");
        String message = jsonObject.optString("message");

        if (code == 200) {

            JSONObject dataObject = jsonObject.getJSONObject("data");
            awbList = new ArrayList<>();
            awbCountModel = new CargoAwbCountModel();
            // Counts are stored by position: delivered gets firstmiletotalawb, total gets
            // firstmilescannedawb, returned gets lastmiletotalawb, and pending gets
            // lastmilescannedawb.
            awbCountModel.setDelivered(dataObject.getInt("firstmiletotalawb"));
            awbCountModel.setTotal(dataObject.getInt("firstmilescannedawb"));
            awbCountModel.setReturned(dataObject.getInt("lastmiletotalawb"));
            awbCountModel.setPending(dataObject.getInt("lastmilescannedawb"));

            JSONArray listArray = dataObject.getJSONArray("firstmileawb");
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject obj = listArray.getJSONObject(i);
                awbModel = new CargoAwbModel();
                awbModel.setAwbNo(obj.getString("awb"));
                awbModel.setOrigin(obj.getString("allocationtype"));
                awbModel.setDestination(obj.getString("clientname"));
                awbModel.setQuantity(obj.getInt("numberofmps"));
                awbModel.setPieces(obj.getInt("documentscanned"));
                awbModel.setWeight(obj.getInt("status"));

                awbList.add(awbModel);
            }

            lastMileAwbList = new ArrayList<>();
            JSONArray lastMileListArray = dataObject.getJSONArray("lastmileawb");
            for (int i = 0; i < lastMileListArray.length(); i++) {
                JSONObject obj = lastMileListArray.getJSONObject(i);
                lastMileAwbModel = new CargoAwbLastMileModel();
                lastMileAwbModel.setAwbNo(obj.getString("awb"));
                // awbShort must be a JSON boolean, or getBoolean throws, and it becomes the
                // delivered flag.
                lastMileAwbModel.setDelivered(obj.getBoolean("awbShort"));
                lastMileAwbModel.setOrigin(obj.getString("allocationtype"));
                lastMileAwbModel.setDestination(obj.getString("clientname"));
                lastMileAwbModel.setAttempts(obj.getInt("numberofmps"));
                lastMileAwbModel.setPieces(obj.getInt("documentscanned"));
                lastMileAwbModel.setWeight(obj.getInt("status"));

                lastMileAwbList.add(lastMileAwbModel);
            }
        } else {
            hasError = true;
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);

            // what 130 with retnMSg marks a failed fetch for the handler.
            msg.what = 130;

            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void setParams(Object params) throws JSONException {
        // The argument is ignored; the body carries only the trip id from TripPrefs.
        JSONObject obj = new JSONObject();

        obj.put("tripid", TripPrefs.getCpTripId(context));

        this.params = obj;
    }

}

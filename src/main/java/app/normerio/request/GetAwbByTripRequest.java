/*
 * Calls the same getawbbytrip endpoint as the last-mile request and parses the same reply into
 * counts plus first-mile and last-mile AWB lists. requestType then decides which handler receives
 * which part. The trip-details screen gets both lists and the counts with what 1. The first-mile
 * screen gets the first-mile list and the counts with what 30. A non-200 reply is reported from
 * onSuccess with what 2, and hasError stops onResponse from sending a success message as well.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.cargo.trip.start2.FirstMileFragment;
import app.trip.TripDetailsFragment;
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

public class GetAwbByTripRequest extends CargoApiRequest
        implements Response.Listener<String> {

    public static final String TAG = GetSrListRequest.class.getSimpleName();
    public final Handler handler;
    public Context context;
    public CargoAwbModel awbModel;
    public CargoAwbLastMileModel lastMileAwbModel;
    public CargoAwbCountModel awbCountModel;
    /**
     * Compared case-insensitively against the two fragment constants in onResponse.
     */
    public String requestType;

    public ArrayList<CargoAwbModel> awbList;

    public ArrayList<CargoAwbLastMileModel> lastMileAwbList;

    public GetAwbByTripRequest(boolean canceledOnTouchOutside, final Context context, final Handler handler,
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
            Bundle bundle = msg.getData();
            // The two checks are independent ifs; a type that matches neither sends what 0 with an
            // empty bundle.
            if (requestType.equalsIgnoreCase(TripDetailsFragment.TRIP_DETAILS_FRAGMENT)) {
                bundle.putParcelable("awb_detail", awbCountModel);
                bundle.putParcelableArrayList("awb_list", awbList);
                // The last-mile list goes under awb_list_lastmie, the same key the last-mile
                // request uses.
                bundle.putParcelableArrayList("awb_list_lastmie", lastMileAwbList);
                msg.what = 1;
            }
            // The first-mile screen gets no last-mile list, only awb_list and awb_detail.
            if (requestType.equalsIgnoreCase(FirstMileFragment.START_FIRST_MILE_FRAGMENT)) {
                bundle.putParcelableArrayList("awb_list", awbList);
                bundle.putParcelable("awb_detail", awbCountModel);

                msg.what = 30;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        int code = jsonObject.optInt("code");
        String message = jsonObject.optString("message");

        // Any code other than 200, including 0 for a missing code, goes to the error branch.
        if (code == 200) {

            // getJSONObject, getInt and getJSONArray throw JSONException when a key is absent, and
            // the exception propagates out of onSuccess.
            JSONObject dataObject = jsonObject.getJSONObject("data");
            awbList = new ArrayList<>();
            awbCountModel = new CargoAwbCountModel();
            // delivered holds firstmiletotalawb and total holds firstmilescannedawb; the last-mile
            // pair fills returned and pending.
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
                // The int status value is stored through setWeight.
                awbModel.setWeight(obj.getInt("status"));

                awbList.add(awbModel);
            }

            lastMileAwbList = new ArrayList<>();
            JSONArray lastMileListArray = dataObject.getJSONArray("lastmileawb");
            for (int i = 0; i < lastMileListArray.length(); i++) {
                JSONObject obj = lastMileListArray.getJSONObject(i);
                lastMileAwbModel = new CargoAwbLastMileModel();
                lastMileAwbModel.setAwbNo(obj.getString("awb"));
                lastMileAwbModel.setDelivered(obj.getBoolean("awbShort"));
                lastMileAwbModel.setOrigin(obj.getString("allocationtype"));
                lastMileAwbModel.setDestination(obj.getString("clientname"));
                // numberofmps fills the attempts field here, but the quantity field in the
                // first-mile loop above.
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

            // Unlike success, the error code 2 is the same for every requestType.
            msg.what = 2;

            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("tripid", TripPrefs.getCpTripId(context));

        this.params = obj;
    }

}

/*
 * Saves MPS details for an AWB in the current trip by POST and, on success, turns the reply into
 * PrintMpsDetailModel rows for printing. onSuccess sends what 100 with the server message and
 * printList on code 200, and what 110 with the message otherwise, while onResponse only delegates.
 * setParams builds the body from a SaveMpsRequestModel, the stored trip id and the logged-in user.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.callbacks.NetworkCallbacks;
import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.models.PrintMpsDetailModel;
import com.selterix.unified_new_arch.cargo.models.SaveMpsRequestModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveMpsRequest extends CargoApiRequest implements NetworkCallbacks.ResponseListener<String> {

    public static final String TAG = "f.q.a.b.j.s";

    public Context context;
    public final Handler handler;
    /**
     * This list is rebuilt on each successful reply and stays on the field after the message is
     * sent.
     */
    public ArrayList<PrintMpsDetailModel> printList;

    public SaveMpsRequest(boolean isSilentCall, Context context, Handler handler) {
        super(isSilentCall, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context)+"api/cargotripmanagement/external/mobile/savempsdetails");
        this.handler = handler;
        this.context = context;

    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {

     Log.d(TAG, "parseJsonAndInsert: " + response);

        JSONObject rootObject = new JSONObject(response);

        String statusCode = rootObject.optString("code");
        String errorMsg = rootObject.optString("message");

        // The code is compared as the exact string 200, so a missing code, read as an empty
        // string, fails.
        if (statusCode.equals("200")) {
            // getJSONArray throws JSONException if data is absent or not an array, and then this
            // method sends no message.
            JSONArray jsonArray = rootObject.getJSONArray("data");
            printList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject tempObj = jsonArray.getJSONObject(i);
                PrintMpsDetailModel tempModel = new PrintMpsDetailModel();
                tempModel.setAwbNo(tempObj.optString("awb"));
                tempModel.setMpsNo(tempObj.optString("mps"));
                // originhubname goes into boxName and destinationhubname into productType, as the
                // setters are named.
                tempModel.setBoxName(tempObj.optString("originhubname"));
                tempModel.setProductType(tempObj.optString("destinationhubname"));

                printList.add(tempModel);
            }
            Message message = handler.obtainMessage();
            // The bundle from getData is already attached, so no setData call is needed before
            // sending.
            Bundle bundle = message.getData();
            bundle.putString("retnMSg", errorMsg);
            bundle.putParcelableArrayList("printList", printList);
            message.what = 100;
            handler.sendMessage(message);

        } else {
            //There was some error

            hasError = true;
            // hasError is set only in this branch, and the success branch leaves it as it was.
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", errorMsg);
            Message message = handler.obtainMessage();
            message.what = 110;
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {

        SaveMpsRequestModel model = (SaveMpsRequestModel) obj;

        JSONObject requestObject = new JSONObject();
        requestObject.put("awbnumber", model.getMpsNo());
        // parseInt throws NumberFormatException for a null or non-numeric stored trip id, and then
        // the body is not built.
        requestObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        // getAwbNo fills both totalmps and goodmps. The user id is sent as text in both
        // pickuseremail and pickuserid.
        requestObject.put("totalmps", model.getAwbNo());
        requestObject.put("goodmps", model.getAwbNo());
        requestObject.put("damagemps", model.getOriginCode());
        requestObject.put("collectionamount", model.getDestinationCode());
        requestObject.put("appointmentdate", model.getVehicleNo());
        requestObject.put("malldelivery", model.getRemarks());
        requestObject.put("pickuseremail",  AppUtils.getLoggedInUser(context).getUserId());
        requestObject.put("pickuserid", AppUtils.getLoggedInUser(context).getUserId());
        requestObject.put("totalphysicalweight", model.getTotalWeight());

        params = requestObject;
    }


}

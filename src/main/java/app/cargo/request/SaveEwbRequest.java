/*
 * Saves e-way bill details for an AWB in the current trip by POST and reports through a Handler.
 * On code 200 it sends what 4 with the server message, and for any other code it sends what 5 with
 * that message. onSuccess sends both messages itself, and onResponse adds nothing beyond the
 * superclass.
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
import com.selterix.unified_new_arch.cargo.models.GenerateMPSModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveEwbRequest extends CargoApiRequest implements NetworkCallbacks.ResponseListener<String> {

    public static final String TAG = "f.q.a.b.j.r";

    public Context context;
    public final Handler handler;

    public SaveEwbRequest(boolean isSilentCall,Context context , Handler handler) {
        super(isSilentCall, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context)+"api/cargotripmanagement/external/mobile/saveewbndetails");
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

         // The success branch leaves hasError unchanged, and only the failure branch sets it.
         if (statusCode.equals("200")) {
             Message msg=handler.obtainMessage();
             // getData attaches the bundle to the message, so retnMSg is sent without a setData
             // call.
             Bundle bundle=msg.getData();
             bundle.putString("retnMSg",errorMsg);
             msg.what=4;
             handler.sendMessage(msg);
        } else {
            //There was some error

            hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", errorMsg);
             Message msg=handler.obtainMessage();
             msg.what=5;
             msg.setData(bundle);
                 handler.sendMessage(msg);
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {

        GenerateMPSModel model = (GenerateMPSModel) obj;

        JSONObject requestObject = new JSONObject();
        requestObject.put("awbnumber", model.getMpsNumber());
        // Integer.parseInt throws NumberFormatException when the stored trip id is null or not
        // numeric. The same holds for the user id below, and in either case params is not set.
        requestObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        requestObject.put("totalinvoices",model.getTotalWeight());
        // Total pieces fill both totalmps and goodmps. Piece count goes to damagemps and total
        // weight to totalinvoices.
        requestObject.put("totalmps",model.getTotalPieces());
        requestObject.put("goodmps",model.getTotalPieces());
        requestObject.put("damagemps",model.getPieceCount());
        requestObject.put("pickuseremail", AppUtils.getLoggedInUser(context).getUserId());
        requestObject.put("pickuserid", Integer.parseInt(AppUtils.getLoggedInUser(context).getUserId()));

        params = requestObject;
    }


}

/*
 * Loads the list of SRs for the logged-in user's hub and posts it to a Handler. setParams sends
 * the hub id inside a JSON array. onSuccess maps each data element to an SR model with its start
 * and close-trip disable flags, or flags an error and posts what 40 on a non-200 code. onResponse
 * posts the list with what 10 when no error was flagged.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoSrModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSrListRequest extends CargoApiRequest
        implements Response.Listener<String> {

    public static final String TAG = "z";
    public final Handler handler;
    public Context context;
    /**
     * Null until a 200 reply is parsed; it is sent under sr_list.
     */
    public ArrayList<CargoSrModel> srList;

    public GetSrListRequest(boolean canceledOnTouchOutside, final Context context, final Handler handler) {
        super(canceledOnTouchOutside, context, Request.Method.POST, getBaseUrl(context)
                + "api/cargotripmanagement/external/mobile/getsrmob");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("sr_list", srList);
            // what 10 is this request's success code; the error code is 40.
            msg.what = 10;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        int code = jsonObject.optInt("code");
        String message = jsonObject.optString("message");

        // A missing or non-numeric code reads as 0 and is treated as a failure.
        if (code == 200) {

            srList = new ArrayList<>();
            JSONArray listArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject obj = listArray.getJSONObject(i);
                CargoSrModel cargoSrModel = new CargoSrModel();
                cargoSrModel.setUserId(obj.getString("userid"));
                cargoSrModel.setSrName(obj.getString("srname"));
                cargoSrModel.setEmpType(obj.getString("emptype"));
                cargoSrModel.setEmail(obj.getString("email"));
                // Both disable flags are read as ints, so a missing key throws JSONException.
                cargoSrModel.setStartDisable(obj.getInt("startdisable"));
                // closetripdisable is stored through setPelreNexDisable.
                cargoSrModel.setPelreNexDisable(obj.getInt("closetripdisable"));

                srList.add(cargoSrModel);
            }
        } else {
            hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", message);

            Message errorMsg = handler.obtainMessage();
            // what 40 tells the handler the SR list could not be loaded.
            errorMsg.what = 40;
            handler.sendMessage(errorMsg);
            errorMsg.setData(bundle);
        }

    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONArray hubArray = new JSONArray();
        // The hub id is wrapped in a one-element array because the body sends hubid as a JSON
        // array.
        hubArray.put(AppUtils.getHubDetails(context).getHubId());
        obj.put("hubid", hubArray);

        this.params = obj;
    }

}

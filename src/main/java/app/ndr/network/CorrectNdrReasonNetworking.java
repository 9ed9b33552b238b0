/*
 * Posts a shipment config id to the corrected-NDR-reason endpoint and turns the reply's data array
 * into NDRReasonModel entries, which onResponse sends to the Handler as message 3 under
 * correct_ndr_list. parseResponse rebuilds the list on every reply and sets hasError, which
 * onResponse tests after the superclass call before posting.
 */
package app.ndr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.NDRReasonModel;

import java.util.ArrayList;

import app.network.BaseJsonNetworking;
import app.ndr.model2.ShipmentConfigRequest;
import app.ui2.DialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorrectNdrReasonNetworking extends BaseJsonNetworking {
    public ArrayList<NDRReasonModel> ndrReasons;
    public Handler handler;

    public CorrectNdrReasonNetworking(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/get/corrected/ndrreasonlist");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("CorrectNDRReasonNetworking", "onResponse: " + response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.what = 3;
            message.getData().putParcelableArrayList("correct_ndr_list", ndrReasons);
            handler.sendMessage(message);
            Log.d("ndr reason list", response);
        }
    }

    @Override
    public void parseResponse(String jsonData) throws Exception {
        // Recreated for each reply, so a later response never adds to an earlier list.
        ndrReasons = new ArrayList<>();
        JSONObject object = new JSONObject(jsonData);
        String code = object.optString("code");
        String message = object.optString("message");
        // Code 200 maps each data entry's NDRCode to the reason code and its NDRReason to the
        // name; getString makes a missing NDRCode throw a JSONException, while a missing NDRReason
        // becomes an empty string.
        if (code.equals("200")) {
            hasError = false;
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                NDRReasonModel ndrReasonModel = new NDRReasonModel();
                ndrReasonModel.setReasonCode(jsonObject.getString("NDRCode"));
                ndrReasonModel.setReasonName(jsonObject.optString("NDRReason"));
                ndrReasons.add(ndrReasonModel);
            }
        } else if (code.equals("204")) {
            hasError = false;
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
        } else {
            hasError = true;
            throw new Exception(message);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // params is cast to ShipmentConfigRequest, so any other type fails with a
        // ClassCastException; the body holds only ShipmentConfigId.
        jsonObject.put("ShipmentConfigId", ((ShipmentConfigRequest) params).getShipmentConfigId());
        this.params = jsonObject;
        Log.d("CorrectNDRReasonNetworking", "setParams: " + this.params);
        Log.d("CorrectNDRReasonNetworking", "url: " + BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/get/corrected/ndrreasonlist");
    }



}

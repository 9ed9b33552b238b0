/*
 * Fetches SKU box types for a client and item by POST and hands them to a Handler as
 * SkuBoxDetailModel entries. onSuccess either flags the error and sends what 70 with errorMessage,
 * or builds skuBoxes. onResponse then sends what 60 with the list when hasError is clear.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.callbacks.NetworkCallbacks;
import app.cargo.common.CargoApiRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.models.SkuBoxDetailModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkuBoxListRequest extends CargoApiRequest implements NetworkCallbacks.ResponseListener<String> {

    public static final String TAG = "o";

    public ArrayList<SkuBoxDetailModel> skuBoxes;
    public final Handler handler;


    public SkuBoxListRequest(boolean isSilentCall, Context context, Handler handler) {
        super(isSilentCall, context, Request.Method.POST,
                CargoApiRequest.getBaseUrl(context)+"api/cargotripmanagement/external/mobile/getskuboxtypelist");
        this.handler = handler;
        this.isSilent=isSilentCall;
    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);

        Log.i(TAG, "onResponse: " + response);

        // This runs after the superclass has handled the reply, so only replies whose error flag
        // is clear at that point send the list.
        if(!hasError){
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("box_list", skuBoxes);
            msg.what = 60;
            handler.sendMessage(msg);
        }
    }


    @Override
    public void onSuccess(String response) throws JSONException {

        JSONObject responseObject = new JSONObject(response);
        // optInt turns a missing code into 0, which takes the error branch.
        int statusCode = responseObject.optInt("code");
        if (statusCode != 200) {
            //There was some error

            hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("errorMessage", responseObject.optString("message"));
            Message msg = handler.obtainMessage();
            msg.what = 70;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        else{
            // The success branch leaves hasError untouched, and skuBoxes is a new list for each
            // reply.
            skuBoxes = new ArrayList<>();

            JSONObject dataObject = responseObject.getJSONObject("data");
            JSONArray jsonArray = dataObject.getJSONArray("skuboxes");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObj = (JSONObject) jsonArray.get(i);
                SkuBoxDetailModel tempModel = new SkuBoxDetailModel();
                // boxtype fills the SKU code and hsn fills the description.
                tempModel.setSkuCode(tempObj.optString("boxtype"));
                tempModel.setBoxDescription(tempObj.optString("hsn"));
                // optDouble yields NaN for a missing or non-numeric value. Height is read from the
                // key heigth as it stands.
                tempModel.setLength(tempObj.optDouble("length"));
                tempModel.setWidth(tempObj.optDouble("width"));
                tempModel.setHeight(tempObj.optDouble("heigth"));
                tempModel.setWeight(tempObj.optDouble("weight"));
                skuBoxes.add(tempModel);
            }
        }

    }

    @Override
    public void setParams(Object obj) throws JSONException {
        SkuBoxDetailModel detailModel = (SkuBoxDetailModel) obj;

        JSONObject requestObject = new JSONObject();
        // Quantity is sent as clientid and box number as skuitem.
        requestObject.put("clientid", detailModel.getQuantity());
        requestObject.put("skuitem", detailModel.getBoxNo());
        params = requestObject;


    }
}

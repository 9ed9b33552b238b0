/*
 * Posts the SKU and box details of an FM shipment to the saveskudetails endpoint and reports the
 * reply to a Handler. setParams stores the SaveSkuRequestModel in skuModel and builds requestJson
 * from it, including a nested boxdimension object. onSuccess reads skuModel again when cancelFlag
 * is true. On code "200" the handler gets message 80 with cancelFlag, the server text under
 * "retnMSg" and a new model holding the returned unique reference number. Otherwise it gets
 * message 90 with the text, and hasError is set.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.models.SaveSkuRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the SKU details of a shipment on the current trip
 */
public class SaveSkuDetailsRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;
    public static final String TAG = "f.q.a.b.j.t";
    /**
     * setParams stores the model here so onSuccess can send the box count back for a cancel.
     */
    public SaveSkuRequestModel skuModel;
    public Boolean cancelFlag;
    public Context context;


    public SaveSkuDetailsRequest(boolean showProgress, Context context,
                                 Handler handler, Boolean cancelFlag) {
        // A POST; the fixed endpoint path is appended to the per-context base URL.
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/saveskudetails");

        this.handler = handler;
        this.context = context;
        this.cancelFlag = cancelFlag;

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);

    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Log.d(TAG, "parseJsonAndInsert: " + response);

        JSONObject rootObject = new JSONObject(response);
        String code = rootObject.optString("code");
        String msg = rootObject.optString("message");
        // equals is case-sensitive, unlike the equalsIgnoreCase checks in some sibling requests; a
        // missing code gives an empty string and takes the failure branch.
        if (code.equals("200")) {

            // getJSONObject throws JSONException if a 200 reply has no data object, and then no
            // message is sent; a missing uniquereferencenumber inside it becomes an empty string.
            JSONObject dataobject = rootObject.getJSONObject("data");
            SaveSkuRequestModel skuRequestModel = new SaveSkuRequestModel();
            skuRequestModel.setSkuName(dataobject.optString("uniquereferencenumber"));
            Message responseMsg = handler.obtainMessage();
            // getData lazily creates the Bundle attached to the message and returns it, so values
            // put into it travel without a setData call.
            Bundle bundle = responseMsg.getData();
            // cancelFlag is unboxed here, so it must not be null. In the cancel branch skuModel
            // must already be set by setParams or this throws.
            if (cancelFlag) {
                bundle.putBoolean("cancelFlag", cancelFlag);
                // quantity carries the same getBoxType value that setParams sent as noofboxes.
                bundle.putString("quantity", skuModel.getBoxType());
            } else {
                bundle.putBoolean("cancelFlag", cancelFlag);
            }
            bundle.putString("retnMSg", msg);
            bundle.putParcelable("unique_ref_number", skuRequestModel);

            responseMsg.what = 80;
            handler.sendMessage(responseMsg);
        } else {
            hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", msg);

            Message msg1 = handler.obtainMessage();
            msg1.what = 90;
            msg1.setData(bundle);
            handler.sendMessage(msg1);
        }

    }

    @Override
    public void setParams(Object object) throws JSONException {

        skuModel = (SaveSkuRequestModel) object;
        JSONObject requestObject = new JSONObject();
        requestObject.put("awbnumber", skuModel.getSkuCode());
        requestObject.put("tripid", TripPrefs.getCpTripId(context));
        requestObject.put("allocationtype", "FM");
        requestObject.put("uniquereferencenumber", skuModel.getSkuName());
        requestObject.put("sku", skuModel.getColor());
        requestObject.put("skutype", skuModel.getSize());
        // skuValue and otherboxvalue are always sent as "Other", whatever the model holds.
        requestObject.put("skuValue", "Other");
        requestObject.put("hsn", "null");
        requestObject.put("boxtype", skuModel.getBrand());
        requestObject.put("otherboxvalue", "Other");
        requestObject.put("otherboxtype", skuModel.getTag());
        requestObject.put("noofboxes", skuModel.getBoxType());
        JSONObject nestedObject = new JSONObject();
        // getDimension must not return null, or building the request throws before requestJson is
        // assigned.
        nestedObject.put("height", skuModel.getDimension().getHeight());
        nestedObject.put("length", skuModel.getDimension().getLength());
        nestedObject.put("breadth", skuModel.getDimension().getBreadth());
        requestObject.put("boxdimension", nestedObject);
        requestObject.put("phyweight", skuModel.getBoxCode());
        requestObject.put("skuaction", skuModel.getDescription());
        requestObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());

        requestJson = requestObject;
        Log.d(TAG, "setParams: " + requestObject);


    }
}

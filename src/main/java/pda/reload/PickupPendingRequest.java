/*
 * Fetches the shipments awaiting pickup at the user's hub and sends them to a Handler as a
 * parcelable list. setParams posts the API key and hub ID. parseResponse turns each array element
 * into a ReloadInscanSummeryModel, reusing that summary model's fields for pickup data, and stops
 * at the first element whose ReturnMessage is not "Successful". onResponse then posts message code
 * 50 under the key "picjuppendinglist".
 */
package pda.reload;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;
import pda.models.ReloadInscanSummeryModel;

public class PickupPendingRequest extends ApiRequest {

    public static final String endpoint = ApiUrls.getElvaVioShipmentsPath();
    public String tag = PickupPendingRequest.class.getSimpleName();
    public final Handler handler;
    public ArrayList<ReloadInscanSummeryModel> pickupList;
    /**
     * Holds the model being filled in the loop; after a parse it refers to the last entry built.
     */
    public ReloadInscanSummeryModel currentModel;

    public PickupPendingRequest(boolean showSpinner, FragmentActivity context, Handler handler) {
        super(showSpinner, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void onResponse(String responseString) {
        super.onResponse(responseString);
        Log.d(tag,"onResponse: " +responseString);
        Message msg = handler.obtainMessage();
        // This message is posted without checking hasError, so when parseResponse stopped on a
        // failing entry the list holds only the entries before it.
        msg.getData().putParcelableArrayList("picjuppendinglist",pickupList);
        msg.what = 50;
        handler.sendMessage(msg);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        hasError = false;
        JSONArray jsonArr = new JSONArray(response);
        // A fresh list is made for each parse, so results from an earlier response never carry
        // over.
        pickupList = new ArrayList<>();
        for (int i = 0; i< jsonArr.length();i++){
            currentModel = new ReloadInscanSummeryModel();
            JSONObject currentObject = jsonArr.getJSONObject(i);
            // Each entry carries its own ReturnMessage, and one that is not "Successful" aborts
            // the whole parse. With three entries and the second failing, only the first ends up
            // in pickupList.
            if (!currentObject.optString("ReturnMessage").equals("Successful")) {
                hasError = true;
                throw new Exception(currentObject.optString("ReturnMessage"));

            } else {
                hasError = false;
                // The shipping ID, pickup ID and vendor name go into total shipments, warehouse, company.
                currentModel.setTotalShipments(currentObject.optString("ShippingID"));
                currentModel.setWareHouseName(currentObject.optString("PickUpId"));
                currentModel.setCompanyName(currentObject.optString("VendorName"));
                pickupList.add(currentModel);
            }
        }
        Log.d(tag,"reloadPickupPendingList: " + pickupList);
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("XBkey", ApiUrls.getApiKey());
        params.put("HubID", AppPreferences.getInstance(context).getHubId());
        this.params = params;
        Log.d(tag,"URL " + ApiUrls.getPdaBaseUrlNew(context) + endpoint);
    }
}

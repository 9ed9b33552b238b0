/*
 * Fetches the shipments assigned to one delivery user at the stored hub and hands them to the
 * caller's Handler as a parcelable list. setParams takes the delivery user id, or the string
 * "null" to send a JSON null, and fixes Status to "10". parseResponse walks the array and builds
 * one PendingShipListCreateDRSModel per entry. The first entry whose ReturnMessage is not
 * "Successful" stops the whole parse with an exception. onResponse posts message 2 with the list
 * under "assignshipindrs" only when hasError stayed false.
 */
package app.request.delivery;

import android.content.Context;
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
import com.android.volley.Request;
import pda.models.CreateDRSModel.PendingShipListCreateDRSModel;

public class AssignedShipmentListRequest extends ApiRequest {
    public final Handler handler;
    public static final String assignedPath = ApiUrls.getShipmentsToAssignDeliveryBoyPath();
    public static final String TAG = AssignedShipmentListRequest.class.getSimpleName();
    /**
     * Rebuilt on every parse; after an error it holds only the entries read before the loop
     * stopped.
     */
    public ArrayList<PendingShipListCreateDRSModel> shipments;

    public AssignedShipmentListRequest(boolean showProgress,
                                       Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls
                .getPdaBaseUrlNew(context) + assignedPath);
        this.handler = handler;

    }

    @Override
    public void onResponse(String response) {
        Log.d("asgnshiplist", response);
        super.onResponse(response);
        // No post when parsing flagged an error, so the receiver never gets a partial list through
        // message 2.
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("assignshipindrs", shipments);
            message.what = 2;
            handler.sendMessage(message);
        }
    }


    @Override
    public void parseResponse(String response) throws Exception {
        shipments = new ArrayList<PendingShipListCreateDRSModel>();
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Unlike optString, getString throws JSONException when ReturnMessage is missing.
            String statusMessage=jsonObject.getString("ReturnMessage");
            // An empty result is reported two ways: message 3 goes to the handler, and an
            // exception is also thrown.
            if(statusMessage.equals("Data Not Found")){
                hasError=true;
                handler.sendEmptyMessage(3);
                throw new Exception(statusMessage);

            }else if(statusMessage.equals("Successful")){
                hasError = false;
                PendingShipListCreateDRSModel shipment = new PendingShipListCreateDRSModel();
                shipment.setShippingId(jsonObject.optString("ShippingID"));
                shipment.setPoId(jsonObject.optString("POID"));
                shipment.setShippingDate(jsonObject.optString("ShippingDate"));
                shipment.setNetPayment(jsonObject.optString("NetPayment"));
                shipment.setPendingDays(jsonObject.optString("PendingDays"));
                shipment.setTotalAttempts(jsonObject.optString("TotalAttempts"));
                shipment.setLastDeliveryStatus(jsonObject.optString("LastDeliveryStatus"));
                shipments.add(shipment);
           // Logs the whole list built so far, once per entry.
           Log.d("assignshipmentListInDRS", shipments.toString());
            }else {
                hasError = true;
                // Throws with the whole raw response, not the single entry's message.
                throw new Exception(response);
            }
        }



    }

    @Override
    public void setParams(Object t) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("XBkey", ApiUrls.getApiKey());
        // The literal string "null" means no user and is sent as JSON null rather than as text.
        // Example: "null" gives DeliveryUserID:null, and "42" gives DeliveryUserID:"42".
        if (t.equals("null")) {
            params.put("DeliveryUserID", JSONObject.NULL);
        } else {
            params.put("DeliveryUserID", t);
        }

        params.put("UserHubID", AppPreferences.getInstance(context).getHubId());
        // Sent as the string "10", not as a number.
        params.put("Status", "10");
        this.params = params;
        // the API key is left out of the log
        JSONObject loggedParams = new JSONObject(this.params.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
        Log.d(TAG, "url: " + ApiUrls
                .getPdaBaseUrlNew(context) + assignedPath);
    }
}

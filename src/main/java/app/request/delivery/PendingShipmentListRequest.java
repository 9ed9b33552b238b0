/*
 * Fetches the pending-shipment list for the stored hub and hands it to the caller's Handler.
 * setParams sends only the key and UserHubID. parseResponse requires every array entry to carry
 * ReturnMessage "Successful" and turns each into a PendingShipListCreateDRSModel. onResponse posts
 * message 1 with the list under "pendingshipmentindrs" when no error was flagged.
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

public class PendingShipmentListRequest extends ApiRequest {
    public final Handler handler;
    public static final String pendingPath = ApiUrls.getPendingShipmentsForScannerPath();
    public static final String TAG = PendingShipmentListRequest.class.getSimpleName();
    /**
     * Rebuilt from scratch on every parse.
     */
    public ArrayList<PendingShipListCreateDRSModel> pendingShipments;

    public PendingShipmentListRequest(boolean showProgress, Context context,
                                      Handler handler) {
        super(showProgress, context, Request.Method.POST,
                ApiUrls.getPdaBaseUrlNew(context) + pendingPath);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        Log.d("pendnglstdrs", response);
        super.onResponse(response);
        // No message 1 is posted after an error reply.
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("pendingshipmentindrs", pendingShipments);
            message.what = 1;
            handler.sendMessage(message);
        }
    }


    @Override
    public void parseResponse(String response) throws Exception {
        pendingShipments = new ArrayList<PendingShipListCreateDRSModel>();
        JSONArray jsonArray = new JSONArray(response);
        // An empty array gives an empty list, and this method leaves hasError unchanged.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // optString gives "" when ReturnMessage is missing; that fails the check below and
            // throws with an empty message.
            String statusMessage = jsonObject.optString("ReturnMessage");
            if (statusMessage.equals("Successful")) {
                hasError = false;
                PendingShipListCreateDRSModel shipment = new PendingShipListCreateDRSModel();
                shipment.setShippingId(jsonObject.optString("ShippingID"));
                shipment.setPoId(jsonObject.optString("POID"));
                shipment.setShippingDate(jsonObject.optString("ShippingDate"));
                shipment.setNetPayment(jsonObject.optString("NetPayment"));
                shipment.setPendingDays(jsonObject.optString("PendingDays"));
                // Attempts and last status come from SRDeliveryAttempts and SRLastAttempStatus
                // here. AssignedShipmentListRequest reads TotalAttempts and LastDeliveryStatus
                // into the same setters.
                shipment.setTotalAttempts(jsonObject.optString("SRDeliveryAttempts"));
                shipment.setLastDeliveryStatus(jsonObject.optString("SRLastAttempStatus"));
                pendingShipments.add(shipment);
                Log.d("pendinShipmentListInDRS", pendingShipments.toString());
            } else {
                hasError = true;
               // The first unsuccessful entry stops the loop. Entries before it stay in the list
               // but are not posted, because hasError is now true.
               throw new Exception(statusMessage);

            }
        }

    }

    @Override
    public void setParams(Object t) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("XBkey", ApiUrls.getApiKey());
        params.put("UserHubID", AppPreferences.getInstance(context).getHubId());
        // The argument t plays no part in the body.
        this.params = params;
        // the API key is left out of the log
        JSONObject loggedParams = new JSONObject(this.params.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
        Log.d(TAG, "url: " + ApiUrls
                .getPdaBaseUrlNew(context) + pendingPath);
    }
}

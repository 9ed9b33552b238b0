/*
 * Books a call for a shipment through a GET request whose query string carries the agent number,
 * AWB, logged-in user id as AdminID, customer number and both client ids. The constructor stores
 * these inputs so parseResponse and setParams can rebuild the same URL for logging. parseResponse
 * maps the ReturnCode to a filled CallBookModel or an error path and sets hasError, and onResponse
 * posts the model to the handler only when hasError is false.
 */
package app.ndr.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.CallBookModel;

import app.helpers.AppUtils;
import app.helpers.LogFileHelper;
import app.network.BaseNetworking;
import app.ui2.DialogHelper;

import org.json.JSONObject;

public class CallBookRequest extends BaseNetworking {

    public final Handler handler;
    public static final String TAG = TmpNdrCountRequest.class.getSimpleName();
    public String agentNumber;
    public String awbNumber;
    public String newClientId;
    public String clientId;
    public String customerNumber;
    public CallBookModel callBookModel;

    public CallBookRequest(boolean showProgress, Context context, Handler handler, String agentNumber, String AWB, String newClientID, String clientID, String customerNumber) {
        // Values are concatenated as given; for agentNumber 9000 and AWB A1 the query begins
        // ?agentNumber=9000&AWB=A1&AdminID= followed by the logged-in user's id.
        super(showProgress, context, Request.Method.GET, BaseNetworking.getBaseUrl(context) + "?agentNumber=" + agentNumber + "&AWB=" + AWB + "&AdminID=" + AppUtils.getLoggedInUser(context).getUserId() + "&customerNumber=" + customerNumber + "&clientID=" + clientID + "&newClientID=" + newClientID, true);
        this.handler = handler;
        this.agentNumber=agentNumber;
        this.awbNumber=AWB;
        this.newClientId=newClientID;
        this.clientId=clientID;
        this.customerNumber=customerNumber;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        String url = BaseNetworking.getBaseUrl(context) + "?agentNumber=" + agentNumber + "&AWB=" + awbNumber + "&AdminID=" + AppUtils.getLoggedInUser(context).getUserId() + "&customerNumber=" + customerNumber + "&clientID=" + clientId + "&newClientID=" + newClientId;
        Log.d(TAG, "parseJsonAndInsert: " + result);
        LogFileHelper.writeLog(url, "",result, context);
        // Recreated on every parse, so a reply other than "100" leaves an empty model rather than
        // an earlier booking.
        callBookModel = new CallBookModel();
        JSONObject jsonObject = new JSONObject(result);
        // ReturnCode is compared as a string; optString yields an empty string when the key is
        // missing, which falls through to the throwing branch.
        String status = jsonObject.optString("ReturnCode");
        String msg = jsonObject.optString("ReturnMessage");

        if (status.equals("100")) {
            hasError = false;
            callBookModel.setPilotNumber(jsonObject.optString("PilotNumber"));
            callBookModel.setBookingId(jsonObject.optString("BookingId"));
        } else if (status.equals("103")) {
            hasError = true;
            // This branch only shows a snackbar: hasError stops onResponse from posting, so the
            // handler receives nothing.
            DialogHelper.showSnackbar(context, "Alert", msg, "ok", null, null, false, true);
        } else if (status.equals("102")) {
            hasError = true;
            // Signals the handler with what 6 and no data; onResponse then sends nothing more
            // because hasError is true.
            Message msg1 = handler.obtainMessage();
            msg1.what = 6;
            handler.sendMessage(msg1);
            Log.d("CALL_BOOk_ Sever Down ", result);
        } else {
            hasError = true;
            throw new Exception(msg);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            // Carries the model built in parseResponse, holding PilotNumber and BookingId, under
            // the key call_book_result with what 2.
            msg.getData().putParcelable("call_book_result", callBookModel);
            handler.sendMessage(msg);
            Log.d("client list", response);
        }
    }

    @Override
    public void setParams(Object postData) {
        String url = BaseNetworking.getBaseUrl(context) + "?agentNumber=" + agentNumber + "&AWB=" + awbNumber + "&AdminID=" + AppUtils.getLoggedInUser(context).getUserId() + "&customerNumber=" + customerNumber + "&clientID=" + clientId + "&newClientID=" + newClientId;
        Log.d(TAG, "url: " + url);
    }
}

/*
 * Fetches call-book data for an agent and AWB with a GET request, parses the reply into a
 * CallBookModel and posts it to the caller's Handler as message 2 under call_book_response.
 * parseResponse sets hasError from the reply's ReturnCode, and onResponse tests that flag after
 * the superclass call before it posts anything. The params body holds only the API key.
 */
package app.ndr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.CallBookModel;

import app.helpers.AppUtils;
import app.network.BaseNetworking;
import app.ApiUrls;
import app.ui2.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CallBookNetworking extends BaseNetworking {
    public CallBookModel callBookModel;
    public Handler handler;

    public CallBookNetworking(boolean showProgress, Context context, Handler handler, String agentNumber, String awbNumber) {
        // The query string is joined by plain concatenation: agent 555 and AWB X1 give
        // ?agentNumber=555&AWB=X1&AdminID= followed by the logged-in user's admin id.
        super(showProgress, context, Request.Method.GET, BaseNetworking.getBaseUrl(context) + "?agentNumber=" + agentNumber + "&AWB=" + awbNumber + "&AdminID=" + AppUtils.getLoggedInUser(context).getAdminId(), true);
        this.handler = handler;

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("CallBookNetworking", "onResponse: " + response);
        // Only a reply that left hasError false is posted, so code 103 or a thrown failure sends
        // no message.
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.what = 2;
            message.getData().putParcelable("call_book_response", callBookModel);
            handler.sendMessage(message);
            Log.d("client list", response);
        }
    }

    @Override
    public void parseResponse(String jsonData) throws Exception {
        callBookModel = new CallBookModel();
        JSONObject object = new JSONObject(jsonData);
        String code = object.optString("ReturnCode");
        String message = object.optString("ReturnMessage");
        // ReturnCode is compared as text; 100 fills the model with PilotNumber as its code and
        // BookingId as its name, and optString gives empty strings for absent fields.
        if (code.equals("100")) {
            hasError = false;
            String agentNumber = object.optString("PilotNumber");
            String awbNumber = object.optString("BookingId");
            callBookModel.setCallBookCode(agentNumber);
            callBookModel.setCallBookName(awbNumber);

        } else if (code.equals("103")) {
            hasError = true;
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
        } else {
            hasError = true;
            // Any other code, including an absent one read as an empty string, throws with the
            // server message.
            throw new Exception(message);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The log line that follows prints a mask in place of the key.
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        this.params = jsonObject;
        Log.d("CallBookNetworking", "setParams: XBkey=***");
        Log.d("CallBookNetworking", "url: " + ApiUrls.getPdaBaseUrlNew(context));
    }

}

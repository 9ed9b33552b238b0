/*
 * Sends a POST to offloadParentChildMPSFromList for one child piece and reports the outcome to the
 * caller's Handler directly from parseResponse. setParams must run first, since it builds the body
 * from a GetOffloadItemListModel plus the current hub and the logged-in user. Codes 100 and 101
 * each post a message whose what equals the code. Any other code throws with the server's message.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.GetOffloadItemListModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;

public class OffloadParentChildRequest extends BaseRequest {
    public String TAG = PaperlessBagSave.class.getSimpleName();
    public final Handler handler;
    public int resultCode;
    public String returnMessage;

    public OffloadParentChildRequest(boolean toShowProgressBar, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, toShowProgressBar, context, Request.Method.POST, getBaseUrl(context) + "offloadParentChildMPSFromList");
        this.handler = handler;
    }

    @Override
    public void onResponse(String responseObject) {
        super.onResponse(responseObject);
        Log.d(TAG, "onResponse: " + responseObject);
    }



    @Override
    public void parseResponse(String strResponce) throws Exception {
        JSONObject jsonObject = new JSONObject(strResponce);
        resultCode = jsonObject.optInt("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");

        // Both 100 and 101 leave hasError false and carry ReturnMessage under "retnMSg". The
        // receiver can tell them apart only by what.
        if (resultCode == 100) {
            hasError = false;
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 100;
            handler.sendMessage(message);
        } else if (resultCode == 101) {
            hasError = false;
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 101;
            handler.sendMessage(message);
        }
        else {
            hasError = true;
            // These codes post no handler message; the exception text is the server's
            // ReturnMessage.
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object o) throws JSONException {
        JSONObject json = new JSONObject();
        // The cast throws ClassCastException unless o is a GetOffloadItemListModel.
        GetOffloadItemListModel offloadItemListModel = (GetOffloadItemListModel) o;
        json.put("CurrentHubId", AppUtils.getHubDetails(context).getHubId());
        json.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());
        json.put("PaperBagNo", offloadItemListModel.getParentBagNo());
        // ParentAWB takes the model's ParentMPSSuccess value rather than its parent piece, and
        // ChildMPS takes its shipping id.
        json.put("ParentAWB", offloadItemListModel.getParentMPSSuccess());
        json.put("ChildMPS", offloadItemListModel.getShippingId());
        json.put("ConnectionScheduleMasterId", offloadItemListModel.getConnectionScheduleMasterId());

        requestParams = json;
        Log.d(TAG, "setParams: " + requestParams);

    }
}

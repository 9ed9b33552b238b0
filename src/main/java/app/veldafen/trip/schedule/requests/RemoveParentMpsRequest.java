/*
 * Asks the server, by POST, to remove one parent piece from a paper bag, and reports the result to
 * the caller's Handler. Every message comes from parseResponse: code 100 posts what 100, and code
 * 101 posts what 90. Other codes show the server's message in a snackbar. Each case also logs an
 * analytics event.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.PaperWorkInScanModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;

public class RemoveParentMpsRequest  extends BaseRequest  {
    public String TAG = RemoveParentMpsRequest.class.getSimpleName();
    public final Handler handler;
    public int resultCode;
    public String returnMessage;

    public RemoveParentMpsRequest(boolean toShowProgressBar, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, toShowProgressBar, context, Request.Method.POST, getBaseUrl(context) + "removeParentMPS");
        this.handler = handler;
    }



    @Override
    public void parseResponse(String strResponce) throws JSONException {
        JSONObject jsonObject = new JSONObject(strResponce);
        resultCode = jsonObject.optInt("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");

        if (resultCode == 100) {
            hasError = false;
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 100;
            handler.sendMessage(message);
            AnalyticsLogger.logEvent("Network connection schedule paperless inscan remove success","","",context);
        } else if (resultCode == 101) {
            // Code 101 counts as an error for hasError, yet it still reaches the handler as what
            // 90.
            hasError = true;
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 90;
            handler.sendMessage(message);
            AnalyticsLogger.logEvent("Network connection schedule paperless inscan remove details not found","","",context);

        }
        else {
            hasError = true;
            DialogHelper.showSnackbar(context, context.getString(R.string.error), returnMessage, null, null, null, false, true);
            AnalyticsLogger.logEvent("Network connection schedule paperless inscan remove fail","","",context);

        }
    }

    @Override
    public void setParams(Object o) throws JSONException {
        JSONObject json = new JSONObject();
        // o must be a PaperWorkInScanModel. Its paper number is sent as parentMPS and its parent
        // bag number as paperBagNo, with the stored email as modifiedBy.
        PaperWorkInScanModel paperWork = (PaperWorkInScanModel) o;
        json.put("parentMPS", paperWork.getPaperNo());
        json.put("paperBagNo", paperWork.getParentBagNo());
        json.put("modifiedBy", AppPreferences.getInstance(context).getEmail());
        requestParams = json;
        Log.d(TAG, "setParams: " + requestParams);

    }
}

/*
 * Looks up the parent pieces recorded against one paper bag number, builds a PaperWorkInScanModel
 * for each, and reports to the caller's Handler. Code 100 fills paperWorkInScanList and leaves
 * hasError false, so onResponse posts what 30 with the list. Code 101 posts what 80 straight from
 * parseResponse and sets hasError, which keeps onResponse silent. Other codes show the server's
 * message in a snackbar. Every outcome is also logged as an analytics event.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.PaperWorkInScanModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.PaperworkModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

public class PaperWorkDetailsRequest extends BaseRequest {

    public final Handler handler;
    public String TAG = PaperWorkDetailsRequest.class.getSimpleName();
    public int resultCode;
    public String returnMessage;
    public ArrayList<PaperWorkInScanModel> paperWorkInScanList;


    public PaperWorkDetailsRequest(boolean toShowProgressBar, androidx.fragment.app.FragmentActivity context,
                                                          Handler handler) {
        super(true, toShowProgressBar, context, Request.Method.POST, getBaseUrl(context)
                + "getPaperWorkDetailsByPaperBagNo");
        this.handler = handler;
    }

    @Override
    public void onResponse(String responseObject) {
        super.onResponse(responseObject);
        Log.d(TAG, "onResponse: " + responseObject);
        // Only the code-100 path reaches this point with hasError false. The message carries
        // ReturnMessage and the list under "inscan_mps_bag_list".
        if (!hasError) {
            Message message = handler.obtainMessage();
            Bundle b = message.getData();
            b.putString("retnMSg", returnMessage);
            b.putParcelableArrayList("inscan_mps_bag_list", paperWorkInScanList);
            message.what = 30;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String strResponce) throws JSONException {
        JSONObject jsonObject = new JSONObject(strResponce);
        resultCode = jsonObject.optInt("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");

        if (resultCode == 100) {
            hasError = false;
            // getJSONArray throws JSONException when ResponseData is missing or not an array.
            JSONArray jsonArray = jsonObject.getJSONArray("ResponseData");

            paperWorkInScanList = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    PaperWorkInScanModel paperWorkInScanModel = new PaperWorkInScanModel();
                    paperWorkInScanModel.setParentBagNo(data.optString("parentbagno"));
                    paperWorkInScanModel.setPaperNo(data.optString("paperno"));
                    paperWorkInScanModel.setReason(data.optString("reason"));
                    paperWorkInScanModel.setStatus(data.optString("parentmpsstatus"));
                    // the model has no setters for these; a missing NPSCount stays null
                    paperWorkInScanModel.npsCount = data.has("NPSCount") ? data.optInt("NPSCount") : null;
                    // Weight falls back to 0 when missing or non-numeric, unlike NPSCount, which
                    // keeps a missing value as null.
                    paperWorkInScanModel.weight = data.optDouble("Weight", 0);
                    paperWorkInScanList.add(paperWorkInScanModel);
                }
            }
            AnalyticsLogger.logEvent("Network connection schedule inscan list success","","",context);


        }
        else if (resultCode == 101) {
            // hasError is set true for this handled not-found case, which stops onResponse from
            // also posting what 30.
            hasError = true;
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 80;
            handler.sendMessage(message);
            AnalyticsLogger.logEvent("Network connection schedule inscan list details not found","","",context);

        }

        else {
            hasError = true;
            DialogHelper.showSnackbar(context, context.getString(R.string.error), returnMessage, null, null, null, false, true);
            AnalyticsLogger.logEvent("Network connection schedule inscan list fail","","",context);

        }

    }

    @Override
    public void setParams(Object o) throws JSONException {
        JSONObject json = new JSONObject();
        // The body holds only the bag number. o must be a PaperworkModel or the cast fails.
        json.put("paperBagNo", ((PaperworkModel) o).getBagNo());
        requestParams = json;
        Log.d(TAG, "setParams: " + requestParams);

    }
}

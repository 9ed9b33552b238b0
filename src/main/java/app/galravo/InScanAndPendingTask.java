/*
 * Posts a scan-list query built from ScanListParams and, on success, hands the parsed bag list to
 * a Handler. parseResponse fills the bagList, listType and bagStatus fields. onResponse reads
 * those same fields after the base class has run and sends message 150 only when hasError is
 * false. The list type in the reply decides which JSON key supplies each bag number. Any result
 * code other than 100 shows an error snackbar instead of throwing.
 */
package app.galravo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.veldafen.models.ScanListParams;
import app.network.BaseRequest;
import app.ui2.DialogHelper;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.galraVo.models.InScanModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InScanAndPendingTask extends BaseRequest {

    public final Handler handler;
    /**
     * Replaced with a fresh list on each code-100 reply; otherwise it keeps whatever an earlier
     * parse left, or null.
     */
    public ArrayList<InScanModel> bagList;
    public String bagStatus, listType;

    public InScanAndPendingTask(boolean isFingerPrintSet, Context context, Handler handler) {
        super(isFingerPrintSet, context, Request.Method.POST, BaseRequest.getBaseUrl(context) + "getInScanAndPendingList");
        this.handler = handler;
    }

    @Override
    public void setParams(Object request) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        ScanListParams model = (ScanListParams) request;
        jsonObject.put("ConnectionScheduleMasterId", model.getConnectionScheduleMasterId());
        jsonObject.put("CurrentHubId", model.getCurrentHubId());
        jsonObject.put("Status", model.getStatus());
        jsonObject.put("ListType", model.getListType());
        this.params = jsonObject;
        Log.d("GetInScanAndPendingList", "setParams: " + params);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("GetInScanAndPendingList", "onResponse: " + response);
        // parseResponse sets hasError to false on code 100 and to true on any other code, so a
        // failed reply sends nothing from here.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle data = msg.getData();
            data.putParcelableArrayList("ecom_bag_list", bagList);
            data.putString("bag_list_type", listType);
            data.putString("bagstaus", bagStatus);
            msg.what = 150;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject responseObject = new JSONObject(response);
        int resultCode = responseObject.optInt("ResultCode");
        String returnMessage = responseObject.optString("ReturnMessage");
        // Both values are read before the switch, so they are updated even for failed replies;
        // optString gives an empty string when a key is absent.
        listType = responseObject.optString("ListType");
        bagStatus = responseObject.optString("BagStatus");
        switch (resultCode) {
            case 100:
                hasError = false;
                bagList = new ArrayList<>();
                // getJSONArray throws JSONException when ResponseData is missing or not an array,
                // which ends parsing with bagList already reset to an empty list.
                JSONArray jsonArray = responseObject.getJSONArray("ResponseData");
                InScanModel scm;
                for (int i = 0; i < jsonArray.length(); i++) {
                    scm = new InScanModel();
                    // Example: a ListType of "cargo" matches case-insensitively and takes
                    // ParentMPS as the bag number; any other value, including an empty one, takes
                    // bagno.
                    if (listType.equalsIgnoreCase("Cargo")) {
                        scm.setBagNo(jsonArray.getJSONObject(i).optString("ParentMPS"));
                    } else {
                        scm.setBagNo(jsonArray.getJSONObject(i).optString("bagno"));
                    }
                    scm.setStatus(jsonArray.getJSONObject(i).optString("Status"));
                    scm.setFinalDestinationId(jsonArray.getJSONObject(i).optInt("FinalDestinationID"));
                    bagList.add(scm);
                }
                break;

            // The failure is shown to the user directly through a snackbar built from the server's
            // ReturnMessage, and the method returns normally rather than throwing.
            default:
                hasError = true;
                DialogHelper.showSnackbar(context,
                        context.getString(R.string.error),
                        returnMessage,
                        null,
                        null,
                        null,
                        false,
                        true);

                break;
        }

    }
}

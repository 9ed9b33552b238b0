/*
 * Lists the AWBs that still have unscanned MPS in a batch at the current hub and posts them to a
 * UI Handler. setParams sends the String batch id and the hub id. parseResponse decides success
 * from a count field rather than a status code and builds pendingList from the data array.
 * onResponse then posts that list with what 20 when hasError is false.
 */
package app.lanvarel.batch.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseScanRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.PendingMPSlistModel;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;

public class NotScannedMpsRequest extends BaseScanRequest {
    private static final String TAG = NotScannedMpsRequest.class.getSimpleName();
    private final Handler handler;
    private ArrayList<PendingMPSlistModel> pendingList;

    public NotScannedMpsRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        // This is the shorter base constructor, without the leading true flag.
        super(isHubSync, context, Request.Method.POST, getBaseUrl(context) + "notScannedMpsCount");
        this.handler = uiHandler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("pendinglist", pendingList);
            message.what = 20;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String jsonResponse) throws Exception {
        super.parseResponse(jsonResponse);
        JSONObject data = new JSONObject(jsonResponse);
        // A missing count reads as 0 and is treated the same as an empty result: an error with the
        // fixed text Data not found.
        int counts = data.optInt("count");
        if (counts == 0) {
            hasError = true;
            throw new Exception("Data not found");
        } else {
            hasError = false;
            // Any non-zero count needs a data array here; getJSONArray throws if it is absent.
            JSONArray jsonArray = data.getJSONArray("data");
            pendingList = new ArrayList<>();
            // The loop follows the array length, not count, so count only gates the branch. For
            // example, count 5 with a 3-item array yields 3 entries.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonValue = jsonArray.getJSONObject(i);
                PendingMPSlistModel item = new PendingMPSlistModel();
                item.setAwbNo(jsonValue.optString("awbId"));
                // The pending count is read as an int and then stored as text, so a missing value
                // becomes "0".
                item.setPendingMPSCount(String.valueOf(jsonValue.optInt("pendingMpsCount")));
                pendingList.add(item);
            }
            Log.d(TAG, "pendingList: " + pendingList);
        }


    }

    @Override
    public void setParams(Object object) throws JSONException {
        super.setParams(object);
        String batchId = (String) object;
        JSONObject jsonObjectParam = new JSONObject();
        jsonObjectParam.put("batchid", batchId);
        jsonObjectParam.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        requestBody = jsonObjectParam;
        Log.d(TAG, "setParams: " + jsonObjectParam);
    }
}

/*
 * Submits proof of handover for an AWB: receiver name and mobile, proof image URLs and, for the
 * allocation type equal to R.string.key_lm, the receiver's ID proof entries. setParams must be
 * given HandoverPostParams and builds the whole body, including the signed-in user's hub id and
 * email. onSuccess sends message 30 for a "200" code or 35 otherwise, each with the server text
 * under "res_msg". If the reply is not valid JSON, onSuccess logs the error and, when showErrors
 * is set, shows it in a dialog; the Handler then gets no message.
 */
package app.handover.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.PodDocImageModel;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveHandoverProofRequest extends CargoApiRequest implements Response.Listener<String> {

    public final Handler handler;
    public boolean pending;


    public SaveHandoverProofRequest(boolean showErrors, Context context, Handler handler) {
        super(showErrors, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/saveproofofhandover");
        new ArrayList<>();
        this.handler = handler;
        // self-assignment: the flag keeps its default value
        this.pending = pending;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String json_response) {
        try {
            JSONObject jsonObject = new JSONObject(json_response);
            // For digits equalsIgnoreCase acts as equals, so this matches "200" or a numeric 200
            // that optString turns into "200".
            if (jsonObject.optString("code").equalsIgnoreCase("200")) {
                Message msg = handler.obtainMessage();
                // A new Bundle is attached, so the message carries only res_msg.
                Bundle data = new Bundle();
                data.putString("res_msg", jsonObject.optString("message"));
                msg.setData(data);
                msg.what = 30;
                handler.sendMessage(msg);
            } else {
                Message msg = handler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("res_msg", jsonObject.optString("message"));
                msg.setData(data);
                msg.what = 35;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            if (showErrors) {
                // The exception text is shown with OK and Cancel labels and no click listener.
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), e.getLocalizedMessage(), context.getString(R.string.ok), context.getString(R.string.cancel), null);

            }
        }
    }

    @Override
    public void setParams(Object requestObject) throws JSONException {

        // setParams builds the request body here and expects HandoverPostParams.
        HandoverPostParams postParams = (HandoverPostParams) requestObject;
        JSONObject object = new JSONObject();
        object.put("awb", postParams.getAwb());
        object.put("receivermobile", postParams.getFtcconsigneephone());
        object.put("allocationtype", postParams.getAllocationType());
        // Hub id here comes from the logged-in user, whereas the AWB lookup and MPS scan read it
        // from the stored hub details.
        object.put("hubid", AppUtils.getLoggedInUser(context).getHubId());

        object.put("receivername", postParams.getReceiverName());
        object.put("lastmodifiedby", AppPreferences.getInstance(context).getEmail());

        // Gson's JsonArray is written with toString(), so "pohurl" holds a string that contains a
        // JSON array, e.g. URLs a and b give "[\"a\",\"b\"]", not a nested array.
        JsonArray podUrlArray = new JsonArray();
        // getPodUrlList() must not be null, since the enhanced for loop would throw; an empty list
        // sends "[]".
        for (String url : postParams.getPodUrlList()) {
            podUrlArray.add(url);
        }

        object.put("pohurl", podUrlArray.toString());

        // Only this allocation type sends ID proofs; for others, "pohidproof" is left out of the
        // body entirely.
        if (postParams.getAllocationType().equals(context.getString(R.string.key_lm))) {
            JSONArray ids = new JSONArray();
            JSONObject obj;
            // Each entry is cast to PodDocImageModel, so the list may hold only that type: image
            // id goes to idname, path to image and name to idnumber.
            for (int i = 0; i < postParams.getDocUrlsList().size(); i++) {
                obj = new JSONObject();
                obj.put("idname", ((PodDocImageModel) postParams.getDocUrlsList().get(i)).getImageId());
                obj.put("image", ((PodDocImageModel) postParams.getDocUrlsList().get(i)).getImagePath());
                obj.put("idnumber", ((PodDocImageModel) postParams.getDocUrlsList().get(i)).getImageName());
                ids.put(obj);
            }

            object.put("pohidproof", ids);
        }

        requestBody = object;

    }

}

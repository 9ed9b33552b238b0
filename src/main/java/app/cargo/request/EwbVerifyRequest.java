/*
 * Checks an e-way bill against the server for the current trip and reports the outcome to a
 * Handler, echoing back the caller's isFrom and isCancel flags. setParams stores the
 * TripSummaryModel whose fields fill the body, and both reply paths later read its delivery date
 * back as isDelete. onSuccess decides hasError and sends what 6 for a rejected bill, while
 * onResponse sends what 3 when the flag is clear. A code of 199 also sends what 3 from onSuccess
 * and then throws.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.callbacks.NetworkCallbacks;
import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.model.TripSummaryModel;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EwbVerifyRequest extends CargoApiRequest implements NetworkCallbacks.ResponseListener<String> {

    public final Handler handler;
    public boolean silentFlag;
    public TripSummaryModel verifyModel;
    /**
     * isFrom and isCancel are not part of the request body. They are only copied into the outgoing
     * bundles so the receiver can tell which action started the check.
     */
    public boolean isFrom;
    public boolean isCancel;

    public EwbVerifyRequest(boolean isSilentCall, Context context, Handler handler, boolean isCancel, boolean isFrom) {

        super(isSilentCall, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context)+"api/cargotripmanagement/external/mobile/checkvalidewb");
        this.handler = handler;
        silentFlag = silentFlag;
        this.isFrom=isFrom;
        this.isCancel=isCancel;

    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);

        Log.i("Response", "onResponse: " + response);
        // hasError is read after the superclass has handled the reply, so what 3 goes out only
        // when the flag is clear at that point.
        if(!hasError){
            Message msg=handler.obtainMessage();
            Bundle bundle=msg.getData();

            bundle.putBoolean("isFrom",isFrom);

            // verifyModel is set in setParams, so that must run before any response arrives.
            bundle.putString("isDelete",verifyModel.getDeliveryDate());
            bundle.putBoolean("isCancel",isCancel);
            msg.setData(bundle);
            msg.what=3;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(String response) throws Exception {

        Log.d("QeVerifyNetworking","parseJsonAndInsert: " + response);

        JSONObject rootObject = null;
        try {
            rootObject = new JSONObject(response);

            // The code is read as text and compared ignoring case, so both a numeric 200 and the
            // string 200 count as success.
            String statusCode = rootObject.optString("code");

            if (!statusCode.equalsIgnoreCase("200")) {
                //There was some error
                if(rootObject.optInt("code")==199){
                    hasError = false;
                    Message msg=handler.obtainMessage();
                    Bundle bundle=msg.getData();

                    bundle.putBoolean("isFrom",isFrom);

                    bundle.putString("isDelete",verifyModel.getDeliveryDate());
                    bundle.putBoolean("isCancel",isCancel);
                    msg.setData(bundle);
                    msg.what=3;
                    handler.sendMessage(msg);
                    throw new Exception(rootObject.optString("message"));
                }
                // Only silent calls mark the error here, and otherwise hasError keeps its earlier
                // value. In both cases what 6 carries the server message.
                if(isSilent){
                    hasError=true;

                }
                Message msg=handler.obtainMessage();
                Bundle bundle=msg.getData();

                bundle.putBoolean("isFrom",isFrom);
                bundle.putString("message",rootObject.optString("message"));
                msg.setData(bundle);
                msg.what=6;
                handler.sendMessage(msg);
            } else {
                hasError = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // For an unparseable reply, silent calls flag the error, and every call shows a
            // one-button dialog with the parser's message.
            if(isSilent){
                hasError=true;

            }
            DialogHelper.showSingleButtonDialog(appContext, appContext.getString(R.string.error), e.getLocalizedMessage(),
                    appContext.getString(R.string.ok), appContext.getString(R.string.cancel), null);
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {

        verifyModel = (TripSummaryModel) obj;

        JSONObject requestObject = new JSONObject();
        requestObject.put("ewbnnumber", verifyModel.getClientName());
        requestObject.put("awb", verifyModel.getHubName());
        // allocationtype is fixed to FM. The trip id comes from TripPrefs and lastmodifiedby from
        // the logged-in user, so both must be available when the body is built.
        requestObject.put("allocationtype", "FM");
        requestObject.put("gstaction", verifyModel.getDeliveryDate());
        requestObject.put("clientid", verifyModel.getDriverName());
        requestObject.put("tripid", TripPrefs.getCpTripId(appContext));
        requestObject.put("isexempted", verifyModel.getShipmentCount());
        requestObject.put("hsncode",verifyModel.getRouteType());
        requestObject.put("lastmodifiedby", AppUtils.getLoggedInUser(appContext).getUserId());
        requestObject.put("gtefiftyk",verifyModel.getParcelCount());

        params = requestObject;

    }

}

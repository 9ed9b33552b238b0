/*
 * Sends a docinscanclient scan for one parent AWB and, for screens other than PelreNexFragment,
 * also reads back the trip's POD image names. setParams builds the body from a
 * CargoAwbScanTripModel plus the stored trip id and user name. onSuccess posts what 11 on a reply
 * code of 200 and what 12 otherwise, with the server message under "retnMSg". On the non-PelreNex
 * success path it adds the parsed images as a parcelable list under "podImage". docType must be
 * non-null, since it is compared before any message is sent.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.cargo.awb.inbound.PelreNexFragment;
import app.cargo.trip.lastmile.LastMilePelreNexFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbScanTripModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPodImage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PodImageScanRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {
    public static final String TAG = "a";
    public final Handler handler;
    public Context context;
    public String docType;
    /**
     * Filled only on the non-PelreNexFragment success path; otherwise it keeps its previous value,
     * which is null on a fresh instance.
     */
    public ArrayList<CargoPodImage> podImages;

    /**
     * @param isErrorHandlingRequired passed on to the base request
     * @param context                 Context
     * @param handler                 Handler that receives the result message
     * @param docType                 screen tag that selects the result handling
     */
    public PodImageScanRequest(boolean isErrorHandlingRequired, Context context, Handler handler, String docType) {
        super(isErrorHandlingRequired, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/docinscanclient");
        this.handler = handler;
        this.context = context;
        this.docType = docType;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: "+response);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        JSONObject jsonResponse = new JSONObject(result);
        String retnMsg = jsonResponse.optString("message");
        int code = jsonResponse.optInt("code");
        android.os.Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        if (code == 200) {
            this.hasError = false;
            bundle.putString("retnMSg", retnMsg);
            // The PelreNexFragment path reads no image data and sends only the message text.
            if (docType.equalsIgnoreCase(PelreNexFragment.TAG)) {
                msg.what = 11;
                AnalyticsHelper.logAwbScan(context, PelreNexFragment.class.getSimpleName());
            } else {
                podImages = new ArrayList<>();
                // Both "data" and "podimages" must exist here; if either is missing, getJSONObject
                // or getJSONArray throws and no message is sent for this reply.
                JSONArray jsonArray = jsonResponse.getJSONObject("data").getJSONArray("podimages");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    CargoPodImage podImage = new CargoPodImage();
                    // optString yields "" for an entry without imagename, so a blank CargoPodImage
                    // is still added rather than skipped.
                    podImage.setImageName(jsonObject.optString("imagename"));
                    podImages.add(podImage);
                }
                // Example: a podimages array holding two objects gives a two-item list; an empty
                // array gives an empty list, which is still put into the bundle.
                bundle.putParcelableArrayList("podImage", podImages);
                msg.what = 11;
                AnalyticsHelper.logAwbScan(context, LastMilePelreNexFragment.class.getSimpleName());
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            // Failure is not split by docType: every screen gets what 12 with the server message
            // and no image list.
            this.hasError = true;
            msg.what = 12;
            bundle.putString("retnMSg", retnMsg);
            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void setParams(Object requestModel) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        CargoAwbScanTripModel model = (CargoAwbScanTripModel) requestModel;
        jsonObject.put("parentawb", model.getParentAwb());
        // The trip id is sent as the string stored in TripPrefs.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));
        jsonObject.put("tripstatus", model.getTripStatus());
        jsonObject.put("allocationtype", model.getAllocationType());
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserName());
        jsonObject.put("shipmentstatus", model.getShipmentStatus());
        requestParams = jsonObject;
        Log.d(TAG, "setParams: "+jsonObject);
    }
}

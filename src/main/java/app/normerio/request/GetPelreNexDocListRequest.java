/*
 * Fetches the current trip's scanned-document list for a caller-chosen allocation type and
 * shipment status and returns it to one of two close-trip screens. setParams reads the filter from
 * a request model. onSuccess parses counts and documents into fields, or sets hasError and posts
 * an error whose code depends on requestType. onResponse then posts the results with a code chosen
 * by the same requestType.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.awb.inbound.PelreNexFragment;
import app.cargo.common.CargoApiRequest;
import app.cargo.trip.lastmile.LastMilePelreNexFragment;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.android.volley.Response;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbCountModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPelreNexDocListModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPelreNexDocListRequestModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPodImage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPelreNexDocListRequest extends CargoApiRequest
        implements Response.Listener<String> {

    public static final String TAG = "y";
    public final Handler handler;
    public Context context;
    public CargoPelreNexDocListModel pelreNexDocModel;
    public CargoAwbCountModel awbCountModel;
    /**
     * Matched with case-sensitive equals, unlike the AWB requests, which ignore case.
     */
    public String requestType;

    public ArrayList<CargoPelreNexDocListModel> pelreNexDocList;

    public GetPelreNexDocListRequest(boolean canceledOnTouchOutside, final Context context, final Handler handler,
                                      final String requestType) {
        super(canceledOnTouchOutside, context, Request.Method.POST, getBaseUrl(context)
                + "api/cargotripmanagement/external/mobile/closetripscanneddoclist");
        this.handler = handler;
        this.context = context;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            // PelreNexFragment receives what 3, LastMilePelreNexFragment receives what 5, and any
            // other type sends what 0 with an empty bundle.
            if (requestType.equals(PelreNexFragment.CLOSE_TRIP_FRAGMENT)) {
                bundle.putParcelableArrayList("awb_list", pelreNexDocList);
                bundle.putParcelable("awb_detail", awbCountModel);
                msg.what = 3;
            }
            if (requestType.equals(LastMilePelreNexFragment.CLOSE_TRIP_LAST_MILE_FRAGMENT)) {
                bundle.putParcelableArrayList("awb_list", pelreNexDocList);
                bundle.putParcelable("awb_detail", awbCountModel);
                msg.what = 5;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        int code = jsonObject.optInt("code");
        String message = jsonObject.optString("message");

        if (code == 200) {

            // A missing data, totalcount, scannedcount or scannedData key throws JSONException out
            // of onSuccess.
            JSONObject dataObject = jsonObject.getJSONObject("data");
            awbCountModel = new CargoAwbCountModel();
            // As in the delivered-list request, totalcount is stored as delivered and scannedcount
            // as total.
            awbCountModel.setDelivered(dataObject.getInt("totalcount"));
            awbCountModel.setTotal(dataObject.getInt("scannedcount"));

            pelreNexDocList = new ArrayList<>();
            JSONArray listArray = dataObject.getJSONArray("scannedData");
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject obj = listArray.getJSONObject(i);
                pelreNexDocModel = new CargoPelreNexDocListModel();
                pelreNexDocModel.setDocNo(obj.getString("awb"));
                pelreNexDocModel.setDocType(obj.getString("clientname"));
                // mpscount fills the damaged slot, totalinvoices the count and physicalinvoices
                // the POD count.
                pelreNexDocModel.setDamaged(obj.getInt("mpscount"));
                pelreNexDocModel.setCount(obj.getInt("totalinvoices"));
                pelreNexDocModel.setPodCount(obj.getInt("physicalinvoices"));
                pelreNexDocModel.setRemark(obj.getString("podquality"));

                // getJSONArray throws if a document has no podimg array, even though image names
                // are read with optString.
                JSONArray imageArray = obj.getJSONArray("podimg");

                for (int j = 0; j < imageArray.length(); j++) {
                    JSONObject imgObj = imageArray.getJSONObject(j);
                    CargoPodImage imageModel = new CargoPodImage();
                    imageModel.setImageName(imgObj.optString("imagename"));

                }
                pelreNexDocList.add(pelreNexDocModel);
            }
        } else {
            hasError = true;
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);

            // Only the PelreNexFragment type gets 4; every other type, including the last-mile
            // one, gets 6.
            if (requestType.equals(PelreNexFragment.CLOSE_TRIP_FRAGMENT))
                msg.what = 4;
            else
                msg.what = 6;

            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void setParams(Object params) throws JSONException {
        // params must be a CargoPelreNexDocListRequestModel; anything else throws
        // ClassCastException, and a null model causes a NullPointerException on the next getter.
        CargoPelreNexDocListRequestModel model = (CargoPelreNexDocListRequestModel) params;

        JSONObject obj = new JSONObject();

        obj.put("tripid", TripPrefs.getCpTripId(context));
        // The model's docNo supplies allocationtype and its docType supplies shipmentstatus.
        obj.put("allocationtype", model.getDocNo());
        obj.put("shipmentstatus", model.getDocType());

        this.params = obj;
    }

}

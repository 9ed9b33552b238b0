/*
 * Fetches the scanned documents of the current trip that are delivered on last mile, each with its
 * POD image names, and posts them with a count summary to a Handler. setParams fixes the filter,
 * and onSuccess builds a count model and a document list from the data object. onResponse sends
 * both with what 15 unless onSuccess hit a non-200 code. In that case onSuccess has already sent
 * what 16 with the server message.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.android.volley.Response;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbCountModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPelreNexDocListModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPodImage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDeliveredPelreNexDocListRequest extends CargoApiRequest
        implements Response.Listener<String> {

    public static final String TAG = "x";
    public final Handler handler;
    public Context context;
    public CargoPelreNexDocListModel pelreNexDocModel;
    public CargoAwbCountModel awbCountModel;
    /**
     * Reassigned for every document, so after parsing it refers to the last document's image list.
     */
    public ArrayList<CargoPodImage> podImageList;

    public ArrayList<CargoPelreNexDocListModel> pelreNexDocList;

    /**
     * requestType is accepted but not stored, so every caller gets the same what 15 reply.
     */
    public GetDeliveredPelreNexDocListRequest(boolean canceledOnTouchOutside, final Context context, final Handler handler,
                                               final String requestType) {
        super(canceledOnTouchOutside, context, Request.Method.POST, getBaseUrl(context)
                + "api/cargotripmanagement/external/mobile/closetripscanneddoclist");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("list", pelreNexDocList);
            bundle.putParcelable("count",awbCountModel);
            // The receiving handler reads the list under list and the counts under count.
            msg.what = 15;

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

            JSONObject dataObject = jsonObject.getJSONObject("data");
            awbCountModel = new CargoAwbCountModel();
            // totalcount goes to delivered and scannedcount to total; returned and pending stay
            // unset.
            awbCountModel.setDelivered(dataObject.getInt("totalcount"));
            awbCountModel.setTotal(dataObject.getInt("scannedcount"));

            pelreNexDocList = new ArrayList<>();
            JSONArray listArray = dataObject.getJSONArray("scannedData");
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject obj = listArray.getJSONObject(i);
                pelreNexDocModel = new CargoPelreNexDocListModel();
                pelreNexDocModel.setDocNo(obj.getString("awb"));
                pelreNexDocModel.setDocType(obj.getString("clientname"));
                // mpscount is stored as the damaged value and podquality, further down, as the
                // remark.
                pelreNexDocModel.setDamaged(obj.getInt("mpscount"));
                pelreNexDocModel.setCount(obj.getInt("totalinvoices"));
                pelreNexDocModel.setPodCount(obj.getInt("physicalinvoices"));
                pelreNexDocModel.setRemark(obj.getString("podquality"));

                JSONArray imageArray = obj.getJSONArray("podimg");
                // A fresh list per document keeps each document's images separate; an empty podimg
                // array gives that document an empty list.
                podImageList = new ArrayList<>();

                for (int j = 0; j < imageArray.length(); j++) {
                    JSONObject imgObj = imageArray.getJSONObject(j);
                    CargoPodImage imageModel = new CargoPodImage();
                    // optString gives an empty name when imagename is missing, instead of
                    // throwing.
                    imageModel.setImageName(imgObj.optString("imagename"));
                    podImageList.add(imageModel);
                }

                pelreNexDocModel.setPodImages(podImageList);
                pelreNexDocList.add(pelreNexDocModel);
            }
        } else {
            hasError = true;
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);

            // what 16 pairs with the 15 success code for this request.
            msg.what = 16;

            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("tripid", TripPrefs.getCpTripId(context));
        // The filter is fixed to LM and delivered, unlike GetPelreNexDocListRequest, which takes
        // it from the caller.
        obj.put("allocationtype", "LM");
        obj.put("shipmentstatus", "delivered");

        this.params = obj;
    }

}

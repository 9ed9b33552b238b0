/*
 * Fetches, with a GET, the child pieces of one cargo parent piece; the query carries the parent
 * number and a shipment status. Each ResponseData entry becomes a CargoMPSModel, and the list is
 * posted to the caller's Handler. parseResponse fills cargoMpsList and hasError. onResponse reads
 * them after super.onResponse returns and expects the parse to have run by then. A message goes
 * out only when the result code was 100; any other code shows the server's ReturnMessage in a
 * snackbar instead.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.CargoMPSModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.BaseRequest;
import app.ui2.DialogHelper;

public class CargoMpsDetailsRequest extends BaseRequest {

    public final Handler handler;
    public ArrayList<CargoMPSModel> cargoMpsList;
    public String bagListType;
    public String bagStatus;

    public CargoMpsDetailsRequest(boolean toShowProgressBar, androidx.fragment.app.FragmentActivity context,
                                  Handler handler,String parentBagNo,String shipmentstatus) {
        // The filter travels only in the URL. setParams leaves requestParams as an empty JSON
        // object.
        super(true, toShowProgressBar, context, Request.Method.GET, getBaseUrl(context)
                + "getCargoParentMPSDetails?ParentMPS="+parentBagNo+"&ShipmentStatus="+shipmentstatus);
        this.handler = handler;

    }

    @Override
    public void onResponse(String responseObject) {

        super.onResponse(responseObject);
        Log.d("GetCargoMPSDetailsNetwo", "onResponse: " + responseObject);

        // hasError is false only after a code-100 parse, so a failed response posts nothing. On
        // success the receiver finds the list under "cargo_mps_list" with what 160.
        if (!hasError) {
            Message message = handler.obtainMessage();
            Bundle b = message.getData();
            b.putParcelableArrayList("cargo_mps_list", cargoMpsList);
            b.putString("bag_list_type", bagListType);
            b.putString("bagstaus", bagStatus);
            message.what = 160;
            handler.sendMessage(message);
        }

    }

    @Override
    public void parseResponse(String strResponce) throws JSONException {
        JSONObject jsonObject = new JSONObject(strResponce);
        // optInt gives 0 when ResultCode is missing or not numeric, and 0 falls into the error
        // branch.
        int retnCode = jsonObject.optInt("ResultCode");
        String retnMsg = jsonObject.optString("ReturnMessage");

        if (retnCode == 100) {
            hasError = false;

           // getJSONArray throws JSONException if ResponseData is absent or not an array. A
           // code-100 reply without a list therefore fails the parse even though hasError was
           // already set false.
           JSONArray cargoMPSData  = jsonObject.getJSONArray("ResponseData");

            // A new list is built on every parse; an empty array gives an empty list, not null.
            cargoMpsList = new ArrayList<>();
            for (int i = 0; i < cargoMPSData.length(); i++) {
                CargoMPSModel mpsData = new CargoMPSModel();

                mpsData.setParentMPS(cargoMPSData.getJSONObject(i).optString("parentMPS"));
                mpsData.setShippingId(cargoMPSData.getJSONObject(i).optString("shippingid"));
                mpsData.setStatus(cargoMPSData.getJSONObject(i).optString("status"));
                mpsData.setServiceType(cargoMPSData.getJSONObject(i).optString("servicetype"));
                // Id fields use optInt, so a missing or non-numeric value becomes 0. A missing
                // string field becomes an empty string.
                mpsData.setOriginHubId(cargoMPSData.getJSONObject(i).optInt("originhubid"));
                mpsData.setCurrentHubId(cargoMPSData.getJSONObject(i).optInt("currenthubid"));
                mpsData.setShipmentStatus(cargoMPSData.getJSONObject(i).optString("shipmentstatus"));
                mpsData.setFinalDestinationId(cargoMPSData.getJSONObject(i).optInt("finaldestinationid"));
                mpsData.setNotificationType(cargoMPSData.getJSONObject(i).optString("notificationtype"));
                mpsData.setChargeableWeight(cargoMPSData.getJSONObject(i).optString("chargeableweight"));
                mpsData.setBagNo(cargoMPSData.getJSONObject(i).optString("bagno"));
                mpsData.setCreatedDate(cargoMPSData.getJSONObject(i).optString("createddate"));
                mpsData.setLastModifiedDate(cargoMPSData.getJSONObject(i).optString("lastmodifieddate"));

                cargoMpsList.add(mpsData);
            }

        } else {
            hasError = true;
            DialogHelper.showSnackbar(context, context.getString(R.string.error), retnMsg, null, null, null, false, true);

        }
    }

    @Override
    public void setParams(Object o) {
        JSONObject json = new JSONObject();


        requestParams = json;

        Log.d("GetCargoMPSDetailsNetwo", "setParams: " + requestParams);
    }

}

/*
 * Each ResponseData element is read as a plain string and wrapped in a NewLHCOModel that holds
 * only the vehicle type name. The list is rebuilt at the start of each parse and sent under the
 * key "vehicletype" when hasError is false after the base handling. A ResultCode other than 100
 * sets hasError and throws the ReturnMessage. The GET sends no parameters, so setParams leaves
 * params untouched.
 */
package app.veldafen.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseRequest;
import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the list of vehicle type names with a GET call and posts them as message 80.
 */
public class VehicleTypeRequest extends BaseRequest {
    public String tag = VehicleTypeRequest.class.getSimpleName();
    /**
     * Replaced by a new list on every parse, so after a failed parse it is empty.
     */
    public ArrayList<NewLHCOModel> vehicleTypes;
    public final Handler handler;

    public VehicleTypeRequest(boolean init, androidx.fragment.app.FragmentActivity ctx, Handler handler) {
        super(true, init, ctx, Request.Method.GET, BaseRequest.getBaseUrl(ctx) + "getVehicleType");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle data = msg.getData();
            data.putParcelableArrayList("vehicletype", vehicleTypes);
            msg.what = 80;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        vehicleTypes = new ArrayList<>();
        int responsecode = json.optInt("ResultCode");
        String responsemsg = json.optString("ReturnMessage");
        if (responsecode == 100) {
            JSONArray jsonarray = json.getJSONArray("ResponseData");
            for (int i = 0; i < jsonarray.length(); i++) {
                // Example: ResponseData ["Truck","Van"] yields two models named Truck and Van, in
                // that order.
                String object = jsonarray.getString(i);
                NewLHCOModel model = new NewLHCOModel();
                model.setVehicleTypeName(object);
                vehicleTypes.add(model);
            }
        } else {
            hasError = true;
            throw new Exception(responsemsg);
        }
    }

    @Override
    public void setParams(Object object) {

    }
}

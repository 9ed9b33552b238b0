/*
 * Fetches the list of ID proof types with an empty POST body and reports through a
 * ResponseCallback instead of a Handler. A "200" code yields a list of CargoIdProofModel built
 * from each entry's "name", passed with code -1 and an empty message. Any other code passes null
 * together with the server's code and message.
 */
package app.cargo.request;

import android.content.Context;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.models.CargoIdProofModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cargo.common.CargoApiRequest;
import app.network.ResponseCallback;
import com.android.volley.Request;
import com.android.volley.Response;

public class CargoIdProofTypesRequest extends CargoApiRequest implements
        Response.Listener<String> {

    public static final String TAG = "k";
    public ResponseCallback<ArrayList<CargoIdProofModel>> callback;


    public CargoIdProofTypesRequest(boolean loadingDialog, Context context, ResponseCallback<ArrayList<CargoIdProofModel>> callback) {
        super(loadingDialog, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/getidprooftypes");
        this.requestContext = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // Read as a string, so both 200 and "200" from the server match.
        String code = jsonObject.optString("code");
        if (code.equals("200")) {
            ArrayList<CargoIdProofModel> list = new ArrayList<>();
            CargoIdProofModel clientModel;
            JSONArray idProofListJson = jsonObject.getJSONArray("data");
            for (int i = 0; i < idProofListJson.length(); i++) {
                JSONObject object = idProofListJson.getJSONObject(i);
                clientModel = new CargoIdProofModel();
                clientModel.setProofName(object.optString("name"));
                list.add(clientModel);
            }
            // On success, -1 and an empty message stand in for the code and message arguments.
            callback.onResult(true, list, -1, "");
        } else {
            // optInt gives 0 when code is missing or not numeric, so the callback can receive 0 as
            // the failure code.
            callback.onResult(false, null, jsonObject.optInt("code"), jsonObject.optString("message"));
        }

    }

    @Override
    public void setParams(Object req) {
        // The body is always an empty JSON object.
        JSONObject jsonObject = new JSONObject();
        this.params = jsonObject;
        Log.d(TAG, "setParams: " + jsonObject);
    }
}

/*
 * Posts the user's email to the print types endpoint and turns each entry of the reply's data
 * array into a ParentAWBModel whose key is the entry's title and whose value is its value. On code
 * 200 the list goes to the Handler as message 10 under "printtype". Any other code sets hasError
 * and throws the server message without sending a handler message.
 */
package app.cargo.printsticker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.printSticker.ParentAWBModel;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintTypesRequest extends CargoApiRequest implements Response.Listener<String> {
    public static final String TAG = "t";
    public final Handler handler;
    public ArrayList<ParentAWBModel> printTypes;

    public PrintTypesRequest(boolean isToAppend, FragmentActivity context, Handler handler) {
        super(isToAppend, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/getprinttypes");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void onSuccess(String str) throws Exception {
        JSONObject object = new JSONObject(str);
        // optInt returns 0 when "code" is absent, which sends the reply down the failure path.
        int code = object.optInt("code");
        String message = object.optString("message");
        if (code == 200) {
            this.hasError = false;
            // getJSONArray throws JSONException if "data" is missing or not an array; an empty
            // array still yields an empty list sent as message 10.
            JSONArray data = object.getJSONArray("data");
            this.printTypes = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject printTypesObject = data.getJSONObject(i);
                ParentAWBModel model = new ParentAWBModel();
                model.setKey(printTypesObject.optString("title"));
                model.setValue(printTypesObject.optString("value"));
                this.printTypes.add(model);
            }
            Message message2 = this.handler.obtainMessage();
            message2.getData().putParcelableArrayList("printtype", this.printTypes);
            message2.what = 10;
            this.handler.sendMessage(message2);
            Log.d(TAG, "printStickerModellist: " + this.printTypes);
            return;
        }
        // Unlike PrintMpsRequest, no failure message is sent to the handler, so the error reaches
        // the caller only as the thrown exception.
        this.hasError = true;
        throw new Exception(message);
    }

    @Override
    public void setParams(Object data) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The body carries only the user's email; the argument passed in is not read.
        jsonObject.put("pickuseremail", AppUtils.getUserDetails(context).getEmail());
        this.params = jsonObject;
    }
}

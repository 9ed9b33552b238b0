/*
 * Posts a search type, a search value and the logged-in user's email to the print MPS details
 * endpoint, then turns a successful reply into a ParentAWBModel holding its child MPS list. The
 * result reaches the UI only through the Handler: message 20 carries the model under "printModel",
 * and message 30 signals a non-200 code. setParams reads the search type from the model's key,
 * which PrintTypesRequest fills from each print type's title.
 */
package app.cargo.printsticker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.printSticker.ChildMPSModel;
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

public class PrintMpsRequest extends CargoApiRequest implements Response.Listener<String> {
    public static final String TAG = "r";
    /**
     * Rebuilt on every successful response and also attached to the model sent to the handler.
     */
    public ArrayList<ChildMPSModel> childmpsList;
    public final Handler handler;

    public PrintMpsRequest(boolean isToAppend, FragmentActivity context, Handler handler) {
        super(isToAppend, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/getprintmpsetails");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void onSuccess(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        // optInt returns 0 when "code" is absent, so such a reply takes the failure path.
        int errorCode = jsonObject.optInt("code");
        String msg = jsonObject.optString("message");
        if (errorCode == 200) {
            this.hasError = false;
            // getJSONObject and getJSONArray throw JSONException if "data" or "childmps" is
            // missing, while the optString reads fall back to an empty string.
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            ParentAWBModel model = new ParentAWBModel();
            model.setOriginName(jsonObject1.optString("originhubname"));
            model.setDestinationHub(jsonObject1.optString("destinationhunname"));
            model.setParentAWB(jsonObject1.optString("parentawbno"));
            model.setRouteCode(jsonObject1.optString("routemode"));
            model.setStatusText(jsonObject1.optString("bookingmode"));
            model.setPieceCount(jsonObject1.optInt("droppincode"));
            JSONArray childmpsJsonArray = jsonObject1.getJSONArray("childmps");
            this.childmpsList = new ArrayList<>();
            for (int i = 0; i < childmpsJsonArray.length(); i++) {
                JSONObject obj = childmpsJsonArray.getJSONObject(i);
                ChildMPSModel childMPSModel = new ChildMPSModel();
                childMPSModel.setChildMps(obj.optString("childmpsno"));
                childMPSModel.setCartonNo(obj.optString("cartonno"));
                this.childmpsList.add(childMPSModel);
            }
            model.setChildMPSLists(this.childmpsList);
            Log.d(TAG, "inScanList: " + this.childmpsList);
            // obtainMessage binds the message to this handler, so sendMessage delivers it on that
            // handler's thread.
            Message message = this.handler.obtainMessage();
            message.getData().putParcelable("printModel", model);
            message.what = 20;
            this.handler.sendMessage(message);
            return;
        }
        // The handler gets message 30 before the exception carrying the server message is thrown
        // to the caller.
        this.hasError = true;
        this.handler.sendEmptyMessage(30);
        throw new Exception(msg);
    }

    @Override
    public void setParams(Object o) throws JSONException {
        JSONObject object = new JSONObject();
        // The argument must be a ParentAWBModel, or this cast throws ClassCastException.
        ParentAWBModel obj = (ParentAWBModel) o;
        object.put("SearchType", obj.getKey());
        object.put("SearchValue", obj.getParentAWB());
        object.put("pickuseremail", AppUtils.getUserDetails(context).getEmail());
        this.params = object;
        Log.d(TAG, "setParams: " + this.params);
    }
}

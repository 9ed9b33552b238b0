/*
 * Reports a pickup's in or out time for the logged-in user. The caller passes the pickup id and a
 * type as one string, which also goes to the base constructor; buildParams splits it and fills
 * either the in pair or the out pair with the current time and status, leaving the other pair
 * empty.
 */
package app.attendance.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.ui.ApiUrls;

public class PickupStatusRequest extends BaseRequest {


    public PickupStatusRequest(boolean showDialog, Context context, String data) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getBaseUrl(context) + "UnifiedAppService.svc/POSTSRGoDeails", data);

    }

    @Override
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void parseResponse(String response) {

    }

    @Override
    public void buildParams(Object data) throws JSONException {
        // Expected form is "pickupId,type", for example "P123,1". A string without a comma throws
        // ArrayIndexOutOfBoundsException and a non-numeric type throws NumberFormatException.
        String[] data1 = ((String) data).split(",");
        String pickUpId = data1[0];
        int type = Integer.parseInt(data1[1]);
        JSONObject paramObject = new JSONObject();
        paramObject.put("XBKey",ApiUrls.getClientCode());
        paramObject.put("PickUpId", pickUpId);
        Calendar calendar = Calendar.getInstance();
        // SS sets a minimum of two digits for milliseconds, so 5 ms prints as 05 and 345 ms as
        // 345; the device's default time zone is used.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
        String time = dateFormat.format(calendar.getTime());

        // Any type other than 1 or 2 sends neither pair, only the key, the pickup id and SRID.
        if (type ==  1 ){
            paramObject.put("Intime", time);
            paramObject.put("StatusIn", "in");
            paramObject.put("OutTime", "");
            paramObject.put("StatusOut", "");
        }else if (type == 2){
            paramObject.put("Intime", "");
            paramObject.put("StatusIn", "");
            paramObject.put("OutTime", time);
            paramObject.put("StatusOut", "out");
        }
        paramObject.put("SRID", AppUtils.getLoggedInUser(context).getUserId());
        this.params = paramObject;
    }
}

/*
 * Posts an attendance mark with the user's locations to markAttendance and reports the outcome to
 * a Handler. buildRequestBody fills requestBody from a TaskStatusModel and chooses the identity
 * fields by app type. parseResponse clears isPending on resultCode 200. onResult then sends
 * message 1 for success or 2 otherwise.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.model.LocationPoint;
import app.attendance.model.TaskStatusModel;
import app.ui.ApiUrls;
import app.helpers.AppUtils;
import com.android.volley.Request;

public class MarkAttendanceRequest extends AppConfig {
	public TaskStatusModel attendanceData;
	/**
	 * Starts true, and only parseResponse sets it to false. Nothing here sets it back, so a reused
	 * instance keeps reporting success.
	 */
	public boolean isPending = true;
	public final Handler handler;

	public MarkAttendanceRequest(boolean showProgressDialog,
								 Context context, final Handler handler) {
		super(showProgressDialog, context, Request.Method.POST,
				ApiUrls.getAttendanceApiUrl(context) + "markAttendance");
		this.handler = handler;
	}

	@Override
	public void onResult(String response) {
		super.onResult(response);
		// Read after super.onResult returns, so the message sent depends on parseResponse having
		// run by then.
		if (!isPending) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void parseResponse(String response) throws JSONException {
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.getInt("resultCode") == 200){
			isPending = false;
		}
	}

	@Override
	public void buildRequestBody(Object requestBody) throws JSONException {
		JSONObject jsonrequestBody = new JSONObject();
		attendanceData =  (TaskStatusModel) requestBody;
		jsonrequestBody.put("authKey", "YOUR_AUTH_KEY");

		// App type 1 sends the user id with userType 2 and srid 0. Any other type sends userid 0,
		// userType 1 and the SR id. The remaining identity fields are the same in both branches.
		if (AppUtils.getAppType(context) == 1) {
			jsonrequestBody.put("userid", attendanceData.getUserId());
			jsonrequestBody.put("userType", 2);
			jsonrequestBody.put("srid", 0);
			jsonrequestBody.put("employeeTypeID", attendanceData.getEmployeeTypeId());
			jsonrequestBody.put("emailaddress", attendanceData.getEmailAddress());
			jsonrequestBody.put("hubId", attendanceData.getHubId());
		} else {
			jsonrequestBody.put("userid", 0);
			jsonrequestBody.put("userType", 1);
			jsonrequestBody.put("srid", attendanceData.getSrId());
			jsonrequestBody.put("employeeTypeID", attendanceData.getEmployeeTypeId());
			jsonrequestBody.put("emailaddress", attendanceData.getEmailAddress());
			jsonrequestBody.put("hubId", attendanceData.getHubId());
		}

		List<LocationPoint> statusItems = attendanceData.getLocationDetails();
		JSONArray innerArray = new JSONArray();
		// Built the same way as in LocationLogRequest: one {lattitude, longitude} object per
		// point, appended even if a put fails.
		for (int i = 0; i < statusItems.size(); i++) {
			JSONObject object = new JSONObject();
			try {
				object.put("lattitude", statusItems.get(i).getLatitude());
				object.put("longitude", statusItems.get(i).getLongitude());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			innerArray.put(object);
		}
		jsonrequestBody.put("locationDetails", innerArray);
		this.requestBody = jsonrequestBody;
	}

}

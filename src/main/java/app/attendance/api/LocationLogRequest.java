/*
 * Sends a batch of tracked locations as a POST to the locationCatch endpoint. buildRequestBody
 * must run before sending: it casts its argument to TaskStatusModel, keeps it in attendanceData
 * and fills requestBody. parseResponse only logs whether resultCode was 200.
 */
package app.attendance.api;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.model.LocationPoint;
import app.attendance.model.TaskStatusModel;
import app.ui.ApiUrls;
import com.android.volley.Request;

public class LocationLogRequest extends AppConfig {
	public TaskStatusModel attendanceData;

	public LocationLogRequest(boolean showProgressDialog,
							  Context context) {
		super(showProgressDialog, context, Request.Method.POST,
				ApiUrls.getAttendanceApiUrl(context) + "locationCatch");
	}

	@Override
	public void onResult(String response) {
		super.onResult(response);
	}

	@Override
	public void parseResponse(String response) throws JSONException {
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.getInt("resultCode") == 200){
			Log.e("ATTENDANCE", "LOGGED SUCCESSFULLY");
		}
		else{
			Log.e("ATTENDANCE", "ERROR IN LOGGING");
		}
	}
	@Override
	public void buildRequestBody(Object requestBody) throws JSONException {
		JSONObject jsonrequestBody = new JSONObject();
		// An argument that is not a TaskStatusModel throws ClassCastException here, before any
		// field is written.
		attendanceData =  (TaskStatusModel) requestBody;
		jsonrequestBody.put("authKey", "YOUR_AUTH_KEY");
		jsonrequestBody.put("userid", attendanceData.getUserId());
		jsonrequestBody.put("srid", attendanceData.getSrId());
		jsonrequestBody.put("employeeTypeID", attendanceData.getEmployeeTypeId());
		jsonrequestBody.put("emailaddress", attendanceData.getEmailAddress());
		jsonrequestBody.put("hubId", attendanceData.getHubId());
		jsonrequestBody.put("outFlag", attendanceData.isOutsideHub());
		List<LocationPoint> statusItems = attendanceData.getLocationDetails();
		JSONArray innerArray = new JSONArray();
		// Builds one JSON object per point, in list order, with the latitude under the key
		// "lattitude" as it is sent. A failed put is printed and the object is still appended, so
		// the array has one entry per point.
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

/*
 * Builds and handles a GET request for attendance details. The constructor turns the filled fields
 * of an AddressDetails into a URL-encoded query string, appends it to the attendance base URL and
 * passes the result to AppConfig. When a response arrives, parseResponse turns it into an
 * AttendanceLogMain and posts it to the caller's Handler as message 998. When resultCode is not
 * 200 it posts an empty message 999 instead.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.selterix.unified_new_arch.common.extras.models.AttendanceLogMain;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.model.AddressDetails;
import app.ui.ApiUrls;

public class AttendanceDetailsRequest extends AppConfig {
	public final Handler handler;

	public AttendanceDetailsRequest(boolean showProgressDialog, Context context,
									Handler handler, AddressDetails addressDetails) {
		// buildQueryString is static so it can run inside the super(...) arguments, before this
		// instance exists.
		super(showProgressDialog,
				context,
				Request.Method.GET,
				ApiUrls.getAttendanceApiUrl(context)
						+ "attendanceDetails?"
						+ buildQueryString(addressDetails, context)
		);
		this.handler = handler;
	}

	/**
	 * Each entry becomes key=value& with both parts URL-encoded, so {userid=7} yields "userid=7&"
	 * and an empty map yields an empty string. The order of the pairs follows the map's iteration
	 * order.
	 */
	public static String encodeParams(Map<String, String> params, String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
				encodedParams.append('&');
			}
			return encodedParams.toString();
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
		}
	}

	public static String buildQueryString(AddressDetails addressDetails, Context context) {
		Map<String, String> map = new HashMap<String, String>();

		// Only non-empty fields are sent, under these names: street as userid, city as srid,
		// region as fromDate and zip code as toDate.
		if (!TextUtils.isEmpty(addressDetails.getStreet())) {
			map.put("userid", addressDetails.getStreet());
		}
		if (!TextUtils.isEmpty(addressDetails.getCity())) {
			map.put("srid", addressDetails.getCity());
		}
		if (!TextUtils.isEmpty(addressDetails.getRegion())) {
			map.put("fromDate", addressDetails.getRegion());
		}
		if (!TextUtils.isEmpty(addressDetails.getZipCode())) {
			map.put("toDate", addressDetails.getZipCode());
		}
		String encodedParams = encodeParams(map, "UTF-8");
		Log.d("ATTENDANCE_PARAMS", "getEncodedpathParam: " + encodedParams);
		return encodedParams;
	}

	@Override
	public void onResult(String response) {
		super.onResult(response);
	}

	@Override
	public void parseResponse(String response) throws JSONException {
		JSONObject jsonObject = new JSONObject(response);
		Gson jsonParser = new Gson();
		// The whole body is parsed into AttendanceLogMain before resultCode is checked, and a
		// missing resultCode makes getInt throw JSONException.
		AttendanceLogMain gsonResponse = jsonParser.fromJson(jsonObject.toString(), AttendanceLogMain.class);
		if (jsonObject.getInt("resultCode") == 200) {
			Message message = handler.obtainMessage();
			message.what = 998;
			Bundle bundle = new Bundle();
			bundle.putParcelable("attendanceDetail", gsonResponse);
			message.setData(bundle);
			handler.sendMessage(message);
		} else {
			Message message = handler.obtainMessage();
			message.what = 999;
			handler.sendMessage(message);
		}
	}

	@Override
	public void buildRequestBody(Object attendanceRequestBody) {
		// Parameters travel in the URL, so the body is an empty JSON object whatever argument is
		// passed.
		requestBody = new JSONObject();
	}
}

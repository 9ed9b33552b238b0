/*
 * Logs a user in by POSTing the trimmed username and password, the app key and a one-element meta
 * array of device details. When the code is 200 it stores the returned token through
 * AuthTokenProvider. A different code sets hasError and throws an Exception carrying the server's
 * error text out of parseResponse. After the superclass call, onResponse sends what code 44 to the
 * Handler only while hasError is false, and TokenValidationRequest later sends the stored token
 * back.
 */
package app.auth.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.selterix.unified_new_arch.R;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.hub.model.LoginCredentials;
import app.network.UrlRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileLoginRequest extends UrlRequest {

  public final Handler handler;

  public MobileLoginRequest(boolean showLoading, Context context, Handler handler) {
    super(showLoading, context, Request.Method.POST, getBaseUrl() + "userauth/getmobileusertoken");
    this.handler = handler;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
    // The label is always 'No Internet |' followed by the current date-time string, whatever the
    // VolleyError says.
    AppUtils.trackEvent(appContext.getString(R.string.ga_event_category_login),
            appContext.getString(R.string.ga_event_action_login_fail),
            "No Internet " + "|" + AppUtils.getCurrentDateTimeString(),
            appContext);
  }

  @Override
  public void onResponse(String response) {
    super.onResponse(response);
    Log.d("login test", "login response received");

    if (!hasError) {
      try {
        handler.sendEmptyMessage(44);
      } catch (Exception e) {
        e.printStackTrace();
        if (showErrorDialog) {
          DialogHelper.showSingleButtonDialog(
                  appContext,
                  appContext.getString(R.string.error),
                  e.getLocalizedMessage(),
                  appContext.getString(R.string.ok),
                  appContext.getString(R.string.cancel),
                  null);
        }
      }
    }
  }

  @Override
  public void parseResponse(String response) throws Exception {
    // The local body is the parsed reply, not the inherited request body.
    JSONObject body = new JSONObject(response);
    if (body.optInt("code") == 200) {
      AuthTokenProvider.saveToken(body.optString("token"), appContext);
    } else {
      hasError = true;
      throw new Exception(body.optString("error"));
    }
  }

  @Override
  public void getBody(Object object) throws JSONException {
    // object must be a LoginCredentials with a non-null username and password, otherwise the cast
    // or trim throws before any body is set.
    LoginCredentials credentials = (LoginCredentials) object;
    JSONObject params = new JSONObject();
    params.put("username", credentials.getUsername().trim());
    params.put("password", credentials.getPassword().trim());
    params.put("appkey", "YOUR_APP_KEY");
    params.put("meta", buildMeta());

    this.body = params;
  }

  /**
   * Builds one JSON object of device identifiers from AppUtils helpers and wraps it in an array of
   * length one.
   */
  public final JSONArray buildMeta() throws JSONException {
    JSONArray jsonArray = new JSONArray();
    //build json object
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("IMEINumber", AppUtils.getImei(appContext));
    jsonObject.put("mac_address", AppUtils.getWlanMacAddress(appContext));
    jsonObject.put("AdvertisingId", AppUtils.getMobileAdsId(appContext));
    jsonObject.put("SecureId", AppUtils.getMobileSecureId(appContext));
    jsonObject.put("IsRooted", AppUtils.checkBelnonorStatus(appContext));
    //add app version build
    try {
      // If the package lookup fails, the versionnumber key is left out and the rest of meta is
      // still sent.
      jsonObject.put("versionnumber", AppUtils.getAppVersionName(appContext));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    jsonArray.put(jsonObject);
    return jsonArray;
  }
}

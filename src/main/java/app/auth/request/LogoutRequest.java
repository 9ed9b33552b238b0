/*
 * Sends the stored user's id with the app key to the logout endpoint and reports the outcome. A
 * code of 200 clears hasError and may toast the server's data.message, while any other code sets
 * hasError and may show the server's error text. After the superclass call, onResponse checks
 * hasError and, when it is false, sends what code 20 to the caller's Handler. Network failures are
 * recorded as an analytics event carrying the user and hub ids.
 */
package app.auth.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.network.UrlRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to perform logout operation
 */
public class LogoutRequest extends UrlRequest implements Response.Listener<String> {

  public static final String TAG = "f";
  public final Handler handler;
  public final boolean rememberMe;

  /**
   * rememberMe is auto-unboxed into the primitive field, so passing a null Boolean throws
   * NullPointerException here.
   */
  public LogoutRequest(boolean showLoading, Context context, Handler handler, Boolean rememberMe) {
    super(showLoading, context, Request.Method.POST, getBaseUrl() + "userauth/mobilelogout");
    this.handler = handler;
    this.rememberMe = rememberMe;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
    // The label joins path, error text, user id and hub id with '|', for example
    // 'userauth/mobilelogout|null|42|7' when Volley gives no message, because concatenating a null
    // string yields 'null'.
    AppUtils.trackEvent(appContext.getString(R.string.ga_event_category_service_fail),
            appContext.getString(R.string.ga_event_action_service_fail_logout),
            "userauth/mobilelogout|" + error.getLocalizedMessage() + "|" +
                    AppUtils.getLoggedInUser(appContext).getUserId() + "|" + AppUtils.getLoggedInUser(appContext).getHubId(),
            appContext);
  }

  @Override
  public Map<String, String> getHeaders() {
    // Every request gets a new map that holds only the Authorization header.
    Map<String, String> headers = new HashMap<>();
    headers.put("Authorization", "Bearer YOUR_API_TOKEN");
    return headers;
  }

  @Override
  public void onResponse(String response) {
    super.onResponse(response);
    Log.d(TAG, "logout response = " + response);

    //notify handler after successful logout
    if (!hasError) {
      // hasError is read after super.onResponse returns, and when it is false the handler gets an
      // empty message whose what is 20 and nothing else.
      try {
        if (rememberMe) {
          handler.sendEmptyMessage(20);
        } else {
          handler.sendEmptyMessage(20);
        }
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
  public void parseResponse(String response) throws JSONException {
    //parse response
    JSONObject jsonObject = new JSONObject(response);
    if (jsonObject.optInt("code") == 200) {
      hasError = false;
      // optJSONObject returns null when "data" is missing; data then stays null and the else
      // branch logs it.
      JSONObject dataObject = jsonObject.optJSONObject("data");
      String data = dataObject != null ? dataObject.optString("message") : null;
      // optString gives '' rather than null for a missing message, so data is null only when the
      // data object itself is absent.
      if (data != null) {
        // showErrorDialog gates the success toast too, so a silent request shows neither a toast
        // nor a dialog.
        if (showErrorDialog) {
          //show toast
          Toast.makeText(appContext, data, Toast.LENGTH_SHORT).show();
        }
      } else {
        Log.i(TAG, "parseJsonAndInsert: " + data);
      }
    } else {
      hasError = true;
      if (showErrorDialog) {
        DialogHelper.showSingleButtonDialog(
                appContext,
                appContext.getString(R.string.error),
                jsonObject.optString("error"),
                appContext.getString(R.string.ok),
                null,
                null);
      }
    }
  }

  @Override
  public void getBody(Object object) throws JSONException {
    JSONObject params = new JSONObject();
    params.put("userid", AppUtils.getLoggedInUser(appContext).getUserId());
    params.put("appkey", "YOUR_APP_KEY");
    this.body = params;
    Log.d(TAG, "logout params = " + params);
  }
}

/*
 * Requests the app's process configuration with ApplicableFor set to App and hands the raw
 * response to NdrReasons.saveNdrList. On a code of '200' it stores configVersionNumber under
 * config_version_no in the default SharedPreferences. It then logs the call to analytics as
 * Success or Fail, and hasError is never changed here.
 */
package app.auth.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.NdrReasons;
import app.network.BaseBusinessNetworking;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessCodeRequest extends BaseBusinessNetworking {

  public static final String TAG = "a";
  public final Context context;

  public ProcessCodeRequest(boolean show, Context context, Handler handler) {
    super(show, context, Request.Method.POST, getBaseUrl() + "userprocessmapping/get/processcode");
    this.context=context;
  }

  @Override
  public void onResponse(String response) {
    super.onResponse(response);
    Log.d(TAG, "onResponse: "+response);
  }

  @Override
  public void parseResponse(String response) throws JSONException {
    // saveNdrList runs first, before the code check and before JSON parsing, so it sees every
    // response, failures included.
    NdrReasons.saveNdrList(context,response);
    JSONObject body = new JSONObject(response);
    String code = body.optString("code");

    if (code.equalsIgnoreCase("200")){
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
      // optInt gives 0 when configVersionNumber is missing. A numeric code 200 also matches the
      // check above, since optString renders it as '200'.
      prefs.edit().putInt("config_version_no",body.optInt("configVersionNumber")).apply();
    }
    AnalyticsHelper.logConfigApi(appContext, AppUtils.getLoggedInUser(appContext).getUserId(),
            body.optString("code").equalsIgnoreCase("200") ? "Success" : "Fail");
  }

  @Override
  public void getBody(Object object) throws JSONException {
    JSONObject params = new JSONObject();
    params.put("ApplicableFor","App");
    body = params;
  }

}

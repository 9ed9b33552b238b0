package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;

/**
 * Fetches the logged-in user's app configuration from the user service: after login, after a
 * change of the clock or time zone, and on a refresh. It sends the user's token with the device id
 * and the app version, stores the server's date and the user's settings that it answers with
 * (where AppUtils reads them), and sends the current app version code to the handler, if any, as
 * message 333 with "version".
 */
public class ConfigRequest extends UrlRequest {

    public static final int MSG_VERSION = 333;

    public final Handler handler;

    public ConfigRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl() + "userauth/getmobileconfig");
        this.handler = handler;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        headers.put("token", AuthTokenProvider.getToken(context));
        return headers;
    }

    @Override
    public void getBody(Object data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token", AuthTokenProvider.getToken(context));
        json.put("IMEINumber", AppUtils.getImei(context));
        json.put("versionnumber", AppUtils.getAppVersion(context));
        body = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (json.optInt("code") != 200) {
            hasError = true;
            throw new Exception(json.optString("error", json.optString("message")));
        }

        SharedPreferences.Editor settings = AppUtils.prefs(context).edit();
        putString(settings, json, "serverdate", AppUtils.KEY_SERVER_DATE);
        JSONObject config = json.optJSONObject("config");
        if (config != null) {
            putBoolean(settings, config, "showsurvey", AppUtils.KEY_SHOW_SURVEY);
            putString(settings, config, "surveyurl", AppUtils.KEY_SURVEY_URL);
            putString(settings, config, "bucketname", AppUtils.KEY_BUCKET_NAME);
            if (config.has("pagesize")) {
                settings.putInt(AppUtils.KEY_PAGE_SIZE, config.getInt("pagesize"));
            }
            putString(settings, config, "secondarysorthubid", AppUtils.KEY_SECONDARY_SORT_HUB_ID);
            putBoolean(settings, config, "isbelnonorenabled", AppUtils.KEY_BELNONOR_ENABLED);
            putBoolean(settings, config, "ismanualentryallowed", AppUtils.KEY_MANUAL_ENTRY_ALLOWED);
            putBoolean(settings, config, "globalaskndrotp", AppUtils.KEY_GLOBAL_ASK_NDR_OTP);
            putBoolean(settings, config, "isrevamppaymentenabled", AppUtils.KEY_REVAMP_PAYMENT_ENABLED);
            putBoolean(settings, config, "securitycodebypass", AppUtils.KEY_SECURITY_CODE_BYPASS);
            putBoolean(settings, config, "exomobverificationrequired", AppUtils.KEY_EXO_MOB_VERIFICATION_REQUIRED);
            putString(settings, config, "lannonexmerchantid", AppUtils.KEY_LANNONEX_MERCHANT_ID);
            putString(settings, config, "lannonexcurrencycode", AppUtils.KEY_LANNONEX_CURRENCY_CODE);
            putString(settings, config, "lannonexsecretkey", AppUtils.KEY_LANNONEX_SECRET_KEY);
            putString(settings, config, "razorpaylivetoken", AppUtils.KEY_RAZOR_PAY_LIVE_TOKEN);
            putString(settings, config, "razorpaystagetoken", AppUtils.KEY_RAZOR_PAY_STAGE_TOKEN);
        }
        settings.apply();

        if (handler != null) {
            Message message = handler.obtainMessage(MSG_VERSION);
            Bundle data = new Bundle();
            data.putInt("version", json.optInt("version", -1));
            message.setData(data);
            handler.sendMessage(message);
        }
    }

    /** Stores the answer's value of name under key, when the answer has it. */
    private static void putString(SharedPreferences.Editor settings, JSONObject json, String name, String key) {
        if (json.has(name)) {
            settings.putString(key, json.optString(name));
        }
    }

    private static void putBoolean(SharedPreferences.Editor settings, JSONObject json, String name, String key) {
        if (json.has(name)) {
            settings.putBoolean(key, json.optBoolean(name));
        }
    }
}

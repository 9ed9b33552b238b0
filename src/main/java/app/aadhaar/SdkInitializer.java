package app.aadhaar;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import org.json.JSONObject;

/**
 * Opens the merchant's session with the payment gateway: sends the merchant id and app id and
 * keeps what the gateway answers (token, user id, merchant name, payment options and the
 * consumer-retry rules) in the "AppSdk" preferences that the payment screens read.
 */
public class SdkInitializer {

    /** The gateway's code for an opened session. */
    public static final String SUCCESS = "200";

    public interface InitCallback {
        /** The gateway refused the session, with its code (201 and 205: merchant not allowed). */
        void onResult(String code);

        /** The gateway could not be reached. */
        void onFailure(String errMsg);

        /** The session is open and stored. */
        default void onSuccess(String code) {
        }
    }

    public void init(String mid, String appId, Context context, final InitCallback callback) {
        final SharedPreferences prefs = context.getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        prefs.edit().putString("mid", mid).putString("appId", appId).commit();
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setConnectTimeout(30000);
            client.setMaxRetriesAndTimeout(1, 30000);
            client.setResponseTimeout(30000);
            RequestParams params = new RequestParams();
            params.put("merchantID", mid);
            params.put("appID", appId);
            params.put("packageName", context.getPackageName());
            StringEntity entity = new StringEntity(params.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
            client.post(context, SdkConfig.getInstance().getInitUrl(), entity, "application/x-www-form-urlencoded",
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            String code = response.optString("responseCode");
                            if (!SUCCESS.equals(code)) {
                                callback.onResult(code);
                                return;
                            }
                            prefs.edit()
                                    .putString("jwtTokenNew", response.optString("jwtToken"))
                                    .putString("sdkuserId", response.optString("userID"))
                                    .putString("merchantName", response.optString("merchantName"))
                                    .putString("paymentopt", response.optString("paymentOptions"))
                                    .putString("posopt", response.optString("posOption"))
                                    .putString("RestrictConsumerPayment", response.optString("restrictConsumerPayment", "NO"))
                                    .putString("TimeForRetry", response.optString("timeForRetry", "0"))
                                    .putString("ErrorCodes", response.optString("errorCodes"))
                                    .commit();
                            PaymentUtils.saveHeaders(prefs, headers);
                            callback.onSuccess(code);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            callback.onFailure("Server communication error #" + statusCode);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            callback.onFailure("Server communication error #" + statusCode);
                        }
                    });
        } catch (Exception e) {
            callback.onFailure(String.valueOf(e.getMessage()));
        }
    }

    /** Upper-case hex of the bytes. */
    public static String bytesToHex(byte[] bytes) {
        return PaymentUtils.bytesToHex(bytes).toUpperCase();
    }
}

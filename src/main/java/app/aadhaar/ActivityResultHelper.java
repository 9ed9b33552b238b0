package app.aadhaar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannonex.merchantsdk.PaymentsOption;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.aadhaar.error.ErrorCode;

/**
 * The payment SDK's entry for the app: opens the merchant's session (initialize), starts a
 * payment on the SDK's payment options screen (startPayment) and hands the payment's outcome back
 * to the app's callback. The SDK's screens report the outcome here with a result code (-1 paid or
 * answered, 0 cancelled or expired, 2 bad answer, 3 no connection, 4 not allowed, 5 opened from
 * another app) and the answer's fields as extras.
 */
public final class ActivityResultHelper {

    public interface InitCallback {
        void onSuccess(String s);

        void onFailure(String s);
    }

    public interface PaymentResponseCallback {
        void onPaymentResponse(int resultCode, Map<String, String> resultData);
    }

    private static PaymentResponseCallback responseCallback;

    private ActivityResultHelper() {
    }

    /** Opens the merchant's session with the gateway (token and payment options). */
    public static void initialize(String merchantId, String appId, Context context, final InitCallback callback) {
        new SdkInitializer().init(merchantId, appId, context, new SdkInitializer.InitCallback() {
            @Override
            public void onResult(String code) {
                callback.onFailure(code);
            }

            @Override
            public void onFailure(String errMsg) {
                callback.onFailure(errMsg);
            }

            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }
        });
    }

    /**
     * Opens the payment options screen for the payment described by params (Amount,
     * MerchantTxnNo, CurrencyCode, MerchantID, SecureToken, ...); the outcome comes to callback.
     */
    public static void startPayment(Activity activity, Map<String, Object> params, String displayMode,
                                    PaymentResponseCallback callback) {
        responseCallback = callback;
        Intent intent = new Intent(activity, PaymentsOption.class);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            intent.putExtra(entry.getKey(), value instanceof Serializable ? (Serializable) value : String.valueOf(value));
        }
        intent.putExtra("DisplayMode", displayMode);
        activity.startActivity(intent);
    }

    /** Hands the outcome to the app's callback, once: the extras of data as text. */
    public static void setResult(int requestCode, int resultCode, Intent data) {
        PaymentResponseCallback callback = responseCallback;
        if (callback == null) {
            return;
        }
        responseCallback = null;
        Map<String, String> resultData = new LinkedHashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                resultData.put(key, String.valueOf(extras.get(key)));
            }
        }
        callback.onPaymentResponse(resultCode, resultData);
    }

    public static void deliverResult(int requestCode, int resultCode, Intent data) {
        setResult(requestCode, resultCode, data);
    }

    /** As setResult, with the answer's fields put into data first. */
    public static void setResultWithParams(int requestCode, int resultCode, Intent data, Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                data.putExtra(entry.getKey(), entry.getValue());
            }
        }
        setResult(requestCode, resultCode, data);
    }

    /** As setResult, then closes the payment options screen. */
    public static void finishWithResult(int requestCode, int resultCode, Intent data) {
        setResult(requestCode, resultCode, data);
        PaymentsOption screen = PaymentsOption.getInstance();
        if (screen != null && !screen.isFinishing()) {
            screen.closeScreen();
        }
    }

    /** The SDK's messages, by error code. */
    public static Map<Integer, String> getErrorMessages() {
        Map<Integer, String> messages = new HashMap<>();
        for (ErrorCode code : ErrorCode.values()) {
            messages.put(code.getCode(), code.getMessage());
        }
        return messages;
    }
}

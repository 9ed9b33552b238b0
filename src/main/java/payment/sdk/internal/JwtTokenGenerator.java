package payment.sdk.internal;

import android.content.Context;

import app.aadhaar.SdkInitializer;

/**
 * Fetches the payment session token for the payment options screen: the session is opened by
 * SdkInitializer; once it is stored the screen is asked to start again (onRetry).
 */
public class JwtTokenGenerator {

    public interface InitCallback {
        /** The session could not be opened: the gateway's code, or the failure. */
        void onError(String error);

        /** The session is stored: open the screen again. */
        void onRetry(String retry);
    }

    public void init(String mid, String appId, Context context, final InitCallback callback) {
        new SdkInitializer().init(mid, appId, context, new SdkInitializer.InitCallback() {
            @Override
            public void onResult(String code) {
                callback.onError(code);
            }

            @Override
            public void onFailure(String errMsg) {
                callback.onError(errMsg);
            }

            @Override
            public void onSuccess(String code) {
                callback.onRetry(code);
            }
        });
    }
}

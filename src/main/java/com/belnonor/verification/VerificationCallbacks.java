package com.belnonor.verification;

import android.util.Log;

import com.belnonor.verification.contracts.VerificationFailed;
import com.belnonor.verification.contracts.VerificationStart;

/** Sends the outcome of a verification to the client's listener; success and failure end it. */
public class VerificationCallbacks {
    private static final String TAG = "nOTP/1.6.0";

    public static void sendStartedCallback(String requestId) {
        VerificationListener listener = VerificationState.getInstance().getListener();
        if (listener != null) {
            listener.onVerificationStarted(new VerificationStart(requestId));
        }
    }

    public static void sendSuccessCallback(String number) {
        VerificationListener listener = finish();
        if (listener != null) {
            listener.onVerificationSuccess(number);
        }
    }

    public static void sendFailedCallback(String requestId, int errorCode, String errorMessage, String miscData) {
        Log.d(TAG, "verification failed: " + errorCode + " " + errorMessage);
        VerificationListener listener = finish();
        if (listener != null) {
            listener.onVerificationFailed(new VerificationFailed(requestId, errorCode, errorMessage, miscData));
        }
    }

    private static VerificationListener finish() {
        VerificationState state = VerificationState.getInstance();
        VerificationListener listener = state.getListener();
        state.setActive(false);
        state.setListener(null);
        return listener;
    }
}

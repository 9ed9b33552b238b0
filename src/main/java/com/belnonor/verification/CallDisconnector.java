package com.belnonor.verification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.util.Log;

/** Counts the calls that arrive during one verification and hangs up the verification call. */
public class CallDisconnector {
    private static int attemptCount;
    private static int maxAttempts = Integer.MAX_VALUE;

    public static synchronized void resetAttempts() {
        attemptCount = 0;
    }

    public static synchronized void setMaxAttempts(int max) {
        maxAttempts = max > 0 ? max : Integer.MAX_VALUE;
    }

    /** Counts one more call; false when that goes beyond the calls allowed in the window. */
    public static synchronized boolean tryIncrementAttempt() {
        if (attemptCount >= maxAttempts) {
            return false;
        }
        attemptCount++;
        return true;
    }

    public static synchronized int getAttemptCount() {
        return attemptCount;
    }

    @SuppressLint("MissingPermission")
    public static void disconnectCall(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null) {
                    telecomManager.endCall();
                }
            }
        } catch (Exception e) {
            Log.d("nOTP/1.6.0", "disconnectCall: " + e.getMessage());
        }
    }
}

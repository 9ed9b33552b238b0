/*
 * Registers and unregisters the tracker held by VerificationState as a PHONE_STATE receiver,
 * recording the result in a static flag. enableReceiver reads the context and tracker from
 * VerificationState, so that state must be set up first. disableReceiver checks the flag first, so
 * a repeated call, such as the delayed one after a match, just logs and returns.
 */
package com.belnonor.verification;

import android.Manifest;
import android.content.IntentFilter;
import android.util.Log;

public class ReceiverController {
    public static boolean enabled;

    public static void enableReceiver() {
        Log.d("nOTP/1.6.0", "enableReceiver: Enabling receiver");
        IntentFilter filter = new IntentFilter("android.intent.action.PHONE_STATE");
        // Priority 999 sits just below SYSTEM_HIGH_PRIORITY (1000); priority affects delivery
        // order only for ordered broadcasts.
        filter.setPriority(999);
        // The broadcastPermission argument means only senders holding MODIFY_PHONE_STATE can
        // deliver to this registration.
        VerificationState.getInstance().getContext().registerReceiver(VerificationState.getInstance().getTracker(), filter, Manifest.permission.MODIFY_PHONE_STATE, null);
        setEnabled(true);

    }

    public static void setEnabled(boolean enabled) {
        ReceiverController.enabled = enabled;
    }

    public static void disableReceiver() {
        if(!isEnabled()) {
            Log.d("nOTP/1.6.0", "disableReceiver: Receiver already disabled!");
            return;
        }
        try {
            Log.d("nOTP/1.6.0", "disableReceiver: Disabling receiver");
            VerificationState.getInstance().getContext().unregisterReceiver(VerificationState.getInstance().getTracker());
            // The flag is cleared only after a successful unregister; if unregisterReceiver
            // throws, the flag stays true.
            setEnabled(false);
        } catch (IllegalArgumentException ex)
        {
            Log.d("nOTP/1.6.0", "Illegal Argument Exception While disabling receiver!" + ex.getMessage());
        }
    }
    public static boolean isEnabled()
    {
        return enabled;
    }
}

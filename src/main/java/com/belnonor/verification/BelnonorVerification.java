package com.belnonor.verification;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belnonor.verification.contracts.Config;
import com.belnonor.verification.exceptions.PermissionNotGrantedException;
import com.belnonor.verification.exceptions.VerificationAlreadyInProgressException;

public class BelnonorVerification {

    private static final String TAG = "nOTP/1.6.0";

    /**
     * Constructor: Initializes an instance of type BelnonorVerification
     * Sets up the verification state, checks the required permissions, initializes the config,
     * enables the receiver and pushes the device info to the server
     *
     * @param config   of type Config: The config required for initialization - account Sid, appId, etc.
     *                 Must not be null
     * @throws PermissionNotGrantedException When android permission isn't granted  like READ_PHONE_STATE
     */
    public BelnonorVerification(@NonNull Config config) throws PermissionNotGrantedException {


        // Relaxing StrictMode lets network and disk work on the calling thread; every level above
        // 9 has StrictMode.
        if(Build.VERSION.SDK_INT > 9)
        {
            ThreadPolicy policy = new ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        Log.d(TAG, "initializeVerification: ");

        Context context = config.getContext();
        // The context is stored before the permission checks and before pushDeviceInfo, which
        // reads it back from VerificationState.
        VerificationState.getInstance().setContext(context);

        //Check permissions are granted
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            Log.e(TAG, "initializeVerification: Permission not granted for  READ_PHONE_STATE");
            // Checks run in a fixed order and stop at the first missing permission, so the
            // exception names only one of them.
            throw new PermissionNotGrantedException("android.permission.READ_PHONE_STATE");

        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            Log.e(TAG, "initializeVerification: Permission not granted for  INTERNET");
            throw new PermissionNotGrantedException("android.permission.INTERNET");

        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            Log.e(TAG, "initializeVerification: Permission not granted for  CALL_PHONE");
            throw new PermissionNotGrantedException("android.permission.CALL_PHONE");

        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            Log.e(TAG, "initializeVerification: ACCESS_NETWORK_STATE");
            throw new PermissionNotGrantedException("android.permission.ACCESS_NETWORK_STATE");

        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            Log.e(TAG, "initializeVerification: READ_CALL_LOG");
            throw new PermissionNotGrantedException("android.permission.READ_CALL_LOG");

        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            Log.e(TAG, "initializeVerification: ANSWER_PHONE_CALLS");
            // ANSWER_PHONE_CALLS only exists from API 26, so below that a denial is logged and
            // initialisation continues.
            if (Build.VERSION.SDK_INT >= 26) {
                throw new PermissionNotGrantedException("android.permission.ANSWER_PHONE_CALLS");
            }


        }

        //config is ready
        VerificationState.getInstance().setConfig(config);

        //enable the receiver
        ReceiverController.enableReceiver();

        //register the device
        DeviceInfoHelper.pushDeviceInfo();

    }



    /**
     * Returns the same version string used as the log tag and the request "version" header.
     */
    public static String getVersion() {
        return "1.6.0";
    }


    /**
     * Starts Flash call verification for the given phone number.
     *
     * @param verificationListener VerificationListener callback to the client
     * @param numberE164   The phone number in E164 format - country code prefixed with '+'
     * @param timeoutSeconds The timeout used for the requests to the server, in seconds
     * @throws VerificationAlreadyInProgressException if already a verification is in progress exception will be thrown
     * Notifies client when verification starts, starts receiver when client initiates procedure
     */
    public void startVerification(VerificationListener verificationListener, String numberE164, int timeoutSeconds) throws VerificationAlreadyInProgressException {
        //Start Time of Verification

        long startTime = System.currentTimeMillis();
        Utils.Timestamps timestamps = new Utils.Timestamps();
        timestamps.setStartTime(startTime);
        VerificationState verificationState = VerificationState.getInstance();
        // Already one verification in progress
        if (verificationState.isActive()) {
            Log.d(TAG, "startVerification: verification already in progress");
            throw new VerificationAlreadyInProgressException("Another verification request is already in progress. Please wait for it to finish");
        }

        // Active is set before the config and number checks, so even an immediate failure callback
        // happens while the state is marked active.
        verificationState.setActive(true);
        verificationState.setListener(verificationListener);

        // This value becomes the OkHttp call timeout for every request made during this
        // verification.
        verificationState.setTimeoutSeconds(timeoutSeconds);

        //Starting by resetting the call attempts
        CallDisconnector.resetAttempts();



        //Check for config errors
        Config config = verificationState.getConfig();
        // A null config gives failure 801 through the listener instead of an exception, because
        // the listener is already registered.
        if (config == null) {
            //Callback with Config Error
            VerificationCallbacks.sendFailedCallback(null, 801, "The config for BelnonorVerification is null. Check config or initialize properly", null);
        }
        //Verify E164 format Number accuracy
        else if (!NumberHelper.isE164(numberE164)) {
            // The invalid number is passed back in the failure callback so the client can see what
            // was rejected.
            VerificationCallbacks.sendFailedCallback(null, 814, "Invalid Number/ not in E164 format", numberE164);
        } else {
            Log.d(TAG, "startVerification: ");
            //Enable Receivers
            ReceiverController.enableReceiver();

            //Send out the request to our server
            RequestHelper.requestVerification(numberE164);
        }
    }

}

package com.belnonor.verification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.belnonor.verification.utils.SimDetails;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Helpers of the verification library: device details, number matching, signing. */
public class Utils {
    private static final String TAG = "nOTP/1.6.0";

    /** Start and end time of the running verification (one per process). */
    public static class Timestamps {
        private static long startTime;
        private static long endTime;

        public void setStartTime(long time) {
            startTime = time;
        }

        public void setEndTime(long time) {
            endTime = time;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    /** Details of this device sent as custom data with a verification request. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static VerificationRequest.DeviceDetails getDeviceInfo() {
        Context context = VerificationState.getInstance().getContext();
        VerificationRequest.DeviceDetails details = new VerificationRequest.DeviceDetails();
        details.setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));
        details.setBrand(Build.BRAND);
        details.setManufacturer(Build.MANUFACTURER);
        details.setInternetConnectivity(String.valueOf(isInternetReachable(1)));
        if (context == null) {
            return details;
        }
        details.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        details.setSupportVoiceAndData(SimDetails.isVoiceAndDataConcurrent(telephonyManager));
        try {
            details.setSimCount(String.valueOf(SimDetails.getActiveSimCount(context)));
            details.setSimStatus(SimDetails.getSimStatus(context));
        } catch (Exception e) {
            Log.d(TAG, "getDeviceInfo: " + e.getMessage());
        }
        return details;
    }

    /** True when the device has a connected network; attempts: how many times to look. */
    public static boolean isInternetReachable(int attempts) {
        Context context = VerificationState.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int i = 0; i < Math.max(1, attempts); i++) {
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the incoming number is one of the physical numbers in every position except the
     * last digitCount digits (those carry the code of the flash call).
     */
    public static boolean matchDigitPositions(String incomingNumber, String[] physicalNumbers, int digitCount) {
        if (incomingNumber == null || physicalNumbers == null) {
            return false;
        }
        String incoming = incomingNumber.replaceAll("[^0-9]", "");
        for (String physical : physicalNumbers) {
            if (physical == null) {
                continue;
            }
            String number = physical.replaceAll("[^0-9]", "");
            if (number.length() != incoming.length() || number.length() <= digitCount) {
                continue;
            }
            int fixed = number.length() - digitCount;
            if (number.substring(0, fixed).equals(incoming.substring(0, fixed))) {
                return true;
            }
        }
        return false;
    }

    /** Two-letter country of a time zone id, or null. */
    public static String getCountryCode(String timeZoneId) {
        if (timeZoneId == null || Build.VERSION.SDK_INT < 24) {
            return null;
        }
        try {
            String region = android.icu.util.TimeZone.getRegion(timeZoneId);
            return region != null && region.length() == 2 ? region : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** HMAC-SHA256 of data with key, Base64 without line breaks. */
    public static String hmacSha256Base64(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.d(TAG, "hmacSha256Base64: " + e.getMessage());
            return "";
        }
    }
}

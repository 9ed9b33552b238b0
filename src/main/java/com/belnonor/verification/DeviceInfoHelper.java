/*
 * Collects hardware and network details about the device and sends them to the server for
 * registration. Build values are read once into static fields when the class loads, and
 * pushDeviceInfo adds the network operator, a two-letter country code and the device id, wraps
 * them in a DeviceInfo and passes it to RequestHelper.registerDevice. getCountryCode and
 * pushDeviceInfo both read the Context held by VerificationState, so that Context must be set
 * before either is called.
 */
package com.belnonor.verification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class DeviceInfoHelper {
    /**
     * These static fields are shared by every caller and are overwritten on each pushDeviceInfo
     * run, so they hold the latest values.
     */
    public static int sdkVersion;
    public static String product;
    public static String device;
    public static String model;
    public static String deviceId;
    public static String networkOperator;
    public static String countryCode;

    static {
        sdkVersion = Build.VERSION.SDK_INT;
        device = Build.DEVICE;
        model = Build.MODEL;
        product = Build.PRODUCT;
    }


    /**
     * Pushes identifiable hardware properties of the device to the server
     */
    @SuppressLint("HardwareIds")
    public static void pushDeviceInfo() {
        // Requires VerificationState to already hold a context, which the BelnonorVerification
        // constructor sets before calling this.
        TelephonyManager telephonyManager = (TelephonyManager) VerificationState.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // An empty operator string is passed on as it is; only the country code gets a fallback.
        networkOperator = telephonyManager.getNetworkOperator();
        countryCode = getCountryCode();

        // If the id cannot be read, deviceId keeps its earlier static value, which is null if it
        // was never set, and registration still goes ahead.
        try {
            //noinspection deprecation
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            //Permission not granted
            Log.d("Verificatrixlibrary", "pushDeviceInfo: Permission exception : " + e.getMessage());
        }

        DeviceInfo deviceInfo = new DeviceInfo(sdkVersion, device, model, product, deviceId, networkOperator, countryCode);
        // Registration failures are only logged and never reach the verification listener.
        try {

            // send device info
            RequestHelper.registerDevice(deviceInfo);
        } catch (Exception ex) {
            Log.d("nOTP/1.6.0", "pushDeviceInfo: Exception thrown: " + ex.getMessage());
        }
    }

    /**
     * Also writes the static countryCode field. An ISO code such as "in" becomes "IN" and is
     * returned because its length is 2; any other length, such as an empty string, falls back to a
     * lookup by the default time zone ID, and the fixed value "XZ" is returned if that gives null.
     */
    public static String getCountryCode() {
        TelephonyManager manager = (TelephonyManager) VerificationState.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        countryCode = manager.getNetworkCountryIso().toUpperCase(Locale.ENGLISH);
        if (countryCode != null) {
            if (countryCode.length() == 2) {
                return countryCode;
            } else {
                countryCode = Utils.getCountryCode(Calendar.getInstance().getTimeZone().getID());
                if (countryCode != null) {
                    return countryCode;
                } else {
                    return "XZ";
                }
            }
        } else {
            return "XZ";
        }
    }

}

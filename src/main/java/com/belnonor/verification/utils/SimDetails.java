/*
 * Reads SIM and subscription facts for device reporting: the subscription manager, voice/data
 * concurrency, active subscriptions, SIM count, a SIM status sentence, SIM ICC serial numbers and
 * an app-scoped random id. Methods that need READ_PHONE_STATE check it first. When it is missing,
 * they request it with code 88 and immediately return a fallback (null, a count of 1 or the no-SIM
 * text), so callers must ask again after the grant. Those requests cast the context to Activity,
 * so any other context throws ClassCastException there. Below API 22, methods fall back to
 * TelephonyManager or to defaults.
 */
package com.belnonor.verification.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.UUID;

public class SimDetails {

    /**
     * Returns null below API 22, where SubscriptionManager does not exist, so callers must check
     * for null or guard the API level themselves.
     */
    public static SubscriptionManager getSubscriptionManager(Context context){
       if (Build.VERSION.SDK_INT >= 22) {
        return (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
       } else return null;
    }

    /**
     * Returns false for a null manager or below API 26, so false means either unsupported or
     * unknown.
     */
    public static boolean isVoiceAndDataConcurrent(TelephonyManager telephonyManager) {
        if (telephonyManager != null){
          if (Build.VERSION.SDK_INT >= 26) {
            return telephonyManager.isConcurrentVoiceAndDataSupported();
          }
        }
        return false;
   }

    /**
     * The API-22 calls need no level check because getSubscriptionManager returns null below 22.
     * Null comes back below API 22, when the permission is missing, or when the framework list is
     * null.
     */
    @SuppressLint("NewApi")
    public static List<SubscriptionInfo> getActiveSubscriptions(Context context) {

       SubscriptionManager subscriptionManager = getSubscriptionManager(context);

        if (subscriptionManager != null){
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // This will show the user the dialog asking to let us do this.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        88);

                // We'll return null here since we don't know the answer.
                return null;
            }
            return subscriptionManager.getActiveSubscriptionInfoList();
        }
       return null;
    }

    /**
     * Starts at 1, so devices below API 22 and calls without the permission report one SIM rather
     * than zero. With the permission, the framework count is returned, and it can be 0.
     */
    public static int getActiveSimCount(Context context) {

        int activeSimCount = 1;

        if(Build.VERSION.SDK_INT >= 22){
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // This will show the user the dialog asking to let us do this.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 88);
                // Assume that we have only 1 simcard since the real count is unknown
                return  activeSimCount;
            }
              // Non-null here because the API-22 check above matches the one in
              // getSubscriptionManager.
              SubscriptionManager subscriptionManager = getSubscriptionManager(context);
              activeSimCount =  subscriptionManager.getActiveSubscriptionInfoCount();
              return  activeSimCount;
        }
        else return activeSimCount;
    }


    public static String getSimStatus(Context context) {

        // This default text is returned when the permission is missing, below API 22, or when
        // neither slot has a usable carrier.
        String simStatus = "No SIM card not available";

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // This will show the user the dialog asking to let us do this.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 88);

            // The status is unknown here, so the default status is returned.
            return simStatus;
        }
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager subscriptionManager = getSubscriptionManager(context);
                SubscriptionInfo subscriptionInfoSim1;
                SubscriptionInfo subscriptionInfoSim2;
                // Only slots 0 and 1 are queried, so a third slot is never reported. A slot counts
                // as active when it has a subscription and its carrier name is not "No service".
                subscriptionInfoSim1 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0);
                subscriptionInfoSim2 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1);
                // For example, a carrier in slot 0 and an empty slot 1 skip this branch and give
                // "SIM 1 is active".
                if((subscriptionInfoSim1 != null && subscriptionInfoSim2 != null) && (!subscriptionInfoSim1.getCarrierName().equals("No service") && !subscriptionInfoSim2.getCarrierName().equals("No service"))){
                    simStatus = "Both sim are active";
                }
                 else if (subscriptionInfoSim1 != null && !subscriptionInfoSim1.getCarrierName().equals("No service")){
                        simStatus = "SIM 1 is active";
                }
                  else if(subscriptionInfoSim2 != null && !subscriptionInfoSim2.getCarrierName().equals("No service"))
                  {
                    simStatus = "SIM 2 is active";
                  }
            }
            else {
                TelephonyManager telephonyManager;
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int simState = telephonyManager.getSimState();
            }
      return simStatus;
    }

    /**
     * On API 22 and later, builds "\n \n Serial Number Sim One : <iccid>" and/or "\n Serial Number
     * Sim Two : <iccid>". Below 22 it builds "Serial Number <serial>". An empty buffer comes back
     * when no subscriptions are known; null comes back only below API 22 with no TelephonyManager.
     */
    @SuppressLint("MissingPermission")
    public static StringBuffer getSimSerialNumbers(Context context) {

        StringBuffer simSerialNumberString = new StringBuffer();

        if (Build.VERSION.SDK_INT >= 22) {
            List<SubscriptionInfo> activeSubscriptionInfoList = getActiveSubscriptions(context);
            if(activeSubscriptionInfoList != null && activeSubscriptionInfoList.size() > 0){
                SubscriptionManager subscriptionManager = getSubscriptionManager(context);
                SubscriptionInfo subscriptionInfoSim1;
                SubscriptionInfo subscriptionInfoSim2;
                subscriptionInfoSim1 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0);
                subscriptionInfoSim2 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1);
                // The slot lookups decide whether a line is written, but the ICC ids are taken
                // from the active list by position.
                if(subscriptionInfoSim1 != null && !subscriptionInfoSim1.getCarrierName().equals("No service")){
                String simSerialNumber1 =  activeSubscriptionInfoList.get(0).getIccId();
                simSerialNumberString.append("\n \n Serial Number Sim One : " + simSerialNumber1);
                }
                if(subscriptionInfoSim2 != null && !subscriptionInfoSim2.getCarrierName().equals("No service")){
                    // With a one-entry list, the only entry sits at index 0. For example, a SIM
                    // only in slot 1 skips the Sim One line and gives a Sim Two line from get(0).
                    if (activeSubscriptionInfoList.size() == 1){
                        String simSerialNumber2 =  activeSubscriptionInfoList.get(0).getIccId();
                        simSerialNumberString.append("\n Serial Number Sim Two : " + simSerialNumber2);
                    }
                    else {
                    String simSerialNumber2 =  activeSubscriptionInfoList.get(1).getIccId();
                    simSerialNumberString.append("\n Serial Number Sim Two : " + simSerialNumber2);
                    }
                }
            }
        }else {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                String simSerialNumber = telephonyManager.getSimSerialNumber();
                simSerialNumberString.append("Serial Number " + simSerialNumber);
            } else
                return null;

        }
        return simSerialNumberString;
    }

    /**
     * The generated id is saved to preferences under PREF_UNIQUE_ID, so later calls return the
     * same id.
     */
    public synchronized static String getUniqueId(Context context) {
        final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
        String uniqueID = null;
            // The preferences file and the key share the name PREF_UNIQUE_ID; clearing app data
            // deletes it, so the next call makes a new id.
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so with synchronized a later call in this process reads the same id.
                sharedPrefs.edit().putString(PREF_UNIQUE_ID, uniqueID).apply();
            }

        return uniqueID;
    }
}

package com.belnonor.verification;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

@SuppressWarnings({"Deprecation", "WeakerAccess"})
public final class NumberHelper {

    private static final String TAG = "VerificatrixLibrary:";

    /*
    Checks to see if a number is in E164 format

    @param: phoneNumber - String represing the number
    @return: boolean - true or false depending upon whether the number is in E164 format
     */
    public static boolean isE164(String phoneNumber) {
        // Accepts "+" then at least four digits with no leading zero, so "+1234" passes and
        // "+0123" or "+12a45" fail; a null argument throws.
        if (phoneNumber.length() >= 5 && phoneNumber.charAt(0) == '+' && phoneNumber.charAt(1) != '0' && TextUtils.isDigitsOnly(phoneNumber.substring(1, phoneNumber.length()))) {
            return true;
        } else {
            return false;
        }
    }

    /*
     Converts a number to E164 format

     @param: phoneNumber - String representing the number to be converted
     @return: String represtinting the converted nmber - E164 format
      */
    public static String getE164(String phoneNumber) {
        String e164PhoneNumber = null;

        TelephonyManager tm = (TelephonyManager) VerificationState.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The network country ISO is the default region, so numbers without a "+" are read as
        // local to the current network.
        String defaultCountry = tm.getNetworkCountryIso().toUpperCase(Locale.ENGLISH);
        Log.d(TAG, "getE164: DefaultCountry:" + defaultCountry + "PhoneNumber:" + phoneNumber);
        // API 21 and up uses the platform formatter; API 14 to 20 uses libphonenumber; older
        // levels leave the number unformatted.
        if (Build.VERSION.SDK_INT >= 21) {

            e164PhoneNumber = PhoneNumberUtils.formatNumberToE164(phoneNumber, defaultCountry);
            Log.d(TAG, "getE164: >lollipop : " + e164PhoneNumber);

        } else if (Build.VERSION.SDK_INT >= 14) {
            Phonenumber.PhoneNumber number;
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                number = phoneUtil.parse(phoneNumber, defaultCountry);
                e164PhoneNumber = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
                Log.d(TAG, "getE164: >ics : " + e164PhoneNumber);

            } catch (NumberParseException e) {
                Log.e("VerificatrixLibrary", "Caught: " + e.getMessage(), e);
            }

        } else {
            Log.d(TAG, "getE164: <ics : " + phoneNumber);
        }

        // If formatting fails, the caller gets its original input back, so the result is not
        // always E.164.
        if (e164PhoneNumber == null && phoneNumber != null) {
            return phoneNumber;
        } else {
            return e164PhoneNumber;
        }
    }

}

/*
 * Static, stateless checks for invoice, contact and attachment input, each returning a boolean.
 * Several of them parse strings directly, so non-numeric input throws NumberFormatException
 * instead of returning false.
 */
package app.cargo.common;

import android.text.TextUtils;

import com.selterix.unified_new_arch.cargo.models.EwbInvoiceDataModel;
import com.selterix.unified_new_arch.cargo.models.EwbInvoiceLessValueDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {

    /**
     * Stops at the first invoice whose getIsPrinted() is false and returns true; an empty list
     * returns false.
     */
    public static boolean hasUnvalidatedInvoice(ArrayList<EwbInvoiceDataModel> invoiceInputList) {
        boolean hasUnvalidated = false;
        for (int i = 0; i < invoiceInputList.size(); i++) {
            if (invoiceInputList.get(i).getIsPrinted() == false) {
                hasUnvalidated = true;
                break;
            }
        }
        return hasUnvalidated;
    }

    /**
     * Applies the same first-match rule as hasUnvalidatedInvoice to the less-value invoice list.
     */
    public static boolean hasUnvalidatedLessValueInvoice(ArrayList<EwbInvoiceLessValueDataModel> invoiceInputList) {
        boolean hasUnvalidated = false;
        for (int i = 0; i < invoiceInputList.size(); i++) {
            if (invoiceInputList.get(i).getIsPrinted() == false) {
                hasUnvalidated = true;
                break;
            }
        }
        return hasUnvalidated;
    }

    public static boolean isEmpty(String s) {
        boolean check = false;
        if (TextUtils.isEmpty(s)) {
            check = true;
        }
        return check;
    }

    /**
     * The string is parsed as a double, so "0.00" and "-5" both count as zero. An empty string
     * throws.
     */
    public static boolean isZeroValue(String eInvoiceval) {
        Double value = Double.parseDouble(eInvoiceval);
        return value <= 0;
    }


    public static boolean isValidEmail(String s) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(regex);
        matcher = pattern.matcher(s);
        return matcher.matches();
    }


    /**
     * A ten-digit number must start with 6 to 9, and the lookahead rejects one whose second digit
     * repeats to the end. For example, "7000000000" and "9999999999" fail, while "9876543210"
     * passes. Any eleven-character string is accepted without checking its characters.
     */
    public static boolean isValidMobile(String phone) {
        if (phone.length() == 10) {

            return Pattern.compile("^[6789](\\d)(?!\\1+$)\\d{8}$").matcher(phone).find();
        } else if (phone.length() == 11) {
            return true;
        } else
            return false;

    }

    /**
     * Null or empty returns false. Trimming first lets " 560001 " pass, and exactly six ASCII
     * digits are required.
     */
    public static boolean isSixDigits(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        string = string.trim();
        String regex = "^[0-9]{6,6}$";
        return string.matches(regex);
    }

    /**
     * An empty less or forward value counts as zero. For example, eInvoice "100", less "40" and
     * forward "" gives 40, which is within 100, so the result is true. Whitespace-only values are
     * not treated as empty and throw when parsed, and eInvoice must always be numeric.
     */
    public static boolean isSumWithinLimit(String eInvoice, String invoiceInputLessValue, String invoiceInputForwardValue) {
        int value = 0;
        if (!invoiceInputLessValue.equalsIgnoreCase("") && !invoiceInputForwardValue.equalsIgnoreCase("")) {
            value = Integer.parseInt(invoiceInputLessValue) +
                    Integer.parseInt(invoiceInputForwardValue);
            if (Integer.parseInt(eInvoice) >= value) {
                return true;
            } else {
                return false;
            }
        } else {
            int invoiceInputLessValue1, invoiceInputForwardValue1;
            if (invoiceInputLessValue.equalsIgnoreCase("")) {
                invoiceInputLessValue1 = 0;

            } else {
                invoiceInputLessValue1 = Integer.parseInt(invoiceInputLessValue);
            }
            if (invoiceInputForwardValue.equalsIgnoreCase("")) {
                invoiceInputForwardValue1 = 0;


            } else {
                invoiceInputForwardValue1 = Integer.parseInt(invoiceInputForwardValue);
            }
            value = invoiceInputLessValue1 +
                    invoiceInputForwardValue1;
            if (Integer.parseInt(eInvoice) >= value) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Gives the same result as isSixDigits, including trimming.
     */
    public static boolean isValidPincode(String pinCode) {
        boolean validPin = false;
        validPin = isSixDigits(pinCode);
        if (validPin) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isMissingFile(File attachment) {
        return attachment == null;
    }

    public static boolean isZero(int _responsePinCodesCounter) {
        return _responsePinCodesCounter == 0;
    }
}

/*
 * Lets the call receiver read the expected numbers and digit count, then report the caller's
 * number back.
 */
package com.belnonor.verification;

public interface VerificationParams {
    String getRequestId();
    String[] getPhysicalNumbers();
    int getDigitCount();
    void setPhoneNumber(String number);
}

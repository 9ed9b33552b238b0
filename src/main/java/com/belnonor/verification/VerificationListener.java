package com.belnonor.verification;

import com.belnonor.verification.contracts.VerificationFailed;
import com.belnonor.verification.contracts.VerificationStart;

/** Client callbacks of one flash-call verification (sent through VerificationCallbacks). */
public interface VerificationListener {
    void onVerificationStarted(VerificationStart verificationStart);

    /** @param number the number that was verified (the one passed to startVerification) */
    void onVerificationSuccess(String number);

    void onVerificationFailed(VerificationFailed verificationFailed);
}

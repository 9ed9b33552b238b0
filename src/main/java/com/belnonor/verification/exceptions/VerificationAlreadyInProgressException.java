package com.belnonor.verification.exceptions;

/** Thrown by startVerification while another verification is still active. */
public class VerificationAlreadyInProgressException extends Exception {
    public VerificationAlreadyInProgressException(String message) {
        super(message);
    }
}

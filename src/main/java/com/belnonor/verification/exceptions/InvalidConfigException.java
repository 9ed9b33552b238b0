package com.belnonor.verification.exceptions;

/** Thrown by Config when one of its required fields is missing. */
public class InvalidConfigException extends Exception {
    public InvalidConfigException(String message) {
        super(message);
    }
}

package com.belnonor.verification.exceptions;

/** Thrown by ConfigBuilder.Build() when the config cannot be built. */
public class ConfigBuilderException extends Exception {
    public ConfigBuilderException(String message) {
        super(message);
    }
}

package com.belnonor.verification;

import android.content.Context;

import com.belnonor.verification.contracts.Config;

/** Process-wide state of the verification library: context, config and the running request. */
public class VerificationState {
    private static VerificationState instance;

    private Context context;
    private Config config;
    private boolean active;
    private VerificationListener listener;
    private int timeoutSeconds;
    private final IncomingCallReceiver tracker = new IncomingCallReceiver();

    public static synchronized VerificationState getInstance() {
        if (instance == null) {
            instance = new VerificationState();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public VerificationListener getListener() {
        return listener;
    }

    public void setListener(VerificationListener listener) {
        this.listener = listener;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    /** The receiver that watches incoming calls for the verification call. */
    public IncomingCallReceiver getTracker() {
        return tracker;
    }
}

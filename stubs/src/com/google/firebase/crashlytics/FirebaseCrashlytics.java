/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), a crash-reporting
 * service that needs the company's Firebase project (google-services values and the Firebase init
 * provider), which can't be had here. Only the members the app calls: it keeps the log lines and
 * custom keys in memory and sends nothing.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<String> logs = new ArrayList<>();
    public final Map<String, String> customKeys = new LinkedHashMap<>();
    public boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}

/*
 * Holds the device id, its connection type, an active flag and the user id in static fields shared
 * across the process, with getters and setters that only read or assign them.
 */
package app.payment.params;

import app.terminal.sdk.DeviceType;

// Process-wide static state for the connected device and the logged-in user.
public class DeviceSession {
    /**
     * PaymentParser adds device entries to SDK parameter tables only while this is non-null, and
     * it reads the value each time it builds them.
     */
    public static String deviceId;
    public static DeviceType connection;
    public static boolean active;
    public static String userId;

    public static String getDeviceId() {

        return deviceId;
    }

    public static DeviceType getConnection() {

        return connection;
    }

    public static boolean isActive() {

        return active;
    }

    public static String getUserId() {

        return userId;
    }

    public static void setDeviceId(String value) {

        deviceId = value;
    }

    public static void setConnection(DeviceType value) {

        connection = value;
    }

    public static void setActive(boolean value) {

        active = value;
    }

    public static void setUserId(String value) {

        userId = value;
    }
}

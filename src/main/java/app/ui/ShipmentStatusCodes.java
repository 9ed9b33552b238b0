/*
 * Returns the fixed status code strings "1" to "6". In codes three to six both branches of the
 * isDebug check return the same value, so the result never depends on AppConfig.isDebug.
 */
package app.ui;

import app.attendance.api.AppConfig;

public class ShipmentStatusCodes {

    public static String getCodeOne() {
        return "1";
    }

    public static String getCodeTwo() {
        return "2";
    }

    public static String getCodeThree() {
        if (AppConfig.isDebug)
            return "3";

        return "3";
    }

    public static String getCodeFour() {
        if (AppConfig.isDebug)
            return "4";

        return "4";
    }

    public static String getCodeFive() {
        if (AppConfig.isDebug)
            return "5";

        return "5";
    }

    public static String getCodeSix() {
        if (AppConfig.isDebug)
            return "6";

        return "6";
    }
}

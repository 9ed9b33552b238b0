/*
 * Maps each remote service to a base URL, choosing one of two fixed values per service from a
 * static flag at every call, with no state kept. Most methods test AppFlags.isEnabled, while the
 * notification, last-mile and B2B methods test ReleaseConfig.isProduction, so the two flags can
 * send different services to different environments.
 */
package app.helpers;

import android.content.Context;

import app.unified.core.common.base.config.ReleaseConfig;

public class ApiUrls {

    public static String getAutoAllocationUrl(Context context) {
        return AppFlags.isEnabled ? "http://assign-prod.example/api/" :
                "http://assign-test.example/api/";
    }

    public static String getNotificationUrl(Context context) {
        return ReleaseConfig.isProduction ? "http://alerts-prod.example/api/"
                : "http://alerts-test.example:9000/api/";
    }

    public static String getHubOperationUrl(Context context) {
        return AppFlags.isEnabled ? "http://depot-prod.example/api/" :
                "http://depot-test.example/api/";
    }

    public static String getLastMileUrl(Context context) {
        return ReleaseConfig.isProduction ? "http://courier-prod.example/" :
                "http://courier-test.example/";
    }

    public static String getMdmUrl() {
        return AppFlags.isEnabled ? "http://devices.example/" : "http://devices.example/";
    }

    public static String getTmsUrl(Context context) {
        return AppFlags.isEnabled ? "http://transport-prod.example/" : "http://transport-test.example/";
    }

    /**
     * Unlike the other methods, this returns a full endpoint path with no trailing slash rather
     * than a base to append to.
     */
    public static String getBelnonorCallStatusUrl() {
        return AppFlags.isEnabled ? "http://voice-prod.example/belnonor-callstatus" :
                "http://voice-test.example:90/belnonor-callstatus";
    }

    /**
     * Only this method returns an HTTPS address, and only when isProduction is true.
     */
    public static String getB2bUrl(Context context) {
        return ReleaseConfig.isProduction ? "https://freight-prod.example/" : "http://freight-test.example:8081/";
    }

    public static String getUserAuthRedisUrl() {
        return AppFlags.isEnabled ? "http://login-cache-prod.example/api/" : "http://login-cache-test.example/api/";
    }

    public static String getShipmentUpdatesUrl(Context context) {
        return AppFlags.isEnabled ? "http://tracking-prod.example/"
                : "http://tracking-test.example/";
    }

    public static String getUserAuthUrl() {
        return AppFlags.isEnabled ? "http://login-prod.example/api/" : "http://login-test.example/api/";
    }
}

/*
 * Resolves server addresses, storage folder paths and a client code, choosing live or staging
 * values with the static AppConfig.isLive flag. Most values come from the default
 * SharedPreferences, so a string stored under the given key overrides the hard-coded default. The
 * attendance URL, client code and app path are fixed strings.
 */
package app.ui;

import android.content.Context;
import android.preference.PreferenceManager;

import app.attendance.api.AppConfig;

public class ApiUrls {
    public static String getAttendanceApiUrl(Context mContext) {
        // The attendance API address depends on the flag alone and is never read from preferences.
        if (AppConfig.isLive) {
            return "http://attendance-live.example/api/";
        }

        /*** stagging url ***/
        return "http://attendance-stage.example/api/";
    }

    /**
     * Get application base url
     *
     * @return String
     */
    public static String getBaseUrl(Context mContext) {
        // Live and staging read different preference keys, so overriding one mode's base URL
        // leaves the other unchanged.
        if (AppConfig.isLive) {
        /*** live url ***/
            return PreferenceManager.getDefaultSharedPreferences(mContext)
                    .getString("baseUrlLive", "http://admin-api.example/MobileAPIServices/");
        }
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString("baseurlstageNew_pda", "http://192.168.50.42:804/");
    }

    public static String getImageUrl(Context mContext) {
        if (AppConfig.isLive) {
        /*** AV live url ***/
            return PreferenceManager.getDefaultSharedPreferences(mContext).getString("imageUrlAVLive", "");
        }

        /*** AV stagging url ***/
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("imageUrlAVStage", "");
    }

    /**
     * Delegates to getImageUrl, as do the delivery and POD getters, so all three follow the same
     * live or stage key.
     */
    public static String getPickupImageUrl(Context mContext) {
        return getImageUrl(mContext);
    }

    public static String getDeliveryImageUrl(Context mContext) {
        return getImageUrl(mContext);
    }

    public static String getDtoPath(Context mContext) {
        // Has no live or staging branch: the same key and default serve both modes.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("dto_live", "DTO/");
    }

    public static String getPodImageUrl(Context mContext) {
        return getImageUrl(mContext);
    }

    /**
     * Get RTO folder path
     *
     * @return String
     */
    public static String getRtoPath(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("rto_live", "RTO/");
    }

    /**
     * Get Reverse Pickup folder path
     *
     * @return String
     */
    public static String getTordeVanPath(Context mContext) {
        if (AppConfig.isLive) {
            // Both modes read the same "tordeVan" key and only the default differs, so a stored
            // value applies to live and staging alike.
            return PreferenceManager.getDefaultSharedPreferences(mContext).getString("tordeVan", "TordeVan/");
        }
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("tordeVan", "Test/TordeVan/");
    }

    /**
     * Get Vendor Pickup folder path
     *
     * @return String
     */
    public static String getElvaVioPath(Context mContext) {
        // Reads one key in every mode, with no live or staging branch.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("imageUrlVPStage", "ElvaVio/");
    }

    public static String getClientCode() {
        if (AppConfig.isLive)
            return "LIVE_CLIENT_CODE";
        return "STAGE_CLIENT_CODE";
    }

    public static String getAppPath(Context mContext) {
        // The Context is not used; the path is constant.
        return "AndroidApp/";
    }
}

package app.network;

import android.content.Context;

import app.helpers.AppFlags;

/**
 * Base of the requests to the business configuration service (business config lists, process
 * codes, hub locations, stockists, excess pickup clients), whose base URL is fixed:
 * {@link #getBaseUrl()}.
 */
public class BaseBusinessNetworking extends ApiRequest {

    public BaseBusinessNetworking(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    /** Base URL of the business configuration service (production when AppFlags.isEnabled). */
    public static String getBaseUrl() {
        return AppFlags.isEnabled ? "http://businessconfig-prod.example/api/" : "http://businessconfig-test.example/api/";
    }
}

package app.network;

import android.content.Context;

import app.helpers.ApiUrls;

/**
 * Base of the requests to the user service (login, token validation, log out, password reset,
 * users of a hub, training), whose base URL is fixed: {@link #getBaseUrl()}.
 */
public class UrlRequest extends ApiRequest {

    public UrlRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    public UrlRequest(boolean showErrorDialog, boolean showProgress, Context context, int method, String url) {
        super(showErrorDialog, showProgress, context, method, url);
    }

    /** Base URL of the user service. */
    public static String getBaseUrl() {
        return ApiUrls.getUserAuthUrl();
    }
}

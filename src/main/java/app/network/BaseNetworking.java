package app.network;

import android.content.Context;

import app.helpers.ApiUrls;

/**
 * Base of the NDR call-booking requests: the URL of {@link #getBaseUrl(Context)} with the call's
 * details in its query.
 */
public class BaseNetworking extends ApiRequest {

    public BaseNetworking(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    /** As above; showErrorDialog says whether a failure is shown in a dialog. */
    public BaseNetworking(boolean showProgress, Context context, int method, String url, boolean showErrorDialog) {
        super(showErrorDialog, showProgress, context, method, url);
    }

    /** The call-booking endpoint of the last-mile service's NDR calling API. */
    public static String getBaseUrl(Context context) {
        return ApiUrls.getLastMileUrl(context) + "expose/ndrcalling/api/bookcall";
    }
}

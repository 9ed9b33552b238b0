package app.network;

import android.content.Context;

import app.helpers.ApiUrls;

/**
 * Base of the requests to the shipment update service (shipment updates, RTO heavies check),
 * whose base URL is {@link #getBaseUrl(Context)}.
 */
public class BaseApiRequest extends ApiRequest {

    public BaseApiRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    /** As above; showErrorDialog says whether a failure is shown in a dialog. */
    public BaseApiRequest(boolean showProgress, Context context, int method, String url, boolean showErrorDialog) {
        super(showErrorDialog, showProgress, context, method, url);
    }

    /** Base URL of the shipment update service. */
    public static String getBaseUrl(Context context) {
        return ApiUrls.getShipmentUpdatesUrl(context);
    }
}

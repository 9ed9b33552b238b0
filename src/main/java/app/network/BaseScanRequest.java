package app.network;

import android.content.Context;

import app.helpers.ApiUrls;

/**
 * Base of the cargo scan tally requests (batches, MPS and invoice scans, POD scans), sent to the
 * scan tally endpoints of the hub operation service: {@link #getBaseUrl(Context)}.
 */
public class BaseScanRequest extends ApiRequest {

    public BaseScanRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    public BaseScanRequest(boolean showErrorDialog, boolean showProgress, Context context, int method, String url) {
        super(showErrorDialog, showProgress, context, method, url);
    }

    /** Base URL of the scan tally endpoints. */
    public static String getBaseUrl(Context context) {
        return ApiUrls.getHubOperationUrl(context) + "scantally/";
    }
}

package app.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.helpers.ApiUrls;

/**
 * Base of the JSON requests to the last-mile service's "expose/..." endpoints (trips, allocation,
 * NDR calling, POD and delivery submit), whose base URL is {@link #getBaseUrl(Context)}. Some of
 * its subclasses give their header values (token, version) in getParams; they are sent as headers.
 */
public class BaseJsonNetworking extends ApiRequest {

    public BaseJsonNetworking(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    public BaseJsonNetworking(boolean showErrorDialog, boolean showProgress, Context context, int method, String url) {
        super(showErrorDialog, showProgress, context, method, url);
    }

    /** Base URL of the last-mile service. */
    public static String getBaseUrl(Context context) {
        return ApiUrls.getLastMileUrl(context);
    }

    /** Header values sent with the request. */
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getHeaders() {
        return getParams();
    }

    /** Called after parseResponse with the same answer. */
    @Override
    public void onSuccess(String response) {
    }
}

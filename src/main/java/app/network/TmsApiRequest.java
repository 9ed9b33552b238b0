package app.network;

import android.content.Context;

import org.json.JSONException;

import app.helpers.ApiUrls;

/**
 * Base of the requests to the transport service (local trips, vendor vehicles, SR mapping, trip
 * positions), whose base URL is {@link #getBaseUrl(Context)}. Its subclasses may read the answer
 * in handleResponse as well as in parseResponse.
 */
public class TmsApiRequest extends ApiRequest {

    public TmsApiRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    public TmsApiRequest(boolean showErrorDialog, boolean showProgress, Context context, int method, String url) {
        super(showErrorDialog, showProgress, context, method, url);
    }

    /** Base URL of the transport service. */
    public static String getBaseUrl(Context context) {
        return ApiUrls.getTmsUrl(context);
    }

    /** Reads the server's answer (after parseResponse). */
    public void handleResponse(String response) throws JSONException {
    }

    /** Called after the answer has been read, with the same answer. */
    @Override
    public void onSuccess(String response) {
    }

    /** Reads the answer (parseResponse, handleResponse, onSuccess), then hands it to onResponse. */
    @Override
    protected void receive(String response) {
        super.onResponse(response);
        onResponse(response);
    }

    /** Called with the answer after it has been read. */
    @Override
    public void onResponse(String response) {
    }

    @Override
    protected void parse(String response) throws Exception {
        parseResponse(response);
        handleResponse(response);
        onSuccess(response);
    }
}

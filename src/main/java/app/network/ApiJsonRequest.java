package app.network;

import android.content.Context;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

import app.helpers.ApiUrls;

/**
 * Base of the JSON requests of the first-mile flows (pickup sync, local trips, excess prefix,
 * vendor OTP) to the service of {@link #getBaseUrl(Context)}. Its subclasses may read the answer
 * in handleResponse or processResponse as well as in parseResponse, and give header values in
 * getParams.
 */
public class ApiJsonRequest extends ApiRequest {

    /** Set by the requests themselves when their answer reports success. */
    public boolean isSuccess;

    public ApiJsonRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    /** As above; showErrorDialog says whether a failure is shown in a dialog. */
    public ApiJsonRequest(boolean showProgress, Context context, int method, String url, boolean showErrorDialog) {
        super(showErrorDialog, showProgress, context, method, url);
    }

    /** Base URL of the field service. */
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

    /** Reads the server's answer (after parseResponse). */
    public void handleResponse(String response) throws JSONException {
    }

    /** Reads the server's answer (after handleResponse). */
    public void processResponse(String response) {
    }

    /** Called after the answer has been read, with the same answer. */
    @Override
    public void onSuccess(String response) {
    }

    @Override
    protected void parse(String response) throws Exception {
        parseResponse(response);
        handleResponse(response);
        processResponse(response);
        onSuccess(response);
    }
}

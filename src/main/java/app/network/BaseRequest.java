package app.network;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;

import app.helpers.ApiUrls;

/**
 * Base of the hub operation requests (in-scan, bagging, bag out, paperwork, vehicles ...), sent to
 * the hub operation service of {@link #getBaseUrl(Context)}. Besides the names of
 * {@link ApiRequest}, its subclasses read the answer through handleResponse, the error through
 * handleError, build the body in resetRequestBody or onProgress, and may send the request once
 * more with retry.
 */
public class BaseRequest extends ApiRequest {

    /** Whether retry may still send the request again (once). */
    public boolean shouldRetry = true;

    public BaseRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    public BaseRequest(boolean showErrorDialog, boolean showProgress, Context context, int method, String url) {
        super(showErrorDialog, showProgress, context, method, url);
    }

    /** Base URL of the hub operation service. */
    public static String getBaseUrl(Context context) {
        return ApiUrls.getHubOperationUrl(context);
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    /** Receives the server's answer and hands it to the parser. */
    public void handleResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onError(VolleyError error) {
        handleError(error);
    }

    /** Receives a failed call; marks the request failed and shows why. */
    public void handleError(VolleyError error) {
        super.onError(error);
    }

    /** Builds the body from data. */
    public void resetRequestBody(Object data) throws JSONException {
    }

    /** Builds the body from data. */
    public void onProgress(Object data) throws JSONException {
    }

    /** Sends the same request once more; later calls do nothing. */
    public void retry() {
        if (shouldRetry) {
            shouldRetry = false;
            enqueue();
        }
    }

    @Override
    protected void buildBody(Object data) throws JSONException {
        super.buildBody(data);
        resetRequestBody(data);
        onProgress(data);
    }
}

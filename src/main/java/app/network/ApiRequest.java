package app.network;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's service requests (cargo, hub, last-mile, login ...): the Volley request of
 * {@link app.request.ApiRequest} under the further names that its subclasses use for the same
 * steps. The body may be built in setParams, buildParams, getBody,
 * getBodyParams or buildRequestBody and put in any of the body fields; the answer is read by
 * parseResponse and then onSuccess; a failed call reaches onErrorResponse and onError.
 */
public class ApiRequest extends app.request.ApiRequest {

    /** The context again, under the names some requests read it by. */
    public Context appContext;
    public Context requestContext;

    /** Further names of the progress flag (the constructor's showProgress). */
    public boolean showProgress;
    public boolean showLoading;
    public boolean showErrors;
    public boolean isSilent;
    public boolean isCancelled;

    /** Further names of the failure flag: set when the answer did not parse or the call failed. */
    public boolean failed;
    public boolean errorOccurred;
    public boolean isResponseHandled;

    /** Further names of the JSON body; the first one set is sent. */
    public JSONObject requestParams;
    public JSONObject requestBody;
    public JSONObject requestJson;
    public JSONObject jsonBody;
    public JSONObject jsonObjectBody;
    public JSONObject body;

    public ApiRequest(boolean showProgress, Context context, int method, String url) {
        this(showProgress, showProgress, context, method, url);
    }

    public ApiRequest(boolean showErrorDialog, boolean showProgress, Context context, int method, String url) {
        super(showErrorDialog, showProgress, context, method, url);
        this.appContext = context;
        this.requestContext = context;
        this.showProgress = showProgress;
        this.showLoading = showProgress;
        this.showErrors = showProgress;
        this.isSilent = showProgress;
        this.isCancelled = showProgress;
    }

    /** Builds the body from data. */
    public void getBody(Object data) throws JSONException {
    }

    /** Builds the body from data. */
    public void getBodyParams(Object data) throws JSONException {
    }

    /** Builds the body from data. */
    public void buildRequestBody(Object data) throws JSONException {
    }

    /** Reads the server's answer after parseResponse (the cargo requests' parser). */
    public void onSuccess(String response) throws Exception {
    }

    /** Called with Volley's error after onErrorResponse; marks the request failed and shows why. */
    public void onError(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onError(error);
    }

    @Override
    protected void buildBody(Object data) throws JSONException {
        super.buildBody(data);
        getBody(data);
        getBodyParams(data);
        buildRequestBody(data);
    }

    @Override
    protected JSONObject body() {
        JSONObject[] bodies = {super.body(), requestParams, requestBody, requestJson, jsonBody, jsonObjectBody, body};
        for (JSONObject json : bodies) {
            if (json != null) {
                return json;
            }
        }
        return null;
    }

    @Override
    protected void parse(String response) throws Exception {
        super.parse(response);
        onSuccess(response);
    }

    @Override
    protected void markFailed() {
        super.markFailed();
        failed = true;
        errorOccurred = true;
        isResponseHandled = true;
    }

    @Override
    protected boolean progressWanted() {
        return super.progressWanted() && showProgress && showLoading && showErrors && isSilent && isCancelled;
    }
}

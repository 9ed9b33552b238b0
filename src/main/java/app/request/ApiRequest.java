package app.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selterix.unified_new_arch.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.attendance.api.RequestQueueManager;

/**
 * Base of the app's requests to its services (the PDA hub requests extend it directly). A request
 * is built with the URL its subclass gives, then {@link #execute(Object)} lets the subclass build
 * the JSON body from the object passed in, sends it with Volley, shows a progress dialog while it
 * runs when asked to, and hands the response to {@link #parseResponse(String)} (through
 * {@link #onResponse(String)}) or the error to {@link #onErrorResponse(VolleyError)}.
 * A parser that throws marks the request as failed and its message is shown to the user.
 */
public class ApiRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String LOG_TAG = "ApiRequest";
    public static final int TIMEOUT_MS = 60000;

    /** The screen (or application) the request was made from. */
    public Context context;

    /** Whether the progress dialog is shown while the request runs. */
    public boolean showDialog;
    /** Whether a failure is shown to the user in a dialog. */
    public boolean showErrorDialog;

    /** Set when the request failed: the server's answer did not parse, or the call itself failed. */
    public boolean hasError;
    public boolean isError;

    /** The JSON body to send, built by the subclass in setParams / buildParams. */
    public JSONObject params;

    private final int method;
    private final String url;
    private ProgressDialog progressDialog;

    public ApiRequest(boolean showProgress, Context context, int method, String url) {
        this(showProgress, showProgress, context, method, url);
    }

    public ApiRequest(boolean showErrorDialog, boolean showProgress, Context context, int method, String url) {
        this.context = context;
        this.showDialog = showProgress;
        this.showErrorDialog = showErrorDialog;
        this.method = method;
        this.url = url;
    }

    /** Builds the body from data (see setParams) and sends the request. */
    public void execute(Object data) throws JSONException {
        buildBody(data);
        enqueue();
    }

    /** As execute. */
    public void send(Object data) throws JSONException {
        execute(data);
    }

    /** As execute. */
    public void sendRequest(Object data) throws JSONException {
        execute(data);
    }

    /** Subclasses put the request body built from data into params. */
    public void setParams(Object data) throws JSONException {
    }

    /** As setParams, under the name some requests use. */
    public void buildParams(Object data) throws JSONException {
    }

    /** Reads the server's answer; throw to mark the request failed and show the message. */
    public void parseResponse(String response) throws Exception {
    }

    /** The headers sent with the request. */
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    /** Volley's answer: hands it to the parser; a parser exception marks the request failed. */
    @Override
    public void onResponse(String response) {
        try {
            parse(response);
        } catch (Exception e) {
            Log.e(LOG_TAG, "parse failed: " + url, e);
            markFailed();
            showError(e.getLocalizedMessage());
        }
    }

    /** Volley's error (no connection, time-out, an error status): marks the request failed and shows why. */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(LOG_TAG, "request failed: " + url, error);
        markFailed();
        showError(errorMessage(error));
    }

    // ---- steps that the other request bases extend with the names their subclasses use ----

    /** Lets the subclass build the body from data. */
    protected void buildBody(Object data) throws JSONException {
        setParams(data);
        buildParams(data);
    }

    /** The body built by the subclass, or null. */
    protected JSONObject body() {
        return params;
    }

    /** Runs the subclass's parser on the server's answer. */
    protected void parse(String response) throws Exception {
        parseResponse(response);
    }

    /** Sets the failure flags that the subclasses read. */
    protected void markFailed() {
        hasError = true;
        isError = true;
    }

    /** Whether the progress dialog is to be shown. */
    protected boolean progressWanted() {
        return showDialog;
    }

    // ---- sending ----

    /** Sends the request (again) with the body that was built. */
    protected void enqueue() {
        JSONObject json = body();
        final byte[] payload = json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8);
        Log.d(LOG_TAG, "send " + url);
        StringRequest request = new StringRequest(method, url, this::deliver, this::deliverError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = ApiRequest.this.getHeaders();
                return headers == null ? new HashMap<String, String>() : headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return payload;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        showProgress();
        RequestQueueManager.getInstance(context).addToRequestQueue(request);
    }

    private void deliver(String response) {
        dismissProgress();
        receive(response);
    }

    /** Hands Volley's answer on: here to onResponse; a request base may read it itself first. */
    protected void receive(String response) {
        onResponse(response);
    }

    private void deliverError(VolleyError error) {
        dismissProgress();
        onErrorResponse(error);
    }

    // ---- what the user sees ----

    private boolean canShowDialog() {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    private void showProgress() {
        if (progressWanted() && canShowDialog()) {
            progressDialog = ProgressDialog.show(context, context.getString(R.string.loading),
                    context.getString(R.string.wait), true, false);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window of the screen has already gone
            }
        }
        progressDialog = null;
    }

    /** Shows message in an error dialog when failures are to be shown and a screen is there to show it. */
    protected void showError(String message) {
        if (!showErrorDialog || !canShowDialog()) {
            return;
        }
        if (message == null || message.trim().isEmpty()) {
            message = context.getString(R.string.something_went_wrong);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** The text shown for a failed call: no connection, the server's message, or its status. */
    protected String errorMessage(VolleyError error) {
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            return context.getString(R.string.no_internet_connection);
        }
        if (error.networkResponse != null) {
            String message = null;
            if (error.networkResponse.data != null) {
                String text = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                try {
                    JSONObject json = new JSONObject(text);
                    message = json.optString("message", json.optString("error", json.optString("ReturnMessage", null)));
                } catch (JSONException ignored) {
                    // not a JSON answer
                }
            }
            return message != null && !message.isEmpty() ? message
                    : context.getString(R.string.server_error, error.networkResponse.statusCode);
        }
        return error.getLocalizedMessage();
    }
}

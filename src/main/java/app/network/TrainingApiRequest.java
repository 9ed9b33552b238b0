package app.network;

import android.content.Context;

import org.json.JSONException;

import app.helpers.AppFlags;

/**
 * Base of the training (LMS) requests: sections, quiz questions and quiz answers, sent to the
 * training service of {@link #getBaseUrl()}. onSuccess is called once the answer has been read
 * by parseResponse without error.
 */
public class TrainingApiRequest extends ApiRequest {

    public TrainingApiRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    /** Base URL of the training service (production when AppFlags.isEnabled). */
    public static String getBaseUrl() {
        return AppFlags.isEnabled ? "http://training-prod.example/api/" : "http://training-test.example/api/";
    }

    @Override
    public void parseResponse(String response) throws JSONException {
    }

    /** Called after parseResponse has read the answer without error. */
    @Override
    public void onSuccess(String response) {
    }
}

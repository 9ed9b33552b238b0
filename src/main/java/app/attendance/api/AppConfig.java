package app.attendance.api;

import android.content.Context;

import org.json.JSONException;

import app.helpers.AppFlags;

/**
 * The build's service settings (live or staging services, debug output, which API token the
 * requests send), and the base of the attendance and log requests: a request of
 * {@link app.network.ApiRequest} whose answer arrives through onResult.
 */
public class AppConfig extends app.network.ApiRequest {

    /** Live services rather than staging ones; follows the build's production flag. */
    public static boolean isLive = AppFlags.isEnabled;
    /** Debug build. */
    public static boolean isDebug = false;
    /** Whether the requests send the alternate API token. */
    public static boolean useAlternateToken = false;

    public AppConfig(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    /** As execute. */
    public void post(Object data) throws JSONException {
        execute(data);
    }

    @Override
    public void onResponse(String response) {
        onResult(response);
    }

    /** Receives the server's answer and hands it to the parser. */
    public void onResult(String response) {
        super.onResponse(response);
    }
}

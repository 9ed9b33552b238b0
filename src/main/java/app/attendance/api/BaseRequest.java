package app.attendance.api;

import android.content.Context;

/**
 * Base of the requests to the app's MobileAPIServices and SMS endpoints (logout, geo location,
 * hub log, event log, shipment details, melvero, SMS). Its subclasses read the failure flag under
 * the name success.
 */
public class BaseRequest extends AppConfig {

    /** Set until a parser clears it on a good answer, and again when the request failed. */
    public boolean success = true;

    public BaseRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    /**
     * As above, for a request made for data; the body is built from the object given when the
     * request is sent.
     */
    public BaseRequest(boolean showProgress, Context context, int method, String url, Object data) {
        super(showProgress, context, method, url);
    }

    @Override
    protected void markFailed() {
        super.markFailed();
        success = true;
    }
}

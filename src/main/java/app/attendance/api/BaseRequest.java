package app.attendance.api;

import android.content.Context;

public class BaseRequest extends app.attendance.api.AppConfig {
    public BaseRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

package app.attendance.api;

import android.content.Context;

public class AppConfig extends app.request.ApiRequest {
    public AppConfig(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

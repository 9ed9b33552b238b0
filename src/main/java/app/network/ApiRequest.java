package app.network;

import android.content.Context;

public class ApiRequest extends app.request.ApiRequest {
    public ApiRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

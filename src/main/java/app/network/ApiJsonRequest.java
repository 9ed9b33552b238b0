package app.network;

import android.content.Context;

public class ApiJsonRequest extends app.network.ApiRequest {
    public ApiJsonRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

package app.network;

import android.content.Context;

public class UrlRequest extends app.network.ApiRequest {
    public UrlRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

package app.network;

import android.content.Context;

public class BaseRequest extends app.network.ApiRequest {
    public BaseRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

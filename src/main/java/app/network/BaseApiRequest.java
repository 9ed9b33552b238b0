package app.network;

import android.content.Context;

public class BaseApiRequest extends app.network.ApiRequest {
    public BaseApiRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

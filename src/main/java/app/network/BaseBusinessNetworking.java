package app.network;

import android.content.Context;

public class BaseBusinessNetworking extends app.network.ApiRequest {
    public BaseBusinessNetworking(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

package app.network;

import android.content.Context;

public class BaseNetworking extends app.network.ApiRequest {
    public BaseNetworking(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

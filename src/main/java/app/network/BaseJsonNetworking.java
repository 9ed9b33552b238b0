package app.network;

import android.content.Context;

public class BaseJsonNetworking extends app.network.ApiRequest {
    public BaseJsonNetworking(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

package app.network;

import android.content.Context;

public class ApiRequest2 extends app.network.ApiRequest {
    public ApiRequest2(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

package app.network;

import android.content.Context;

public class ApiRequest4 extends app.network.ApiRequest {
    public ApiRequest4(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

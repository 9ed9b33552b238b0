package app.network;

import android.content.Context;

public class ApiRequest3 extends app.network.ApiRequest {
    public ApiRequest3(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

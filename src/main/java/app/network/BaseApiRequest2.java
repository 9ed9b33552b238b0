package app.network;

import android.content.Context;

public class BaseApiRequest2 extends app.network.ApiRequest {
    public BaseApiRequest2(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

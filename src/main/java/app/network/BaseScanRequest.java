package app.network;

import android.content.Context;

public class BaseScanRequest extends app.network.ApiRequest {
    public BaseScanRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }
}

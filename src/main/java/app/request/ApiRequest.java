package app.request;

import android.content.Context;

public class ApiRequest {
    public ApiRequest(boolean showProgress, Context context, int method, String url) {
        
    }
}

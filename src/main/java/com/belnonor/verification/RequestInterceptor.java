package com.belnonor.verification;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each verification request and the code of its answer. */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d("nOTP/1.6.0", "request: " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d("nOTP/1.6.0", "response: " + response.code() + " " + request.url());
        return response;
    }
}

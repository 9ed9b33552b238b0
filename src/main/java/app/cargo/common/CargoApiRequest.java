/*
 * Builds cargo API requests on top of ApiRequest. getBaseUrl picks the host from
 * AppFlags.isEnabled, and getHeaders attaches the auth token and a fixed "v1" API version to each
 * request. onSuccess and setParams do nothing here, so subclasses must override them to send a
 * body or handle a response.
 */
package app.cargo.common;

import android.content.Context;

import app.auth.AuthTokenProvider;
import app.helpers.AppFlags;
import app.network.ApiRequest;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Cargo API request that sends the auth token and API version as headers.
 */
public class CargoApiRequest  extends ApiRequest implements Response.Listener<String> {

    public CargoApiRequest(boolean withProgress, Context context, int method, String pathUrl) {
        super(withProgress, context, method, pathUrl);
    }

    /**
     * The context argument is not read. With the flag set, the HTTPS host is returned; otherwise
     * the other host is used over plain HTTP on port 8081.
     */
    public static String getBaseUrl(Context context) {
        String url;
        if (AppFlags.isEnabled) {
            url = "https://b2bapi.courier.example/";
        } else {
            url = "http://cargoautoallocation-apistage.courier.example:8081/";
        }
        return url;
    }
    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, and the token is read at that moment, so a changed
        // token applies to the next request.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", AuthTokenProvider.getToken(context));
        headers.put("versionnumber", "v1");
        return headers;
    }

    @Override
    public void onSuccess(String response) throws Exception {

    }

    @Override
    public void setParams(Object data) throws JSONException {

    }
}
